/*
 * Pairs a cy_maketype with its cy_makeinfo list and exposes the type to adapters through
 * AdapterCheck.
 */
package com.lorrelin.front.data

import com.lorrelin.corelibrary.mInterface.AdapterCheck
import com.lorrelin.sqllibrary.food_data.cy_makeinfo
import com.lorrelin.sqllibrary.food_data.cy_maketype

/**
 * makeType 制作分类
 * makeList 制作内容
 */
data class CYMakeDetail(
    var makeType: cy_maketype,
    var makeList: MutableList<cy_makeinfo>
) : AdapterCheck {
    /**
     * The check state comes only from makeType, not from makeList.
     */
    override fun boolCheck(): Boolean {
        return makeType.isCheck()
    }

    /**
     * The display text is the type's name.
     */
    override fun showData(): String {
        return makeType.getMaketype_name()
    }
}
