// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;

import java.util.List;

public interface INewlandSupportPrintersCallback {
    void onSuccess(List<PrinterIdentify> printers);

    void onError(NewlandError error);
}
