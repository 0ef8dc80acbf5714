// Stands in for the E-Sum terminal's serial-port printer service itself (a system app): keeps the printed text.
package com.android.server.serial;

import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

public class SerialPortServiceStandIn extends Binder implements ISerialPortService {
    public final List<String> printed = new ArrayList<>();
    public boolean printerOn, portOpen;

    public void turnOnPrinter() { printerOn = true; }

    public void turnOffPrinter() { printerOn = false; }

    public void openSerialPort() { portOpen = true; }

    public void closeSerialPort() { portOpen = false; }

    public void setPrinterMargin(int margin) { }

    public void setPrinterFont(int font) { }

    public void setPrinterLayout(int layout) { }

    public void printUnicodeString(String text) { printed.add(text); }
}
