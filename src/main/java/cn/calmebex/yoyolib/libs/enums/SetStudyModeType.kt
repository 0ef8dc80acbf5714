/*
 * Five study-data operations with mode values 0 through 4.
 */
package cn.calmebex.yoyolib.libs.enums

/** 学习数据操作 */
enum class SetStudyModeType(val mode: Int) {
    SAVE(0),
    EXPORT(1),
    MERGER(2),
    REPLACE(3),
    UNCONDITIONAL_APPEND(4)
}
