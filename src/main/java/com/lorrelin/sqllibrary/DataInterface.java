/*
 * Lets a checkable list read a row's name, id and check state, and set that state.
 */
package com.lorrelin.sqllibrary;

/**
 * 可勾选的列表数据
 */
public interface DataInterface {
    String onGetItemName();

    int onGetItemId();

    Boolean onGetCheckStatus();

    void onSetCheckStatus(boolean isChecked);
}
