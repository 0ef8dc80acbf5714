/*
 * Keeps the label fields read-only except isChecked, which can change after the object is created.
 */
package com.lorrelin.documents.data.proPack

data class VipLabel(
    val label_desc: String,
    val label_id: Int,
    val label_name: String,
    val softid: Int,
    val sys_flag: String,
    var isChecked: Boolean
)
