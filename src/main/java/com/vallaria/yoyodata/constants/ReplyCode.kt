/*
 * Integer codes for Reply: 0 means success, -1 unknown, 1 to 8 are errors, and 100 and 101 report
 * initialization states rather than failures.
 */
package com.vallaria.yoyodata.constants

/** Reply 的 code */
object ReplyCode {
    const val Success = 0
    const val Unknown = -1
    const val ErrParams = 1
    const val ErrNotInit = 2
    const val ErrNotInitSo = 3
    const val ErrCamera = 4
    const val ErrNotActivate = 5
    const val ErrActivateStatusExpire = 6
    const val ErrActivateStatusOffLine = 7
    const val ErrSystemTimeException = 8
    const val InitSoSuccess = 100
    const val InitNeedLearning = 101
}
