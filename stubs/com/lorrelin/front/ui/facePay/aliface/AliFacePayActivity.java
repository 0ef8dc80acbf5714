// Stands in for the Alipay face-pay service screen (payment channel SDK, not available): answers unpaid.
package com.lorrelin.front.ui.facePay.aliface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AliFacePayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("message", "支付宝刷脸：未支付"));
        finish();
    }
}
