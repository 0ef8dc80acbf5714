/*
 * Receives connect, disconnect and print outcomes from a printer driver, each with a success flag.
 */
package com.lorrelin.printlibrary.printConnector;

public interface IPrintCallBack {
    void onConnect(String message, boolean success);

    void onDisConnect(String message, boolean success);

    void onPrintResult(boolean success);
}
