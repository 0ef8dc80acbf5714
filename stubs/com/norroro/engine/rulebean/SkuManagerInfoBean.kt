// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class SkuManagerInfoBean {
    var mode: Int = 0
    var skuListSize: Int = 0
    var skuList: Array<SkuInfoBean>? = null
}
