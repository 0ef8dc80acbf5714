/*
 * Only one product line, BQC, with code 0.
 */
package com.vallaria.yoyodata.utils.sealeds

/** 产品线 */
sealed class ProductLineSealed(val line: Int) {
    object BQC : ProductLineSealed(0)
}
