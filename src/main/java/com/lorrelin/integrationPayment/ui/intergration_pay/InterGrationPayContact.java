/*
 * Contract for pay-code payment. The view receives final, in-progress and failure callbacks. The
 * presenter exposes login, pay-code check, payment and result polling, and the model returns
 * gateway calls as Observables over form maps.
 */
package com.lorrelin.integrationPayment.ui.intergration_pay;

import com.lorrelin.integrationPayment.base.BaseView;
import com.lorrelin.integrationPayment.bean.PayInfo;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;

import java.util.Map;

import io.reactivex.Observable;

/** 付款码支付：View / Presenter / Model */
public interface InterGrationPayContact {
    interface InterGrationPayView extends BaseView {
        /** status 1 成功，0 失败 */
        void payResultCallBack(String msg, int status, String payType, String orderNo, String payNo, String discount);

        /**
         * Reports that no result could be obtained, and FastPayManager passes it on as a timeout.
         */
        void payResultFailCallBack(String msg);

        /** 支付中，需查询结果 */
        void grationPayCallBack(String msg);
    }

    interface InterGrationPayPresenter {
        void grationPay(PayInfo info);

        void getPayResult(PayInfo info);

        void getLogin(String type);

        void checkPayCode(String payCode, TpcCustInfo.TpcCustBean payType);

        /**
         * Polls the payment result for the given channel, and both shown views call it from
         * grationPayCallBack.
         */
        void checkPayResultCode(TpcCustInfo.TpcCustBean payType);
    }

    interface InterGrationPayModel {
        Observable<Result> grationPay(Map<String, String> map);

        Observable<Result> getPayResult(Map<String, String> map);

        Observable<Result> geLogin(Map<String, String> map);
    }
}
