package com.vallaria.yoyonet.http.base

import androidx.lifecycle.ViewModel

/** SDK 页面的 ViewModel 基类 */
open class BaseViewModel : ViewModel()
