// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class MapSkuFeatInfo {
    var sku: Sku? = null
    var featLength: Int = 0
}
