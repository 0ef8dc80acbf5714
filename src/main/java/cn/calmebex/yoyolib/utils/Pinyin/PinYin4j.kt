/*
 * Keeps only the letters and digits of a name, so spaces and punctuation are removed. Null stays
 * null.
 */
package cn.calmebex.yoyolib.utils.Pinyin

/** 商品名清理：去掉空白与符号，只留文字和数字 */
object PinYin4j {
    @JvmStatic
    fun cleanSpecialChar(name: String?): String? = name?.filter { it.isLetterOrDigit() }
}
