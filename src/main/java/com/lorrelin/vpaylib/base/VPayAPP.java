/*
 * Static route to the application context held by BaseApp's companion, which
 * VPayDatabase.getInstance reads.
 */
package com.lorrelin.vpaylib.base;

import android.content.Context;

import com.lorrelin.corelibrary.base.BaseApp;

/** 威支付库取应用上下文 */
public class VPayAPP {
    public static Context getContext() {
        return BaseApp.Companion.getContext();
    }
}
