/*
 * Sends both the deduction query and the points use to the trade endpoint, and login to the login
 * endpoint. The request maps select the operation, and api() is fetched on each call to follow URL
 * changes.
 */
package com.lorrelin.integrationPayment.ui.score_user;

import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.net.RequestManager;

import java.util.Map;

import io.reactivex.Observable;

public class ScoreUserModel implements ScoreUserContact.ScoreUserModel {
    @Override
    public Observable<Result> queryScoreAmt(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }

    @Override
    public Observable<Result> userScore(Map<String, String> map) {
        return RequestManager.getInstance().api().trade(map);
    }

    @Override
    public Observable<Result> geLogin(Map<String, String> map) {
        return RequestManager.getInstance().api().login(map);
    }
}
