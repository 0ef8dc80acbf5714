/*
 * Loading callbacks; BaseFragment answers them with a ProgressDialog.
 */
package com.lorrelin.vpaylib.base;

/** MVP 视图：加载提示 */
public interface BaseView {
    void onShowLoading(String msg);

    void onHideLoading();
}
