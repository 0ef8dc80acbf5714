// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandOpenDrawerCallback {
    void onSuccess();

    void onError(NewlandError error);
}
