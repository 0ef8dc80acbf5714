/*
 * Takes a customer's payment code, from an EventBus ScanData event or from the camera capture
 * screen, and charges Parameter.payamt with it. The pay type is worked out from the code's length
 * and leading digits before the presenter's scanPay is called. While Parameter.isOrderTimeOut is
 * set, a scanned code is charged only after the user confirms a dialog. Success goes to the host
 * activity, cast to loginRule.PaySuccess in init. Failure or timeout swaps the scanning tip for a
 * query button and timeout tip, and the query polls with the pay type of the last accepted code.
 */
package com.lorrelin.vpaylib.vpay.content;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.lorrelin.vpaylib.R;
import com.lorrelin.vpaylib.base.BaseFragment;
import com.lorrelin.vpaylib.bean.ScanData;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.dialog.ErrorTipDialog;
import com.lorrelin.vpaylib.dialog.TipDialog;
import com.lorrelin.vpaylib.utils.VPayCheckUtil;
import com.lorrelin.vpaylib.utils.VPayDataConvert;
import com.lorrelin.vpaylib.vpay.presenter.ScanPresenter2;
import com.lorrelin.vpaylib.vpay.rule.loginRule;
import com.lorrelin.vpaylib.vpay.rule.scanRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanFragment extends BaseFragment<scanRule.Presenter> implements scanRule.View, View.OnClickListener {

    TextView mPaymentAmountTv;
    private TextView chaxun_bt;
    private LinearLayout mTimeOutTipLl;
    private LinearLayout mScanTipLl;
    private loginRule.PaySuccess mPaySuccess;
    private TipDialog mTipDialog;
    /**
     * Stays at Java's default 0 until scanResultDispose accepts a code; onResume and
     * checkPayResult use whatever value it holds.
     */
    private int payType;//1:微信   2:支付宝  6:云闪付

    @Override
    public scanRule.Presenter setPresenter() {
        return new ScanPresenter2(this);
    }

    @Override
    protected int setLayoutRes() {
        if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
            return R.layout.vpay_fragment_scan_selfhelp;
        } else {
            return R.layout.fragment_scanaar;
        }
    }

    @Override
    protected void init(View view) {
        initUI(view);
        EventBus.getDefault().register(this);
        mPaySuccess = (loginRule.PaySuccess) getActivity();
    }

    private void initUI(View v) {
        mPaymentAmountTv = v.findViewById(R.id.payment_amount_tv);
        mTimeOutTipLl = v.findViewById(R.id.vpay_timeout_tip_ll);
        mScanTipLl = v.findViewById(R.id.scan_tip_ll);
        mPaymentAmountTv.setText("￥ " + VPayDataConvert.doubleToString((double) Parameter.payamt / 100));
        chaxun_bt = v.findViewById(R.id.chaxun_bt);
        chaxun_bt.setOnClickListener(this);
        //监听扫码
        Button camera_scan_bt = v.findViewById(R.id.camera_scan_bt);
        camera_scan_bt.setOnClickListener(this);
        // The camera button is made visible only when OPENCAMERA is set and the display is not
        // horizontal; otherwise it keeps the visibility from the layout.
        if (com.lorrelin.vpaylib.commom.Parameter.OPENCAMERA) {
            if (!VPayCheckUtil.isHorizontalDisplay(getActivity())) {
                camera_scan_bt.setVisibility(View.VISIBLE);
            }
        }
        if (VPayCheckUtil.isSelfHelpPay() || VPayCheckUtil.isNewRetailPay()) {
            v.findViewById(R.id.find_qrcode_ll).setOnClickListener(this);
        }
    }

    @Subscribe
    public void ScanResult(ScanData scanData) {
        // With a timed-out order pending, the code is held in a confirmation dialog instead of
        // being charged, and the visibility changes below are skipped.
        if (Parameter.isOrderTimeOut) {
            onOrderTimeOutScanPay(scanData.getData());
            return;
        }
        // Hides the query controls and shows the scanning tip before handing the code off, the
        // reverse of showQuery.
        chaxun_bt.setVisibility(View.GONE);
        mTimeOutTipLl.setVisibility(View.GONE);
        mScanTipLl.setVisibility(View.VISIBLE);
        scanResultDispose(scanData.getData());
    }

    @Override
    public void showQuery() {
        chaxun_bt.setVisibility(View.VISIBLE);
        mTimeOutTipLl.setVisibility(View.VISIBLE);
        mScanTipLl.setVisibility(View.GONE);
        if (Parameter.timeOutTip) {
            showTimeoutTipDialog();
        }
    }

    @Override
    public void restartLogin() {
        mPaySuccess.restartLogin("0");
    }

    /**
     * The scanned code is captured by the listener and charged only when the right button is
     * pressed.
     */
    private void onOrderTimeOutScanPay(String code) {
        new ErrorTipDialog(getContext())
                .setTitle("存在超时订单")
                .setDes("是否放弃该订单,重新支付(如果订单已扣款,请联系收银员)")
                .dimAmount(0.5f)
                .setLeftText("取消")
                .setRightText("重新支付")
                .setOnRightClickListener(new ErrorTipDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        scanResultDispose(code);
                    }
                }).show();

    }

    private void showTimeoutTipDialog() {
        boolean isSelfHelpPay = VPayCheckUtil.isSelfHelpPay();
        boolean isNewRetailPay = VPayCheckUtil.isNewRetailPay();
        new ErrorTipDialog(getContext())
                .setTitle(isSelfHelpPay || isNewRetailPay ? "支付超时,请联系管理员" : "支付超时")
                .setDes("如果已扣款,请重新查询结果")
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
    public void onPaySuccess(PayR result) {
        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
        mPaySuccess.PaySuccessFinish(1, "交易成功", result);
    }

    @Override
    public void onPayFailure(String errorMsg) {
        // Any exception from the toast or the view updates is printed and swallowed, so this
        // callback never throws back into the presenter.
        try {
            Toast.makeText(getActivity(), "支付失败: " + errorMsg, Toast.LENGTH_LONG).show();
            chaxun_bt.setVisibility(View.VISIBLE);
            mTimeOutTipLl.setVisibility(View.VISIBLE);
            mScanTipLl.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chaxun_bt) {
            checkPayResult();
        } else if (id == R.id.camera_scan_bt) {
            requestCemera();
        } else if (id == R.id.find_qrcode_ll) {
            showTip();
        }
    }

    private void showTip() {
        if (mTipDialog == null && getContext() != null) {
            mTipDialog = new TipDialog(getContext()).setTip1("微信付款码").setContent1(R.drawable.wx_qrcode).setTip2("支付宝付款码").setContent2(R.drawable.zfb_qrcode);
        }
        if (mTipDialog != null) {
            mTipDialog.show();
        }
    }

    private void checkPayResult() {
        onShowLoading("支付结果查询中");
        // Polls with the pay type of the last code scanResultDispose accepted, or 0 if none was.
        mPresenter.payPoll(payType);
    }

    private void requestCemera() {
        // With the permission already held, capture starts at once; otherwise it starts only after
        // it is granted, and a denial does nothing.
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            toCaptureActivity();
        } else {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    toCaptureActivity();
                }

                @Override
                public void permissionDenied(String[] permissions) {

                }
            }, Manifest.permission.CAMERA);

        }
    }

    private void toCaptureActivity() {
        Intent intent = new Intent(getActivity(), VpayCaptureActivity.class);
        // onActivityResult handles any returned Intent with data, without checking this request
        // code.
        startActivityForResult(intent, 1);
    }

    private void scanResultDispose(String code) {
        // A null code gets its own message and an early return; an empty string falls through
        // every branch and shows nothing.
        if (code == null) {
            Toast.makeText(getActivity(), "无效支付码: code is null", Toast.LENGTH_LONG).show();
            return;
        }
        // Only 18- or 19-digit codes are classified. For example, 281234567890123456 (18 digits,
        // starts 28) gives payType 2, and 134567890123456789 gives payType 1. A right-length code
        // with any other prefix, or a non-empty code of another length, only shows an invalid-code
        // toast.
        if (code.length() == 18 || code.length() == 19) {
            if (code.startsWith("28")) {// 支付宝 28
                payType = 2;
                mPresenter.scanPay(code, Parameter.payamt, payType);
                return;
            } else if (code.startsWith("10") || code.startsWith("11") || code.startsWith("12") || //微信 10 11 12 13 14 15
                    code.startsWith("13") || code.startsWith("14") || code.startsWith("15")) {
                payType = 1;
                mPresenter.scanPay(code, Parameter.payamt, payType);
                return;
            }
            // 云闪付 62
            else if (code.startsWith("62")) {
                payType = 6;
                mPresenter.scanPay(code, Parameter.payamt, payType);
                return;
            }
            Toast.makeText(getActivity(), "无效支付码: " + code, Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "无效支付码: " + code, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The captured string is wrapped in ScanData and routed through ScanResult, so camera
        // scans get the same timeout check and view changes as EventBus scans.
        if (null != data) {
            //从Bundle中取data
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            ScanData scanData = new ScanData();
            scanData.setData(result);
            ScanResult(scanData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in init, so ScanData events stop once the views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the host is told channel 0 with no amount and the current payType.
        mPaySuccess.payBroadcastReceiver(0, null, payType);
    }
}
