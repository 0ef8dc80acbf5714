/*
 * yyy2 is a factory lambda that returns a new, empty MutableLiveData on each call.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData

import com.lorrelin.sqllibrary.data.sys.sys_oper

    val yyy2= {
        MutableLiveData<sys_oper>()
    }
