// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class SdkConfigBean {
    var isLoadSoDynamically: Boolean = false
    var rootPath: String? = null
    var isOnlyLoad3288: Boolean = false
    var sdkDistinguishThreadNum: Int = 1
    var productLine: Int? = null
    private var skuOutLimit: Int? = null
    var isRealLearning: Boolean = false

    fun getSkuOutLimit() = skuOutLimit

    fun setSkuOutLimit(limit: Int) {
        skuOutLimit = limit
    }
}
