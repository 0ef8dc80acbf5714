// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves).
package com.newland.pospp.openapi.model;

import android.content.Context;

public class NewlandError {
    private final int code;
    private final String reason;

    public NewlandError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getReason(Context context) {
        return reason;
    }
}
