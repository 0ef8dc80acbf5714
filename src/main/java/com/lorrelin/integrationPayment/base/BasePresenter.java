/*
 * Holds one view reference for a presenter: attachView replaces it, detachView clears it, and
 * isAttach reports whether one is set.
 */
package com.lorrelin.integrationPayment.base;

/** MVP 的 Presenter 基类：持有 View */
public class BasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isAttach() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
