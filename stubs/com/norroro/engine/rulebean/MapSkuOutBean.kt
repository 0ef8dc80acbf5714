// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapSkuOutBean {
    var skuList: Array<Sku>? = null
}
