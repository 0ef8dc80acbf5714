package com.lorrelin.labeldesign.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** 标签模板中的一个字段 */
@Entity
data class LabelDetailed(
    @PrimaryKey(autoGenerate = true) var id: Int,
    var labelId: Int,
    var labelName: String,
    var labelAlias: String,
    var x: Int,
    var y: Int,
    var textSize: Int,
    var isSelect: Boolean,
    var barcodeWidth: Int = 1,
    var filedName: String = ""
) : Serializable
