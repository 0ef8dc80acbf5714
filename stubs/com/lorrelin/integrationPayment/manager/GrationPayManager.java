// Stands in for the integrated-payment gateway client (payment gateway, not available): a refund is never made.
package com.lorrelin.integrationPayment.manager;

import com.lorrelin.integrationPayment.bean.ReturnPayInfo;
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener;

public class GrationPayManager {
    private static final GrationPayManager INSTANCE = new GrationPayManager();

    public static GrationPayManager getInstance() {
        return INSTANCE;
    }

    public void returnPayInfo(ReturnPayInfo info, OnReturnPayListener listener) {
        listener.onFail("第三方支付未接入，未退款");
    }
}
