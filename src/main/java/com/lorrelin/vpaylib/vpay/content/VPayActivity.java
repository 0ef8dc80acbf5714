/*
 * Payment screen started for a result: it takes the amount in yuan and the goods JSON, stores them
 * with the branch and terminal settings in shared Parameter fields, logs in, then shows the
 * QR-code or the scan fragment. The loginRule.PaySuccess methods end the screen with result
 * extras, notify a second display by broadcast, or log in again. Scanner keystrokes are gathered
 * here and posted on EventBus as ScanData.
 */
package com.lorrelin.vpaylib.vpay.content;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.vpaylib.R;
import com.lorrelin.vpaylib.bean.ScanData;
import com.lorrelin.vpaylib.bean.new1.Login;
import com.lorrelin.vpaylib.bean.new1.LoginR;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.vpay.presenter.LogonPresenter;
import com.lorrelin.vpaylib.vpay.rule.loginRule;

import org.greenrobot.eventbus.EventBus;

/**
 * 威支付收款界面：登录取令牌后显示二维码收款(顾客扫码)或扫码收款(扫顾客付款码)。
 * 传入 vpay_amt(元)、goods；返回 status(1 成功)、message、third_order_id、leshua_order_id、PAYTYPE。
 */
public class VPayActivity extends AppCompatActivity implements loginRule.View, loginRule.PaySuccess {
    /**
     * Action of the broadcast that payBroadcastReceiver sends.
     */
    public static final String ACTION_PAY_CODE = "com.lorrelin.vpaylib.PAY_CODE";
    private loginRule.Presenter mPresenter;
    private ProgressDialog mLoading;
    private String mode = "1";//1:二维码收款  0:扫码收款
    /**
     * Digits typed by a scanner build up here until Enter.
     */
    private final StringBuilder scanCode = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpay);
        Bundle bundle = getIntent().getExtras();
        // Converts yuan to fen with rounding, so 0.29, whose product with 100 is
        // 28.999999999999996, becomes 29; no extras or no vpay_amt gives 0.
        Parameter.payamt = bundle == null ? 0 : (int) Math.round(bundle.getDouble("vpay_amt") * 100);
        Parameter.GOODS_JSON = bundle == null ? null : bundle.getString("goods");
        // login() and ScanPresenter2 read these shared fields, so they are filled before the first
        // login.
        Parameter.sBwNo = Parameters.getBwNo();
        Parameter.sBranchName = Parameters.getBranchName();
        Parameter.JH = Parameters.getJH();
        findViewById(R.id.vpay_qrcode_bt).setOnClickListener(v -> showPay("1"));
        findViewById(R.id.vpay_scan_bt).setOnClickListener(v -> showPay("0"));
        mPresenter = new LogonPresenter(this);
        // Login runs on every creation; mode is still "1", so a successful login shows the QR-code
        // fragment first.
        login();
    }

    private void login() {
        mPresenter.doLogin(new Login(Parameter.sBwNo, Parameters.getPw(), Parameter.JH, Parameter.sBranchName), true);
    }

    private void showPay(String mode) {
        this.mode = mode;
        // A new fragment replaces the old one each time, so switching modes or logging in again
        // starts that mode afresh; commitAllowingStateLoss avoids an exception if this runs after
        // state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.vpay_content_fl, "1".equals(mode) ? new QrCodeFragment() : new ScanFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onlogonSuccess(LoginR login) {
        // Stored in the shared field before the fragment is created.
        Parameter.BWPaySrv = login;
        showPay(mode);
    }

    @Override
    public void onlogonFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // A login failure ends the screen with status 0 and the error message.
        PaySuccessFinish(0, msg, null);
    }

    @Override
    public void PaySuccessFinish(int status, String message, PayR result) {
        Intent intent = new Intent().putExtra("status", status).putExtra("message", message);
        if (result != null) {
            intent.putExtra("third_order_id", result.getThirdOrderId())
                    .putExtra("leshua_order_id", result.getOutTransactionId())
                    .putExtra("PAYTYPE", result.getPayWay());
        }
        // RESULT_OK is set on success and failure alike; callers read status to tell them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** 通知副屏：mode 1 二维码(payAmt 为二维码内容)，0 扫码 */
    @Override
    public void payBroadcastReceiver(int mode, String payAmt, int payType) {
        // The amount extra is in fen, taken from Parameter.payamt.
        sendBroadcast(new Intent(ACTION_PAY_CODE).putExtra("mode", mode).putExtra("code", payAmt)
                .putExtra("payType", payType).putExtra("amount", Parameter.payamt));
    }

    @Override
    public void restartLogin(String mode) {
        // Sets the shared refresh flag and logs in again; success re-shows the fragment for the
        // given mode.
        Parameter.isRefresh = true;
        this.mode = mode;
        login();
    }

    /** 扫码枪按键输入：回车结束一个付款码 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter with an empty buffer falls through to normal handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && scanCode.length() > 0) {
                ScanData data = new ScanData();
                data.setData(scanCode.toString());
                // The buffer is cleared before posting, so the next scan starts empty.
                scanCode.setLength(0);
                EventBus.getDefault().post(data);
                return true;
            }
            // Only digits on key-down are swallowed; other keys and all key-up events go to normal
            // dispatch.
            if (Character.isDigit((char) event.getUnicodeChar())) {
                scanCode.append((char) event.getUnicodeChar());
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onShowLoading(String msg) {
        // One dialog is created lazily and reused, and the user can't cancel it.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(msg);
        mLoading.show();
    }

    @Override
    public void onHideLoading() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any open dialog before the presenter is unbound.
        onHideLoading();
        mPresenter.unBindView();
    }
}
