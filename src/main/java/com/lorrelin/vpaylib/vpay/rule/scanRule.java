/*
 * Contract between the scan payment screen and its presenter, such as ScanPresenter2: the
 * presenter starts and polls payments and reports success, failure, timeout and re-login through
 * View.
 */
package com.lorrelin.vpaylib.vpay.rule;

import com.lorrelin.vpaylib.base.BasePresenter;
import com.lorrelin.vpaylib.base.BaseView;
import com.lorrelin.vpaylib.bean.new1.PayR;

/** 扫客户付款码(被扫)支付 */
public interface scanRule {
    interface View extends BaseView {
        void onPaySuccess(PayR result);

        void onPayFailure(String errorMsg);

        void showQuery();

        void restartLogin();
    }

    interface Presenter extends BasePresenter {
        void scanPay(String code, int amount, int payType);

        void payPoll(int payType);
    }
}
