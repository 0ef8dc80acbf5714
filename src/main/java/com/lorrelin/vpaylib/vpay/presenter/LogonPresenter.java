/*
 * Logs the payment library in for a view, either by reusing the login result cached in
 * Parameter.BWPaySrv or by requesting a new token over the network. doLogin checks connectivity
 * and input, then either reports the cached result at once or sends a "gettokennew" request on an
 * IO thread and delivers the outcome on the main thread. Every view callback goes through a
 * private helper that does nothing once the view has been collected or unbound. unBindView cancels
 * a running request and drops the view, so it belongs where the view is torn down.
 */
package com.lorrelin.vpaylib.vpay.presenter;

import android.util.Log;

import com.lorrelin.vpaylib.base.VPayAPP;
import com.lorrelin.vpaylib.bean.new1.Login;
import com.lorrelin.vpaylib.bean.new1.LoginR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.factory.RetrofitFactory;
import com.lorrelin.vpaylib.network.NewApi;
import com.lorrelin.vpaylib.utils.VPayLog;
import com.lorrelin.vpaylib.utils.VPayNetWorkUtil;
import com.lorrelin.vpaylib.utils.VPayNewNetDataUtil;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;
import com.lorrelin.vpaylib.utils.VPayTimingTask;
import com.lorrelin.vpaylib.utils.VPayToast;
import com.lorrelin.vpaylib.vpay.rule.loginRule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class LogonPresenter implements loginRule.Presenter {

    /**
     * view 用弱引用，防止内存泄漏
     */
    private WeakReference<loginRule.View> mView;
    /**
     * 登录请求的订阅
     */
    private Disposable mSubscribe;


    //View和Presenter建立联系
    public LogonPresenter(loginRule.View view) {
        // Each helper below calls get() again, so callbacks simply stop once the view is
        // garbage-collected.
        mView = new WeakReference<>(view);
    }

    @Override
    public void doLogin(Login login, boolean isShowLoading) {
        // Without a network only a toast is shown; the view gets neither a failure nor a loading
        // callback.
        if (!VPayNetWorkUtil.isNetworkConnected(VPayAPP.getContext())) {
            VPayToast.showLongToast("当前没有网络");
            return;
        }
        if (login == null) {
            onLoginFailed("初始化数据异常[001]");
            return;
        }

        // The value is the negation of VPayTimingTask.isFastClick(), so the cached path below is
        // taken only when that call returns false.
        boolean isFastClick = !VPayTimingTask.INSTANCE.isFastClick();

        // The cache is used only when a result exists and Parameter.isRefresh is false;
        // QrcodePresenter2 sets that flag on payment errors to force a fresh token here.
        // tokenToKey runs before the success callback so the key is ready for later requests.
        if (Parameter.BWPaySrv != null && !Parameter.isRefresh && isFastClick) {
            VPayLog.d("登录信息有缓存=====");
            VPayOperLogManager.getInstance().addLog("登录信息有缓存");
            VPayNewNetDataUtil.tokenToKey(Parameter.BWPaySrv.getsToken());
            onlogonSuccess(Parameter.BWPaySrv);
            return;
        }
        if (isShowLoading) {
            onShowLoading();
        }
        try {
            // An exception here, or while the chain below is built, lands in the outer catch and
            // reports code 902.
            String dataToRequest = VPayNewNetDataUtil.dataToRequest(login, "gettokennew");

            Log.d("tag", "doLogin: " + dataToRequest);


            // retry(2) resubscribes up to twice, so the error consumer runs only after three
            // failed attempts; the Disposable is kept for unBindView.
            mSubscribe = RetrofitFactory.getRetrofitNew().create(NewApi.class)
                    .toLogin(dataToRequest)
                    .retry(2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginR>() {
                        @Override
                        public void accept(LoginR result) throws Exception {
                            // Loading is hidden whether or not it was shown, unlike the error path
                            // below.
                            onHideLoading();
                            if (result == null) {
                                onLoginFailed("初始化失败:服务器数据错误[001]");
                                return;
                            }
                            VPayOperLogManager.getInstance().addLog("初始化成功，返回信息：" + result);
                            VPayNewNetDataUtil.tokenToKey(result.getsToken());
                            onlogonSuccess(result);
                            // The flag is cleared only after a non-null result, so a failed login
                            // leaves a pending refresh request in place.
                            Parameter.isRefresh = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable error) throws Exception {
                            VPayLog.e(" error: " + error.toString());
                            VPayOperLogManager.getInstance().addLog("初始化异常：", error);
                            // The guard keeps an exception from a view callback from escaping the
                            // RxJava error consumer.
                            try {
                                if (isShowLoading) {
                                    onHideLoading();
                                }
                                onLoginFailed("初始化数据异常或网络超时[901]");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
        } catch (Exception e) {
            if (isShowLoading) {
                onHideLoading();
            }
            onLoginFailed("初始化数据异常或网络超时[902]");
            e.printStackTrace();
        }


    }

    private void onLoginFailed(String result) {
        if (mView != null && mView.get() != null) {
            mView.get().onlogonFailure(result);
        }
    }

    private void onlogonSuccess(LoginR login) {
        if (mView != null && mView.get() != null) {
            mView.get().onlogonSuccess(login);
        }
    }

    private void onShowLoading() {
        if (mView != null && mView.get() != null) {
            mView.get().onShowLoading("正在初始化");
        }
    }

    private void onHideLoading() {
        if (mView != null && mView.get() != null) {
            mView.get().onHideLoading();
        }
    }

    @Override
    public void unBindView() {
        // After this, mView is null and every helper becomes a no-op, even if doLogin is called
        // again.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

}
