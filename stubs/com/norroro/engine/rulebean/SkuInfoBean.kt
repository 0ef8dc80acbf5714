// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class SkuInfoBean {
    var sku: Sku? = null
    var saleTag: Int = 0
    var lockTag: Int = 0
    var existTag: Int = 0
}
