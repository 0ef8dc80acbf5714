/*
 * Loading and error callbacks that the payment view interfaces inherit.
 */
package com.lorrelin.integrationPayment.base;

/** 各支付界面共有的加载和报错 */
public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);
}
