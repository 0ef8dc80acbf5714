// Stands in for the Rongta printer SDK's connection observer (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

public interface PrinterObserver {
    void printerObserverCallback(PrinterInterface printerInterface, int state);

    void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes);
}
