// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.rulebean

class Sku {
    var skuCode: String? = null
    var skuName: String? = null
}
