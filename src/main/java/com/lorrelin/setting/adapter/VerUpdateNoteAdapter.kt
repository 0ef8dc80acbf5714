/*
 * Fills each release-note row with its version, date and notes.
 */
package com.lorrelin.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.setting.R
import com.lorrelin.setting.data.VerUpdateNoteEntry

/** 版本更新说明列表 */
class VerUpdateNoteAdapter : BaseQuickAdapter<VerUpdateNoteEntry, BaseViewHolder>(R.layout.setting_item_ver_update_note) {
    override fun convert(holder: BaseViewHolder, item: VerUpdateNoteEntry) {
        // The vararg notes become one text with one note per line; an entry with no notes shows an
        // empty text.
        holder.setText(R.id.tv_version, item.version).setText(R.id.tv_date, item.date)
            .setText(R.id.tv_notes, item.notes.joinToString("\n"))
    }
}
