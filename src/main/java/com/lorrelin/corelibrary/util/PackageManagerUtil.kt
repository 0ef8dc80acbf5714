package com.lorrelin.corelibrary.util

import com.lorrelin.corelibrary.base.BaseApp

/**
 * Looks up this package's versionName. A null name or any lookup exception gives an empty string.
 */
object PackageManagerUtil {

    /** 本应用的版本名 */
    @JvmStatic
    fun getPackageCodeName(): String = try {
        val ctx = BaseApp.context
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
