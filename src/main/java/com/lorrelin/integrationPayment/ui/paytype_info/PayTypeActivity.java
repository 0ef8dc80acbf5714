/*
 * Screen that reads a RaisePayInfo from its intent and copies it into the static UrlConstants
 * session. It then logs into the gateway and fetches the payment channels, showing each as a
 * button. The pay button sends the typed code with the chosen channel to the payment presenter.
 * This activity is the view for both presenters: in-progress replies trigger polling, errors go to
 * the hint text, and a status-1 reply returns extras with RESULT_OK and closes the screen.
 */
package com.lorrelin.integrationPayment.ui.paytype_info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrelin.integrationPayment.R;
import com.lorrelin.integrationPayment.bean.RaisePayInfo;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.net.UrlConstants;
import com.lorrelin.integrationPayment.ui.intergration_pay.InterGrationPayContact;
import com.lorrelin.integrationPayment.ui.intergration_pay.InterGrationPayPresenter;

/**
 * 聚合支付：登录网关、取支付通道，选通道后扫付款码收款。
 * 成功时把 status、info、pay_type、pay_info(订单号)、pay_no、tpc_no 交回发起页（请求码 6）。
 */
public class PayTypeActivity extends AppCompatActivity implements PayTypeContact.PayTypeView, InterGrationPayContact.InterGrationPayView {
    /**
     * Intent extra key under which the caller passes the serializable RaisePayInfo.
     */
    public static final String RAISE_PAY_INFO = "raise_pay_info";
    private final PayTypePresenter typePresenter = new PayTypePresenter();
    private final InterGrationPayPresenter payPresenter = new InterGrationPayPresenter();
    /**
     * Channel chosen by the user. It stays null until a channel button is tapped, and paying is
     * refused while it is null.
     */
    private TpcCustInfo.TpcCustBean channel;
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_pay_type);
        hint = findViewById(R.id.hint_tv);
        // The extra is required, because without it the getters below throw a
        // NullPointerException.
        RaisePayInfo info = (RaisePayInfo) getIntent().getSerializableExtra(RAISE_PAY_INFO);
        UrlConstants.raisePayInfos = info;
        UrlConstants.cust_no = info.getCust_no();
        UrlConstants.bw_no = info.getBw_no();
        UrlConstants.branch_no = info.getBranch_no();
        UrlConstants.jh = info.getJh_no();
        UrlConstants.bw_apikey = info.getBw_apikey();
        UrlConstants.payamt = info.getPay_amt();
        UrlConstants.body = info.getBody();
        UrlConstants.order_no = info.getOrder_no();
        UrlConstants.CTYPES = info.getCtypes();
        ((TextView) findViewById(R.id.amount_tv)).setText("付款金额：" + Integer.parseInt(info.getPay_amt()) / 100.0);
        findViewById(R.id.back_bt).setOnClickListener(v -> finish());
        EditText code = findViewById(R.id.pay_code_et);
        findViewById(R.id.pay_bt).setOnClickListener(v -> {
            if (channel == null) {
                showError("请选择支付通道");
            } else {
                // The code is trimmed before the check, and an empty field is still passed on.
                payPresenter.checkPayCode(code.getText().toString().trim(), channel);
            }
        });
        // Both views are attached before the first request so that callbacks can reach this
        // activity.
        typePresenter.attachView(this);
        payPresenter.attachView(this);
        typePresenter.getLogin();
        typePresenter.getTpcInfo();
    }

    @Override
    public void TpcInfoCallBack(TpcCustInfo info) {
        LinearLayout channels = findViewById(R.id.ll_channels);
        // Adds one button per channel to the container, so a second callback appends another set.
        for (TpcCustInfo.TpcCustBean bean : info.getTpc_cust()) {
            Button button = new Button(this);
            button.setText(bean.getTpc_name());
            button.setOnClickListener(v -> {
                channel = bean;
                // The choice is also stored in the shared UrlConstants field.
                UrlConstants.tpcCustBeans = bean;
                hint.setText("请扫描付款码（" + bean.getTpc_name() + "）");
            });
            channels.addView(button);
        }
    }

    @Override
    public void payResultCallBack(String msg, int status, String payType, String orderNo, String payNo, String discount) {
        // Any status other than 1 is shown as an error and the screen stays open.
        if (status != 1) {
            showError(msg);
            return;
        }
        // tpc_no comes from the selected channel, which is always set because paying requires one.
        setResult(RESULT_OK, new Intent().putExtra("status", status).putExtra("info", msg).putExtra("pay_type", payType)
                .putExtra("pay_info", orderNo).putExtra("pay_no", payNo).putExtra("tpc_no", channel.getTpc_no()));
        finish();
    }

    @Override
    public void payResultFailCallBack(String msg) {
        showError(msg);
    }

    /** 支付中：轮询结果 */
    @Override
    public void grationPayCallBack(String msg) {
        // Polls with the currently selected channel.
        payPresenter.checkPayResultCode(channel);
    }

    @Override
    public void showLoading(String msg) {
        hint.setText(msg);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        hint.setText(msg);
    }

    @Override
    protected void onDestroy() {
        // Clears both presenters' view references so they no longer hold this activity.
        typePresenter.detachView();
        payPresenter.detachView();
        super.onDestroy();
    }
}
