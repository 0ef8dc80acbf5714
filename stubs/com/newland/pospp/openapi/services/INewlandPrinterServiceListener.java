// Stands in for the Newland POS++ printer service AIDL (com.newland.pospp.openapi.services, a vendor SDK no registry serves).
package com.newland.pospp.openapi.services;

import android.os.Binder;

import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandPrinterServiceListener {
    void onSuccess();

    void onError(NewlandError error);

    abstract class Stub extends Binder implements INewlandPrinterServiceListener {
    }
}
