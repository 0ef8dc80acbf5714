// Stands in for the Newland POS++ printer service AIDL (com.newland.pospp.openapi.services, a vendor SDK no registry serves).
package com.newland.pospp.openapi.services;

import android.os.Binder;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;

import java.util.List;

public interface INewlandSupportPrintersListener {
    void onSuccess(List<PrinterIdentify> printers);

    void onError(NewlandError error);

    abstract class Stub extends Binder implements INewlandSupportPrintersListener {
    }
}
