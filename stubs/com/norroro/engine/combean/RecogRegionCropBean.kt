// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class RecogRegionCropBean(
    var x1: Int = 0, var y1: Int = 0, var x2: Int = 0, var y2: Int = 0,
    var x3: Int = 0, var y3: Int = 0, var x4: Int = 0, var y4: Int = 0
)
