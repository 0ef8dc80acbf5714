/*
 * Contract for channel listing and refunds. The view receives the channel list. The presenter logs
 * in, queries channels either for the view or for a listener, starts a refund and queries its
 * result. The model maps each call to a gateway Observable.
 */
package com.lorrelin.integrationPayment.ui.paytype_info;

import com.lorrelin.integrationPayment.base.BaseView;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.ReturnPayInfo;
import com.lorrelin.integrationPayment.bean.TpcCallBakReponse;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener;
import com.lorrelin.integrationPayment.interfaces.QueryTpcInfoListener;

import java.util.Map;

import io.reactivex.Observable;

/** 支付通道和退款：View / Presenter / Model */
public interface PayTypeContact {
    interface PayTypeView extends BaseView {
        void TpcInfoCallBack(TpcCustInfo info);
    }

    interface PayTypePresenter {
        void getLogin();

        void getTpcInfo();

        void getTpcInfo(QueryTpcInfoListener listener);

        void startReturnPay(ReturnPayInfo returnPayInfo, OnReturnPayListener listener);

        /**
         * Queries the outcome of a refund begun by startReturnPay.
         */
        void returnPayResult(ReturnPayInfo returnPayInfo, OnReturnPayListener listener);
    }

    interface PayTypeModel {
        Observable<Result> geLogin(Map<String, String> map);

        Observable<TpcCallBakReponse> getTpcInfo(Map<String, String> map);

        Observable<Result> startReturnPay(Map<String, String> map);

        Observable<Result> returnPayResult(Map<String, String> map);
    }
}
