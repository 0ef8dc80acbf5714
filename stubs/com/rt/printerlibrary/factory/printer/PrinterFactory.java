// Stands in for the Rongta printer SDK's printer factory (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

public abstract class PrinterFactory {
    public RTPrinter create() {
        return new RTPrinter();
    }
}
