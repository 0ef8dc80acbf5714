/*
 * Runs two actions against the payment backend: querying a deductible amount ("couponquery") and
 * using points ("couponuse"). Each public builder fills a request bean from the static
 * UrlConstants values, keeps it in a field, and sends it through the model on an IO thread.
 * Results come back on the main thread, where they are AES-decrypted with UrlConstants.token and
 * parsed with Gson. A raw result containing "1006" triggers getLogin instead. getLogin fetches a
 * new token and token_key, stores them back into UrlConstants, and then replays the request kept
 * in the matching field.
 */
package com.lorrelin.integrationPayment.ui.score_user;

import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.lorrelin.integrationPayment.base.BasePresenter;
import com.lorrelin.integrationPayment.bean.DeductibleBean;
import com.lorrelin.integrationPayment.bean.DeductibleInfo;
import com.lorrelin.integrationPayment.bean.LoginCallInfo;
import com.lorrelin.integrationPayment.bean.LoginInfo;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.ScoreUserBean;
import com.lorrelin.integrationPayment.bean.ScoreUserInfo;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.net.RequestManager;
import com.lorrelin.integrationPayment.net.UrlConstants;
import com.lorrelin.integrationPayment.util.AesUtil;
import com.lorrelin.integrationPayment.util.RSAUtils;
import com.lorrelin.integrationPayment.util.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ScoreUserPresenter extends BasePresenter<ScoreUserContact.ScoreUserView> implements ScoreUserContact.ScoreUserPresenter {

    private Gson gson = new Gson();
    private ScoreUserContact.ScoreUserModel mModel = new ScoreUserModel();
    /**
     * Holds the last query request built by getScoreAmt, which is what getLogin("1") resends. It
     * stays null until getScoreAmt has run.
     */
    private DeductibleBean deductibleBean;
    /**
     * Holds the last points-use request built by userScore(String, String, int, TpcCustBean),
     * which is what getLogin("2") resends.
     */
    private   ScoreUserBean scoreUserBean;
    private   LoginInfo loginInfo;
    private Disposable ms;
    /**
     * Builds the login request and rebuilds the loginInfo field on each call. It passes "" as the
     * key to handleRequestData, unlike the other two converters, which pass token_key, the value
     * this login call obtains.
     */
    private Map<String, String> loginInfo() {
        loginInfo = new  LoginInfo();
        loginInfo.setApp_id("YOUR_APP_ID");
        loginInfo.setBw_no(UrlConstants.bw_no);
        loginInfo.setCust_no(UrlConstants.cust_no);
        loginInfo.setBranch_no(UrlConstants.branch_no);
        loginInfo.setJh_no(UrlConstants.jh);

        // When raisePayInfos is null, the branch, operator and terminal fields are left unset
        // rather than failing.
        if(UrlConstants.raisePayInfos !=null) {
            loginInfo.setBranch_name(UrlConstants.raisePayInfos.getBranch_name());
            loginInfo.setOper_id(UrlConstants.raisePayInfos.getOper_id());
            loginInfo.setOper_name(UrlConstants.raisePayInfos.getOper_name());
            loginInfo.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());
            loginInfo.setMac_name(UrlConstants.raisePayInfos.getMac_name());
            loginInfo.setMac_no(UrlConstants.raisePayInfos.getMac_no());
        }

        loginInfo.setTpc_no("jhxu");

        return RequestManager.getInstance().handleRequestData(loginInfo,"");
    }

    /**
     * token_key is read when this is called, so a request resent after getLogin is converted with
     * the newly stored key.
     */
    private Map<String, String> deductibleBean(DeductibleBean bean) {

        return RequestManager.getInstance().handleRequestData(bean, UrlConstants.token_key);
    }
    private Map<String, String> userScoreBean(ScoreUserBean bean) {

        return RequestManager.getInstance().handleRequestData(bean, UrlConstants.token_key);
    }


    /**
     * The bean is stored in a field before sending, so a relogin can resend exactly this request.
     * order_date is taken now, so a resend keeps the original time.
     */
    public void getScoreAmt(String pay_code, TpcCustInfo.TpcCustBean baseBean) {
        deductibleBean = new DeductibleBean();
        deductibleBean.setAction("couponquery");
        deductibleBean.setTpc_no(baseBean.getTpc_no());
        deductibleBean.setTpc_data(baseBean.getTpc_data());
        deductibleBean.setCust_no(UrlConstants.cust_no);
        deductibleBean.setBw_no(UrlConstants.bw_no);
        deductibleBean.setOrder_date(TimeUtil.GetTime());
        deductibleBean.setOrder_no(UrlConstants.order_no);
        // String concatenation turns payamt into its text form, for example 100 becomes "100".
        // ScoreUserBean instead takes an int amount.
        deductibleBean.setPay_amt(""+UrlConstants.payamt);
        deductibleBean.setBody(UrlConstants.body);
        deductibleBean.setPay_code(pay_code);
        deductibleBean.setBranch_no(UrlConstants.branch_no);
        deductibleBean.setJh_no(UrlConstants.jh);
        if(UrlConstants.raisePayInfos !=null){
            deductibleBean.setBranch_name(UrlConstants.raisePayInfos.getBranch_name());              //门店名称
            deductibleBean.setOper_id(UrlConstants.raisePayInfos.getOper_id());                 //操作员号
            deductibleBean.setOper_name(UrlConstants.raisePayInfos.getOper_name());               //操作员名称
            deductibleBean.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());       //终端ip
            deductibleBean.setMac_name(UrlConstants.raisePayInfos.getMac_name());             //终端名称
            deductibleBean.setGoods_detail(UrlConstants.raisePayInfos.getGoods_detail());          //详价格信息
            deductibleBean.setGoods_tag(UrlConstants.raisePayInfos.getGoods_tag());            //是否参与活动标识
            deductibleBean.setMac_no(UrlConstants.raisePayInfos.getMac_no());
            // business_no is set to the order number only when raisePayInfos is present.
            deductibleBean.setBusiness_no(UrlConstants.order_no);
        }
        queryScoreAmt(deductibleBean);
    }

    /**
     * pay_amt and user_id come from the caller, while order, branch and terminal data come from
     * UrlConstants, the same as in getScoreAmt.
     */
    public void userScore(String pay_code,String user_id, int pay_amt, TpcCustInfo.TpcCustBean baseBean) {

        scoreUserBean = new ScoreUserBean();
        scoreUserBean.setAction("couponuse");
        scoreUserBean.setTpc_no(baseBean.getTpc_no());
        scoreUserBean.setTpc_data(baseBean.getTpc_data());
        scoreUserBean.setCust_no(UrlConstants.cust_no);
        scoreUserBean.setBw_no(UrlConstants.bw_no);
        scoreUserBean.setOrder_date(TimeUtil.GetTime());
        scoreUserBean.setOrder_no(UrlConstants.order_no);
        scoreUserBean.setPay_amt(pay_amt);
        scoreUserBean.setBody(UrlConstants.body);
        scoreUserBean.setPay_code(pay_code);
        scoreUserBean.setUser_id(user_id);

        scoreUserBean.setBranch_no(UrlConstants.branch_no);
        scoreUserBean.setJh_no(UrlConstants.jh);
        if(UrlConstants.raisePayInfos !=null){
            scoreUserBean.setBranch_name(UrlConstants.raisePayInfos.getBranch_name());
            scoreUserBean.setOper_id(UrlConstants.raisePayInfos.getOper_id());
            scoreUserBean.setOper_name(UrlConstants.raisePayInfos.getOper_name());
            scoreUserBean.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());
            scoreUserBean.setMac_name(UrlConstants.raisePayInfos.getMac_name());
            scoreUserBean.setMac_no(UrlConstants.raisePayInfos.getMac_no());
            scoreUserBean.setGoods_detail(UrlConstants.raisePayInfos.getGoods_detail());          //详价格信息
            scoreUserBean.setGoods_tag(UrlConstants.raisePayInfos.getGoods_tag());
            scoreUserBean.setBusiness_no(UrlConstants.order_no);
        }


        userScore(scoreUserBean);
    }

    @Override
    public void queryScoreAmt(DeductibleBean baseBean) {
        getView().showLoading("查询抵扣金额...");
        // retry(3) resubscribes up to three more times after an error, so at most four attempts
        // are made before the error handler runs. AutoDispose ends the subscription with the
        // view's lifecycle, so the cast requires the view to be a LifecycleOwner.
        mModel.queryScoreAmt(deductibleBean(baseBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)//失败时重试三次
                .as(AutoDispose.<Result>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView())))
                .subscribe(result -> {

                    getView().hideLoading();
                    // This is a substring test on the raw, undecrypted result, so "1006" anywhere
                    // in it matches. Type "1" makes getLogin resend deductibleBean rather than
                    // scoreUserBean.
                    if (result.getoResult().toString().contains("1006")){
                        getLogin("1");
                    }else{
                        // The key is the token stored by getLogin, so this decryption depends on a
                        // successful login having run earlier.
                        String aesDncode = AesUtil.AESDncode(UrlConstants.token, result.getoResult().toString());
                        DeductibleInfo deductibleInfo = gson.fromJson(aesDncode, DeductibleInfo.class);

                        // Only resp_code "1" counts as success. Calling equals on the literal
                        // means a null resp_code falls into the error branch instead of throwing.
                        if ("1".equals(deductibleInfo.getResp_code())) {
                            getView().queryScoreAmtCallBack(deductibleInfo.getDiscount_amt());
                        } else {
                            getView().showError(deductibleInfo.getResp_msg());
                        }

                    }

                }, throwable -> {
                    // The error is shown before the loading indicator is hidden. This handler runs
                    // only after the retries are used up.
                    throwable.printStackTrace();
                    getView().showError(throwable.getMessage());
                    getView().hideLoading();
                });
    }

    @Override
    public void userScore(ScoreUserBean baseBean) {
        getView().showLoading("积分核销中...");
        // Unlike the query and login calls, this call has no retry, so a single failure goes
        // straight to the error handler.
        mModel.userScore(userScoreBean(baseBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<Result>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView())))
                .subscribe(result -> {
                    getView().hideLoading();
                    if (result.getoResult().toString().contains("1006")){
                        // Type "2" makes getLogin resend scoreUserBean after the token is
                        // refreshed.
                        getLogin("2");
                    }else{
                        String aesDncode = AesUtil.AESDncode(UrlConstants.token, result.getoResult().toString());
                        ScoreUserInfo scoreUserInfo = gson.fromJson(aesDncode, ScoreUserInfo.class);
                        if ("1".equals(scoreUserInfo.getResp_code())) {
                            // On success the view receives resp_msg, not an amount.
                            getView().userScoreCallBack(scoreUserInfo.getResp_msg());
                        } else {
                            getView().showError(scoreUserInfo.getResp_msg());
                        }


                    }


                }, throwable -> {
                    throwable.printStackTrace();
                    getView().showError(throwable.getMessage());
                    getView().hideLoading();
                });
    }

    @Override
    public void getLogin(String type) {

        getView().showLoading("获取token中...");

        // The scope here is tied explicitly to ON_DESTROY, while the other two calls use the
        // provider's default closing event.
        mModel.geLogin(loginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)//失败时重试三次
                .as(AutoDispose.<Result>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(result -> {
                    getView().hideLoading();

                            //使用AES对报文进行解密
                                 String formData = AesUtil.AESDncode("YOUR_LOGIN_AES_KEY", result.getoResult().toString());

                         LoginCallInfo loginCallInfo = gson.fromJson( formData, LoginCallInfo.class);

                            if ("1".equals(loginCallInfo.getResp_code())) {


                                //对token进行解密
                                byte[] encodedData = Base64.decode(loginCallInfo.getToken(), Base64.NO_WRAP);
                                byte[] decodedData = RSAUtils.decryptByPrivateKey(encodedData, "YOUR_RSA_PRIVATE_KEY");
                                String token_des = new String(decodedData);

                                //赋值token和token——key
                                UrlConstants.token = token_des;
                                UrlConstants.token_key = loginCallInfo.getToken_key();

                                // Any type other than "1" resends the points-use request. The
                                // resend goes through the field, not through whatever bean the
                                // original call received.
                                if ("1".equals(type)) {
                                    queryScoreAmt(deductibleBean);
                                } else {
                                    userScore(scoreUserBean);
                                }


                            } else {
                                // A failed login only reports resp_msg; the pending request is not
                                // resent.
                                getView().showError(loginCallInfo.getResp_msg());
                            }

                }, throwable -> {
                    throwable.printStackTrace();
                    getView().showError(throwable.getMessage());
                    getView().hideLoading();
                });
    }


}
