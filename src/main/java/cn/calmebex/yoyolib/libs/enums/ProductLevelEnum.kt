/*
 * Four product editions mapped to integer codes 0 through 3.
 */
package cn.calmebex.yoyolib.libs.enums

/** 产品等级 */
enum class ProductLevelEnum(val code: Int) {
    CommunityEdition(0),
    StandardEdition(1),
    UltimateEdition(2),
    SnackEdition(3)
}
