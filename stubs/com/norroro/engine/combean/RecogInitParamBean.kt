// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

import com.norroro.engine.enums.RecogFeatureModeType
import com.norroro.engine.enums.RecogPlatformType

class RecogInitParamBean(
    var code: String,
    var workPath: String,
    var featureMode: RecogFeatureModeType,
    var platform: RecogPlatformType
)
