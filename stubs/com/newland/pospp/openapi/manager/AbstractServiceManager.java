// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves):
// runs each request to the service on its own thread.
package com.newland.pospp.openapi.manager;

import android.os.RemoteException;

public abstract class AbstractServiceManager {
    abstract static class Task<T> {
        private final T node;

        Task(T node) {
            this.node = node;
        }

        abstract void execute(T node) throws RemoteException;
    }

    protected <T> void background(final Task<T> task) {
        new Thread(() -> {
            try {
                task.execute(task.node);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
