/*
 * A lambda that reads one branch system setting on each call and is true only when its var_value
 * is exactly the string "1".
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.sqllibrary.util.DaoUtils

internal val ScannerFoldFlag =
    {
        DaoUtils.getSystemBranchManager().loadById(40056)//是否开启折叠扫码枪输入
            .var_value == "1"
    }
