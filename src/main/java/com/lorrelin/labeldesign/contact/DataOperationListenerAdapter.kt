package com.lorrelin.labeldesign.contact

/** 只需重写用到的回调 */
abstract class DataOperationListenerAdapter : DataOperationListener
