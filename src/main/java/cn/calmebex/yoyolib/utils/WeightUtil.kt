/*
 * Returns 1, meaning start recognition, when a positive weight is stable, at least
 * aiCheckMinWeight, and different from the last weight that triggered.
 */
package cn.calmebex.yoyolib.utils

import com.vallaria.yoyodata.sp.aiCheckMinWeight

/** 重量监控：稳定且变化到识别重量以上时触发一次识别（返回 1） */
object WeightUtil {
    var recCount = 0
    private var lastWeight = 0

    fun weightMonitor(weight: Int, isFreeze: Boolean): Int {
        if (weight <= 0) {
            lastWeight = 0
            recCount = 0
            return 0
        }
        // lastWeight changes only when a recognition triggers, so 500 then 500 fires once. Lifting
        // the load to 0 resets it.
        if (!isFreeze || weight < aiCheckMinWeight || weight == lastWeight) return 0
        lastWeight = weight
        return 1
    }
}
