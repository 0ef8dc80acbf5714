/*
 * Reads every area row from the local DAO and turns each one into a tree Node keyed by its id and
 * its parent id.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node

suspend fun loadAreaNodes(): MutableList<Node> {
    //将bi_area 转换成 node
    val list = DaoUtils.getmBiAreaManager().queryNotRXAll()

    val mLists = mutableListOf<Node>()
    for (bi_area in list) {
        val d = bi_area.run {
            Node(area_id.toString(), parent_id.toString(), area_name, area_no)
        }
        mLists.add(d)
    }

    // Puts a synthetic entry at index 0, before the area rows; its id, parent id and number are
    // all "all".
    mLists.add(0, Node("all", "all", "全部", "all"))
    return mLists
}
