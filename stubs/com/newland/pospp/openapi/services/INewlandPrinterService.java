// Stands in for the Newland POS++ printer service AIDL (com.newland.pospp.openapi.services, a vendor SDK no registry serves).
package com.newland.pospp.openapi.services;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.HashMap;
import java.util.List;

public interface INewlandPrinterService {
    void getSupportPrinters(INewlandSupportPrintersListener listener) throws RemoteException;

    void getPrinterState(PrinterIdentify identify, INewlandPrinterStateListener listener) throws RemoteException;

    void displayManageView(INewlandSupportPrintersListener listener) throws RemoteException;

    void printByScript(PrinterIdentify identify, PrinterScript script, INewlandPrinterServiceListener listener) throws RemoteException;

    void printByScriptList(PrinterIdentify identify, List<PrinterScript> scripts, INewlandPrinterServiceListener listener) throws RemoteException;

    void printByXml(PrinterIdentify identify, String filePath, HashMap<String, String> params, INewlandPrinterServiceListener listener) throws RemoteException;

    void printByXmlList(PrinterIdentify identify, List<XmlInfo> xmlInfos, INewlandPrinterServiceListener listener) throws RemoteException;

    class Stub {
        public static INewlandPrinterService asInterface(IBinder binder) {
            // A plain cast: a null binder gives null, but any binder that does not implement this
            // interface, such as a proxy to another process, throws ClassCastException, whereas
            // AIDL-generated asInterface checks queryLocalInterface and otherwise wraps the binder
            // in a Proxy.
            return (INewlandPrinterService) binder;
        }
    }
}
