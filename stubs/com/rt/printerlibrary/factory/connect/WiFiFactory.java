// Stands in for the Rongta printer SDK's WiFi connection factory (com.rt.printerlibrary, a vendor jar no registry serves).
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;

public class WiFiFactory {
    public PrinterInterface create() {
        return new PrinterInterface();
    }
}
