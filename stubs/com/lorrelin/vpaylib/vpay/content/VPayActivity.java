// Stands in for the VPay payment library screen (payment channel, not available): answers unpaid.
package com.lorrelin.vpaylib.vpay.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("status", 0).putExtra("message", "未支付"));
        finish();
    }
}
