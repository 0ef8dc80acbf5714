package com.lorrelin.setting.data

/** 一次版本的更新说明：版本、发布日期、各条说明 */
class VerUpdateNoteEntry(val version: String, val date: String, vararg val notes: String)
