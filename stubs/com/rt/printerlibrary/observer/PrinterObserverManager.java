// Stands in for the Rongta printer SDK's observer registry (com.rt.printerlibrary, a vendor jar no registry serves):
// tells the observers when a link opens (1) or closes (0).
package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrinterObserverManager {
    private static final PrinterObserverManager instance = new PrinterObserverManager();
    private final List<PrinterObserver> observers = new CopyOnWriteArrayList<>();

    public static PrinterObserverManager getInstance() {
        return instance;
    }

    public void add(PrinterObserver observer) {
        observers.add(observer);
    }

    public void remove(PrinterObserver observer) {
        observers.remove(observer);
    }

    public void notifyState(PrinterInterface printerInterface, int state) {
        for (PrinterObserver o : observers) {
            try {
                o.printerObserverCallback(printerInterface, state);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
