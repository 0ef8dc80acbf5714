/*
 * Single hook that a view calls when it goes away; BaseFragment.onDestroy and
 * FastPaymentManager.onDestroy call unBindView.
 */
package com.lorrelin.vpaylib.base;

/** MVP 主持者：界面销毁时解绑 */
public interface BasePresenter {
    void unBindView();
}
