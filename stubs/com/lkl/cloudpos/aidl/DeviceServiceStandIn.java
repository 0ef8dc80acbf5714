// Stands in for the Lakala cloud-POS device service itself (the terminal's system app): one binder that is
// printer, casher and cash box; keeps the printed lines, cuts and drawer openings.
package com.lkl.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.lkl.cloudpos.aidl.casher.AidlCashbox;
import com.lkl.cloudpos.aidl.casher.AidlCasher;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.List;

public class DeviceServiceStandIn extends Binder implements AidlDeviceService, AidlPrinter, AidlCasher, AidlCashbox {
    public final List<String> printed = new ArrayList<>();
    public int cuts, openings;

    public IBinder getPrinter() { return this; }

    public IBinder getCasher() { return this; }

    public IBinder getCashbox() { return this; }

    public void autoCutPaper() { cuts++; }

    public void open() { openings++; }

    public void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException {
        for (PrintItemObj item : items) printed.add(item.text);
        listener.onPrintFinish();
    }
}
