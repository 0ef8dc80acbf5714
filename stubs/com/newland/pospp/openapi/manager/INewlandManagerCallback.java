// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandManagerCallback {
    interface INewlandPrinterCallback {
        void onSuccess(INewlandPrinterManager manager, CapabilityProvider provider);

        void onError(NewlandError error);
    }

    interface INewlandCashDrawerCallback {
        void onSuccess(INewlandCashDrawerManager manager, CapabilityProvider provider);

        void onError(NewlandError error);
    }
}
