/*
 * The super-operator check comes first. Anyone else passes only when the grant string contains
 * ROLE_ARCHIVES; otherwise a warning toast is shown and true is returned.
 */
package com.lorrelin.archives.util

import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.Parameters

/** 档案修改权限：超级管理员，或权限串含档案管理的操作员 */
class AccessControl {
    /** 无权限时提示并返回 true */
    fun isNoAccess(): Boolean {
        if (Parameters.isSupOer() || Parameters.mGrantStr().contains(Constant.ROLE_ARCHIVES)) return false
        MyToast.showWarning("该操作员无档案管理权限")
        return true
    }
}
