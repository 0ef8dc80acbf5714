/*
 * Contract for QR-code payments the customer scans: the presenter makes a code for a pay way and
 * an amount in the view's ImageView, and polls the order; the view hears success, failure, timeout
 * and re-login.
 */
package com.lorrelin.vpaylib.vpay.rule;

import android.widget.ImageView;

import com.lorrelin.vpaylib.base.BasePresenter;
import com.lorrelin.vpaylib.base.BaseView;
import com.lorrelin.vpaylib.bean.new1.PayR;

/** 二维码(主扫)支付 */
public interface qrcodeRule {
    interface View extends BaseView {
        void onPaySuccess(PayR result);

        void onPayFailure();

        void showQuery();

        void restartLogin();

        ImageView getImageView();

        void broadcastIntent(String payAmt);
    }

    interface Presenter extends BasePresenter {
        void generatePayCode(int payway, int amount);

        void payPoll(String sheetNo, Boolean isFirst);
    }
}
