/*
 * Manual entry screen for a payment code: pressing OK returns the trimmed text as the "result"
 * extra with RESULT_OK and closes; the text isn't checked here, and leaving by Back gives the
 * default canceled result.
 */
package com.lorrelin.vpaylib.vpay.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lorrelin.vpaylib.R;

/** 付款码录入(本机无摄像头识别)：输入的付款码以 result 返回 */
public class VpayCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpay_activity_capture);
        EditText code = findViewById(R.id.capture_code_et);
        findViewById(R.id.capture_ok_bt).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", code.getText().toString().trim()));
            finish();
        });
    }
}
