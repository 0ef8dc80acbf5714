// Stands in for the Rongta printer SDK's connection (com.rt.printerlibrary, a vendor jar no registry serves):
// a TCP link to the WiFi printer's address, opened and written on its own thread in call order;
// what is written goes to whatever listens there.
package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.bean.WiFiConfigBean;
import com.rt.printerlibrary.observer.PrinterObserverManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrinterInterface {
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private WiFiConfigBean config;
    private Socket socket;

    public void setConfigObject(Object config) {
        this.config = (WiFiConfigBean) config;
    }

    public void connect() {
        io.execute(() -> {
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(config.ip, config.port), 3000);
                PrinterObserverManager.getInstance().notifyState(this, 1);
            } catch (IOException e) {
                e.printStackTrace();
                PrinterObserverManager.getInstance().notifyState(this, 0);
            }
        });
    }

    public void writeMsg(byte[] data) {
        io.execute(() -> {
            try {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void disConnect() {
        io.execute(() -> {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
            PrinterObserverManager.getInstance().notifyState(this, 0);
        });
    }
}
