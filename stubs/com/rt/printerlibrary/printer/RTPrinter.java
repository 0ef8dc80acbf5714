// Stands in for the Rongta printer SDK's printer (com.rt.printerlibrary, a vendor jar no registry serves):
// sends the commands over its connection.
package com.rt.printerlibrary.printer;

import com.rt.printerlibrary.connect.PrinterInterface;

public class RTPrinter {
    private PrinterInterface printerInterface;

    public PrinterInterface getPrinterInterface() {
        return printerInterface;
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    public void connect(Object config) throws Exception {
        printerInterface.setConfigObject(config);
        printerInterface.connect();
    }

    public void disConnect() {
        printerInterface.disConnect();
    }

    public void writeMsgAsync(byte[] data) {
        printerInterface.writeMsg(data);
    }
}
