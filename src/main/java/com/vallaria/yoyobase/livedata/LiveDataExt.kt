package com.vallaria.yoyobase.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope

/** 协程构建 LiveData（lifecycle 的 liveData） */
fun <T> liveData(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> = androidx.lifecycle.liveData(block = block)
