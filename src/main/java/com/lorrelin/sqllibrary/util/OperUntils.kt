/*
 * Checks cashier permissions by searching for grant codes as text. First it searches the logged-in
 * cashier's grant string from Parameters, otherwise the role grants of another employee who signs
 * in through a dialog. The callback fires only with true, on success; cancel or a failed check
 * never calls it.
 */
package com.lorrelin.sqllibrary.util

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.lorrelin.corelibrary.data.LogMessage

/**
 * 收银员权限：当前收银员有权限直接通过，否则由有权限的员工输入工号、密码授权
 */
class OperUntils {

    /** 当前收银员是否有该权限 */
    fun getOperGrant(grant: Int): Boolean = Parameters.mGrantStr().contains(grant.toString())

    /** 有权限或授权通过后回调true */
    fun getOperGrant(grant: Int, context: Context, callback: (Boolean) -> Unit) {
        // Without the permission, the dialog checks this grant alone, with grant2 null.
        if (getOperGrant(grant)) callback(true) else inputAuthorizationCode(grant, null, context, callback)
    }

    /** 输入授权员工的工号、密码，其角色有grant或grant2权限时回调true */
    fun inputAuthorizationCode(grant: Int, grant2: Int?, context: Context, callback: (Boolean) -> Unit) {
        val no = EditText(context).apply { hint = "工号" }
        val pw = EditText(context).apply {
            hint = "密码"
            // The variation flag masks the typed password.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(no)
            addView(pw)
        }
        AlertDialog.Builder(context).setTitle("该操作员无此权限，请授权").setView(layout)
            .setNegativeButton("取消", null)
            .setPositiveButton("授权") { _, _ ->
                if (isGranted(no.text.toString(), pw.text.toString(), grant, grant2)) {
                    // Logs the authorizing employee number and the grant before the callback runs.
                    LogSaveUtil.save(LogMessage("0", "员工${no.text}授权：$grant"))
                    callback(true)
                } else {
                    // The dialog closes on either button, so a failed attempt needs a fresh call
                    // to try again.
                    Toast.makeText(context, "工号、密码错误或该员工无此权限", Toast.LENGTH_SHORT).show()
                }
            }.show()
    }

    private fun isGranted(operNo: String, pw: String, grant: Int, grant2: Int?): Boolean {
        // An unknown employee number ends the check with false.
        val oper = DaoUtils.getmSysOperManager().queryOperNo(operNo) ?: return false
        // The password is compared as plain text with the stored oper_pw.
        if (oper.oper_pw != pw) return false
        // A role with no grant row, or a null grant string, also gives false.
        val grants = DaoUtils.getSysGrantAndroidManager().queryByRoleId(oper.role_id)?.grant_str ?: return false
        // Matching is by substring, so grant 5 matches any grant string that contains the digit 5;
        // grant2 offers a second acceptable code.
        return grants.contains(grant.toString()) || (grant2 != null && grants.contains(grant2.toString()))
    }
}
