/*
 * Base fragment for the pay screens. onCreateView inflates the layout that a subclass names.
 * onViewCreated then builds the presenter before it calls init, so init can already use
 * mPresenter. One non-cancelable ProgressDialog serves both onShowLoading and onHideLoading.
 * onDestroy closes that dialog and unbinds the presenter.
 */
package com.lorrelin.vpaylib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** 威支付界面基类：布局、主持者、加载提示 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    /**
     * Created on the first onShowLoading and reused after that; it stays null if loading was never
     * shown.
     */
    private ProgressDialog mLoading;

    public abstract P setPresenter();

    protected abstract int setLayoutRes();

    protected abstract void init(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before init, so a subclass's init may call into mPresenter.
        mPresenter = setPresenter();
        init(view);
    }

    @Override
    public void onShowLoading(String msg) {
        // A detached fragment has no activity to host the dialog, so the request is dropped.
        if (getActivity() == null) return;
        if (mLoading == null) {
            mLoading = new ProgressDialog(getActivity());
            // Not cancelable, so Back or an outside tap cannot close it; only onHideLoading does.
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(msg);
        mLoading.show();
    }

    @Override
    public void onHideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing before the presenter is released.
        onHideLoading();
        if (mPresenter != null) {
            mPresenter.unBindView();
        }
    }
}
