/*
 * A mutable tree node: childrenNodes holds sub-nodes and starts empty, and childCls stays null
 * until assigned.
 */
package com.lorrelin.front.data

/** 销售界面的商品分类节点：子分类与要查询的分类id（含全部下级） */
class SaleClsNode(var clsId: Int = 0, var clsName: String? = null) {
    var checkBox: Boolean = false
    var isHasChild: Boolean = false
    var childrenNodes: List<SaleClsNode> = emptyList()
    var childCls: List<Int>? = null
}
