// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves):
// instead of binding the terminal's service app it hands out managers over the in-process service stand-in.
package com.newland.pospp.openapi.manager;

import android.content.Context;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.services.NewlandPrinterServiceStandIn;

public class ServiceManagersHelper {
    public ServiceManagersHelper(Context context) {
    }

    public void getPrinterManager(INewlandManagerCallback.INewlandPrinterCallback callback) {
        callback.onSuccess(NewlandPrinterManager.newInstance(NewlandPrinterServiceStandIn.SERVICE), new CapabilityProvider());
    }

    public void getCashDrawerManager(INewlandManagerCallback.INewlandCashDrawerCallback callback) {
        callback.onSuccess(NewlandPrinterServiceStandIn.SERVICE, new CapabilityProvider());
    }

    public void disconnectService(ServiceManagerType type) {
    }
}
