/*
 * Maps each activation state to its integer code, 0 to 4; these numbers differ from the ReplyCode
 * values.
 */
package com.vallaria.yoyodata.utils.sealeds

/** 激活状态码 */
sealed class ActivateStatusSealed(val status: Int) {
    object CodeActive : ActivateStatusSealed(1)
    object CodeNotActive : ActivateStatusSealed(0)
    object CodeBeOverdue : ActivateStatusSealed(2)
    object CodeNotActiveOffLine : ActivateStatusSealed(3)
    object CodeSystemTimeException : ActivateStatusSealed(4)
}
