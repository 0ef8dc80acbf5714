/*
 * Runs a pay-code payment without a screen. quickPayInfo copies the order's session values into
 * the static UrlConstants fields, builds a channel bean from the order's tpc_no and tpc_data,
 * attaches a PayView that wraps the caller's callback, and asks the shared presenter to check the
 * pay code. PayView turns the presenter's replies into FastPaymentCallback calls. The instance is
 * a process-wide singleton, so each call overwrites context, tpc and the presenter's view.
 */
package com.lorrelin.integrationPayment.fastSettlement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lorrelin.integrationPayment.bean.PayInfo;
import com.lorrelin.integrationPayment.bean.RaisePayInfo;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.net.UrlConstants;
import com.lorrelin.integrationPayment.ui.intergration_pay.InterGrationPayContact;
import com.lorrelin.integrationPayment.ui.intergration_pay.InterGrationPayPresenter;

/** 快速结算：付款码经综合支付网关收款（InterGrationPayPresenter），结果转给 FastPaymentCallback */
public class FastPayManager {
    /**
     * Created eagerly, so every getInstance caller shares this presenter and the context and tpc
     * fields.
     */
    private static final FastPayManager INSTANCE = new FastPayManager();
    private final InterGrationPayPresenter presenter = new InterGrationPayPresenter();
    private Context context;
    /**
     * Channel from the latest quickPayInfo, which PayView reuses when polling for the result.
     */
    private TpcCustInfo.TpcCustBean tpc;

    public static FastPayManager getInstance() {
        return INSTANCE;
    }

    public void quickPayInfo(Context context, RaisePayInfo info, FastPaymentCallback callback) {
        // Stored for PayView.getLifecycle, which casts it, so it must be a LifecycleOwner such as
        // an AppCompatActivity.
        this.context = context;
        UrlConstants.raisePayInfos = info;
        UrlConstants.cust_no = info.getCust_no();
        UrlConstants.bw_no = info.getBw_no();
        UrlConstants.branch_no = info.getBranch_no();
        UrlConstants.jh = info.getJh_no();
        UrlConstants.bw_apikey = info.getBw_apikey();
        UrlConstants.payamt = info.getPay_amt();
        UrlConstants.body = info.getBody();
        UrlConstants.order_no = info.getOrder_no();
        tpc = new TpcCustInfo.TpcCustBean();
        tpc.setTpc_no(info.getTpc_no());
        tpc.setTpc_data(info.getTpc_data());
        UrlConstants.tpcCustBeans = tpc;
        // Attaching replaces any earlier view, so only the newest callback receives results.
        presenter.attachView(new PayView(callback));
        presenter.checkPayCode(info.getPay_code(), tpc);
    }

    /** 超时后继续查询 */
    public void getPayResult(PayInfo info, FastPaymentCallback callback) {
        // If the presenter reports in-progress again, PayView polls with the tpc left by the last
        // quickPayInfo, and that tpc is null before any such call.
        presenter.attachView(new PayView(callback));
        presenter.getPayResult(info);
    }

    private class PayView implements InterGrationPayContact.InterGrationPayView, LifecycleOwner {
        private final FastPaymentCallback callback;

        PayView(FastPaymentCallback callback) {
            this.callback = callback;
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return ((LifecycleOwner) context).getLifecycle();
        }

        @Override
        public void payResultCallBack(String msg, int status, String payType, String orderNo, String payNo, String discount) {
            // Only status 1 counts as success. Any other status, for example 0, goes to
            // onPayFailure with the gateway message.
            if (status == 1) {
                callback.onPaySuccess(orderNo, status, payType, payNo);
            } else {
                callback.onPayFailure(msg);
            }
        }

        @Override
        public void payResultFailCallBack(String msg) {
            // The pay type is passed as null, and the order number is the one stored by the last
            // quickPayInfo.
            callback.onPayTimeOut(msg, null, UrlConstants.order_no);
        }

        @Override
        public void grationPayCallBack(String msg) {
            // 支付中：轮询支付结果
            presenter.checkPayResultCode(tpc);
        }

        @Override
        public void showLoading(String msg) {
            callback.onPayments(msg);
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError(String msg) {
            callback.onPayFailure(msg);
        }
    }
}
