/*
 * Shows a payment QR code for the amount in Parameter.payamt and lets the user switch between
 * three pay types. Each switch goes through PaySwop, which asks the presenter to generate a new
 * code into the image view it gets back through getImageView. init builds the views before the
 * first PaySwop, because PaySwop writes to the buttons, hint texts and query button. Success hands
 * the PayR to the host activity, which is cast to loginRule.PaySuccess. Failure or timeout reveals
 * a manual query button that polls by ThirdOrderId, and a QrCodeData event on EventBus regenerates
 * the code for the current pay type.
 */
package com.lorrelin.vpaylib.vpay.content;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrelin.vpaylib.R;
import com.lorrelin.vpaylib.base.BaseFragment;
import com.lorrelin.vpaylib.bean.QrCodeData;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.dialog.ErrorTipDialog;
import com.lorrelin.vpaylib.dialog.TipDialog;
import com.lorrelin.vpaylib.utils.VPayCheckUtil;
import com.lorrelin.vpaylib.utils.VPayDataConvert;
import com.lorrelin.vpaylib.vpay.presenter.QrcodePresenter2;
import com.lorrelin.vpaylib.vpay.rule.loginRule;
import com.lorrelin.vpaylib.vpay.rule.qrcodeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QrCodeFragment extends BaseFragment<qrcodeRule.Presenter> implements qrcodeRule.View {
    LinearLayout mTimeOutTipLl;
    TextView mFragmentQrcodePaymentAmountTv;
    ImageView mFragmentQrcodeQrCodeIv;
    TextView mFragmentQrcodeHintTv;
    TextView mFragmentQrcodeHintPaytypeTv;
    Button mFragmentQrcodeAlipayBt;
    Button mFragmentQrcodeWechatBt;
    /**
     * Selected pay type, set by the three buttons before PaySwop runs; PaySwop only updates the UI
     * for 1, 2 or 6 but passes any value on to generatePayCode.
     */
    private int payType;//1:微信   2:支付宝  6:云闪付
    /**
     * Static, so it is shared by every instance of this fragment; checkPayResult passes it
     * unchanged to payPoll.
     */
    public static String ThirdOrderId;
    private ImageView ysf;
    /**
     * The hosting activity, cast in init; an activity that does not implement loginRule.PaySuccess
     * makes that cast throw ClassCastException.
     */
    private loginRule.PaySuccess mPaySuccess;
    TextView button;

    @Override
    public qrcodeRule.Presenter setPresenter() {
        return new QrcodePresenter2(getActivity(), this);
    }

    @Override
    protected int setLayoutRes() {
        // The same self-help or new-retail check is repeated in initUI, PaySwop and the timeout
        // dialog, so the chosen layout, the hint texts and the dialog title stay in step.
        if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
            return R.layout.vpay_fragment_qrcode_selfhelp;
        } else {
            return R.layout.fragment_qrcodeaar;
        }
    }

    @Override
    protected void init(View view) {
        initUI(view);
        // Registration lets QrResult receive QrCodeData events; it is paired with the unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);
        mPaySuccess = (loginRule.PaySuccess) getActivity();
        // Runs last because PaySwop needs the views found in initUI and the presenter it calls.
        firstLoader();
    }

    private void initUI(View v) {
        mTimeOutTipLl = v.findViewById(R.id.vpay_timeout_tip_ll);
        mFragmentQrcodePaymentAmountTv = v.findViewById(R.id.fragment_qrcode_payment_amount_tv);
        // The cast binds before the division, so a payamt of 1234 reaches doubleToString as 12.34.
        mFragmentQrcodePaymentAmountTv.setText("￥ " + VPayDataConvert.doubleToString((double) Parameter.payamt / 100));
        mFragmentQrcodeQrCodeIv = v.findViewById(R.id.fragment_qrcode_qr_code_iv);

        mFragmentQrcodeHintTv = v.findViewById(R.id.fragment_qrcode_hint_tv);
        mFragmentQrcodeHintPaytypeTv = v.findViewById(R.id.fragment_qrcode_hint_paytype_tv);
        ysf = v.findViewById(R.id.fragment_qrcode_ysf_bt);
        mFragmentQrcodeAlipayBt = v.findViewById(R.id.fragment_qrcode_alipay_bt);
        // Each pay-type button only stores its code in payType and calls PaySwop, which both
        // restyles the buttons and requests a fresh QR code.
        mFragmentQrcodeAlipayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                PaySwop();
            }
        });
        mFragmentQrcodeWechatBt = v.findViewById(R.id.fragment_qrcode_wechat_bt);
        mFragmentQrcodeWechatBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                PaySwop();
            }
        });
        ysf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 6;
                PaySwop();
            }
        });
        // Manual query button; PaySwop hides it and showQuery reveals it.
        button = v.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPayResult();
            }
        });
        if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
            // Wired only when the self-help or new-retail layout is in use.
            v.findViewById(R.id.find_scan_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTip();
                }
            });
        }
    }

    private void showTip() {
        // The tip dialog is built once and reused; with no context (fragment detached) nothing is
        // built or shown.
        if (mTipDialog == null && getContext() != null) {
            mTipDialog = new TipDialog(getContext()).setTip1("微信扫一扫").setContent1(R.drawable.wx_scan).setTip2("支付宝扫一扫").setContent2(R.drawable.zfb_scan);
        }
        if (mTipDialog != null) {
            mTipDialog.show();
        }
    }

    private void checkPayResult() {
        onShowLoading("交易结果查询中");
        // Polls by the static ThirdOrderId, not by payType.
        mPresenter.payPoll(ThirdOrderId, false);
    }

    private void firstLoader() {
        payType = 1;
        PaySwop();
    }

    private TipDialog mTipDialog;

    /**
     * Highlights the chosen pay type's button and sets matching hints. It then hides the query
     * button and timeout tip and requests a new code for payType and Parameter.payamt, so every
     * switch or QrResult discards any earlier query state.
     */
    private void PaySwop() {
        if (payType == 2) {//支付宝
            mFragmentQrcodeAlipayBt.setBackgroundResource(R.drawable.alipay);
            mFragmentQrcodeWechatBt.setBackgroundResource(R.drawable.wechat1);
            ysf.setImageResource(R.drawable.ysf1);
            mFragmentQrcodeHintPaytypeTv.setText("当前为支付宝付款码");
            if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
                mFragmentQrcodeHintTv.setText("请打开 [支付宝] ,扫描下方二维码");
            } else {
                mFragmentQrcodeHintTv.setText("请引导客户扫描二维码完成付款!");
            }
        } else if (payType == 1) {//微信
            mFragmentQrcodeAlipayBt.setBackgroundResource(R.drawable.alipay1);
            mFragmentQrcodeWechatBt.setBackgroundResource(R.drawable.wechat);
            ysf.setImageResource(R.drawable.ysf1);
            mFragmentQrcodeHintPaytypeTv.setText("当前为微信付款码");
            if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
                mFragmentQrcodeHintTv.setText("请打开 [微信] ,扫描下方二维码");
            } else {
                mFragmentQrcodeHintTv.setText("请引导客户扫描二维码完成付款!");
            }
        } else if (payType == 6) {
            mFragmentQrcodeAlipayBt.setBackgroundResource(R.drawable.alipay1);
            mFragmentQrcodeWechatBt.setBackgroundResource(R.drawable.wechat1);
            ysf.setImageResource(R.drawable.ysf2);
            mFragmentQrcodeHintPaytypeTv.setText("当前为云闪付付款码");
            mFragmentQrcodeHintTv.setText("请引导客户扫描二维码完成付款!");
        }
        button.setVisibility(View.GONE);
        mTimeOutTipLl.setVisibility(View.GONE);
        mPresenter.generatePayCode(payType, Parameter.payamt);
    }

    @Override
    public void onPaySuccess(PayR result) {
        Toast.makeText(getActivity(), "交易成功！", Toast.LENGTH_LONG).show();
        mPaySuccess.PaySuccessFinish(1, "交易成功", result);
    }

    @Override
    public void onPayFailure() {
        Toast.makeText(getActivity(), "查询结果出现异常，请点击查询！", Toast.LENGTH_LONG).show();
        // A failed query falls back to the same state as a timeout: query button and timeout tip
        // visible.
        showQuery();
    }

    @Subscribe
    public void QrResult(QrCodeData qrCodeData) {
        Log.d("tag", "OrderResult: ");
        PaySwop();
    }

    @Override
    public void showQuery() {
        button.setVisibility(View.VISIBLE);
        mTimeOutTipLl.setVisibility(View.VISIBLE);
        // The timeout tip panel is always shown; the dialog appears only when Parameter.timeOutTip
        // is set.
        if (Parameter.timeOutTip) {
            showTimeoutTipDialog();
        }
    }

    @Override
    public void restartLogin() {
        mPaySuccess.restartLogin("1");
    }

    private void showTimeoutTipDialog() {
        // The right button reruns checkPayResult, letting the user retry the query from the
        // dialog.
        new ErrorTipDialog(getContext())
                .setTitle((VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) ? "支付超时,请联系管理员" : "支付超时")
                .setDes("若已扣款,请重新查询结果")
                .dimAmount(0.5f)
                .setLeftText("关闭")
                .setOnRightClickListener(new ErrorTipDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        checkPayResult();
                    }
                }).show();
    }

    @Override
    public ImageView getImageView() {
        // The presenter draws the generated QR code into this view.
        return mFragmentQrcodeQrCodeIv;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in init, so events stop once the views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void broadcastIntent(String payAmt) {
        // Forwards the amount to the host with channel 1 and the current payType; ScanFragment
        // reports channel 0 from onResume.
        mPaySuccess.payBroadcastReceiver(1, payAmt, payType);
    }
}
