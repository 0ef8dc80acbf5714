// Stands in for the Newland POS++ printer service AIDL (com.newland.pospp.openapi.services, a vendor SDK no registry serves).
package com.newland.pospp.openapi.services;

import android.os.Binder;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;

public interface INewlandPrinterStateListener {
    void onSuccess(PrinterIdentify identify, PrinterState state);

    void onError(NewlandError error);

    abstract class Stub extends Binder implements INewlandPrinterStateListener {
    }
}
