// Stands in for the Newland POS++ terminal's printer and cash-drawer service itself (a system app): keeps the
// lines of every script it was sent in `printed` and counts the drawer openings.
package com.newland.pospp.openapi.services;

import android.os.Binder;

import com.newland.pospp.openapi.manager.INewlandCashDrawerManager;
import com.newland.pospp.openapi.manager.INewlandOpenDrawerCallback;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewlandPrinterServiceStandIn extends Binder implements INewlandPrinterService, INewlandCashDrawerManager {
    public static final NewlandPrinterServiceStandIn SERVICE = new NewlandPrinterServiceStandIn();
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    public int drawerOpenings;

    public void getSupportPrinters(INewlandSupportPrintersListener listener) {
        listener.onSuccess(new ArrayList<>());
    }

    public void getPrinterState(PrinterIdentify identify, INewlandPrinterStateListener listener) {
        listener.onError(new NewlandError(-1, "不支持"));
    }

    public void displayManageView(INewlandSupportPrintersListener listener) {
        listener.onSuccess(new ArrayList<>());
    }

    /**
     * Adds each line's toString text to printed and calls onSuccess at once without driving any
     * device, whereas the terminal's own service prints the script on paper.
     */
    public void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener listener) {
        for (int i = 0; i < script.size(); i++) printed.add(script.getLine(i).toString());
        listener.onSuccess();
    }

    public void printByScriptList(PrinterIdentify identify, List<PrinterScript> scripts, INewlandPrinterServiceListener listener) {
        for (PrinterScript s : scripts) for (int i = 0; i < s.size(); i++) printed.add(s.getLine(i).toString());
        listener.onSuccess();
    }

    public void printByXml(PrinterIdentify identify, String filePath, HashMap<String, String> params, INewlandPrinterServiceListener listener) {
        listener.onError(new NewlandError(-1, "不支持XML模板"));
    }

    public void printByXmlList(PrinterIdentify identify, List<XmlInfo> xmlInfos, INewlandPrinterServiceListener listener) {
        listener.onError(new NewlandError(-1, "不支持XML模板"));
    }

    /**
     * Only counts the call and reports success; no drawer opens here.
     */
    public void openDrawer(INewlandOpenDrawerCallback callback) {
        drawerOpenings++;
        callback.onSuccess();
    }
}
