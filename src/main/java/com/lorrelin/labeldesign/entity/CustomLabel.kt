package com.lorrelin.labeldesign.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/** 自定义标签模板 */
@Entity
data class CustomLabel(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var labelName: String,
    var width: Int,
    var height: Int,
    var columnNum: Int,
    var isSystem: Boolean,
    var type: Int,
    @Ignore var data: MutableList<LabelDetailed>? = null
) : Serializable
