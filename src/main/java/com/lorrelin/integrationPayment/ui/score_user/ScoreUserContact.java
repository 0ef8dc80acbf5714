/*
 * Contract for points deduction. The presenter queries the deductible amount, applies points and
 * logs in. The view receives the discount or a message, and the model returns gateway calls as
 * Observables.
 */
package com.lorrelin.integrationPayment.ui.score_user;

import com.lorrelin.integrationPayment.base.BaseView;
import com.lorrelin.integrationPayment.bean.DeductibleBean;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.ScoreUserBean;

import java.util.Map;

import io.reactivex.Observable;

/** 积分抵扣：View / Presenter / Model */
public interface ScoreUserContact {
    interface ScoreUserView extends BaseView {
        /**
         * The discount arrives as a string, as in DeductibleInfo.
         */
        void queryScoreAmtCallBack(String discount);

        void userScoreCallBack(String msg);
    }

    interface ScoreUserPresenter {
        void queryScoreAmt(DeductibleBean bean);

        void userScore(ScoreUserBean bean);

        void getLogin(String type);
    }

    interface ScoreUserModel {
        Observable<Result> queryScoreAmt(Map<String, String> map);

        Observable<Result> userScore(Map<String, String> map);

        Observable<Result> geLogin(Map<String, String> map);
    }
}
