// Stands in for the Rongta printer SDK's thermal printer factory (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.factory.printer;

public class ThermalPrinterFactory extends PrinterFactory {
}
