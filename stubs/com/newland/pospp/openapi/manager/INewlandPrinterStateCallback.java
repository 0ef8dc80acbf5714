// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;

public interface INewlandPrinterStateCallback {
    void onSuccess(PrinterIdentify identify, PrinterState state);

    void onError(NewlandError error);
}
