/*
 * Each recognition mode carries an integer code from 0 to 2; compare a stored int against mode.
 */
package com.vallaria.yoyodata.utils.sealeds

/** 识别模式：生鲜、零食、通用 */
sealed class ProductAiModeSealed(val mode: Int) {
    object FreshMode : ProductAiModeSealed(0)
    object SnackMode : ProductAiModeSealed(1)
    object CurrencyMode : ProductAiModeSealed(2)
}
