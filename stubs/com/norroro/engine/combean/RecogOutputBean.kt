// Stand-in for the YoYo recognition engine SDK (com.norroro.engine, native .so not served): called members only.
package com.norroro.engine.combean

class RecogOutputBean {
    var recogID: Long = 0
    var callTime: Long = 0
    var vecYcAttri: Array<RecogYcAttriBean?>? = null
    var vecFeat: Array<RecogFeatBean?>? = null
}
