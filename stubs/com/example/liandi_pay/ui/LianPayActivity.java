// Stands in for the LianDi payment module (vendor SDK, not available): its pay screen answers unpaid.
package com.example.liandi_pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LianPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("message", "未支付"));
        finish();
    }
}
