package com.lorrelin.corelibrary.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorrelin.corelibrary.base.BaseApp

/**
 * Checks one runtime permission against the application context. It only reads the current grant
 * and never requests anything.
 */
object PermissionUtil {

    /** 是否已获得该权限 */
    @JvmStatic
    fun isHavePermisson(permission: String): Boolean =
        ContextCompat.checkSelfPermission(BaseApp.context, permission) == PackageManager.PERMISSION_GRANTED
}
