/*
 * Contracts for the login step: the presenter logs in and reports through View, while PaySuccess
 * is what the host screen offers payment code for finishing, notifying a second display and
 * logging in again.
 */
package com.lorrelin.vpaylib.vpay.rule;

import com.lorrelin.vpaylib.base.BasePresenter;
import com.lorrelin.vpaylib.base.BaseView;
import com.lorrelin.vpaylib.bean.new1.Login;
import com.lorrelin.vpaylib.bean.new1.LoginR;
import com.lorrelin.vpaylib.bean.new1.PayR;

/** 威支付登录与支付结果 */
public interface loginRule {
    interface View extends BaseView {
        void onlogonSuccess(LoginR login);

        void onlogonFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void doLogin(Login login, boolean isShowLoading);
    }

    /** 宿主界面：支付结束、通知副屏、重新登录 */
    interface PaySuccess {
        void PaySuccessFinish(int status, String message, PayR result);

        void payBroadcastReceiver(int mode, String payAmt, int payType);

        void restartLogin(String mode);
    }
}
