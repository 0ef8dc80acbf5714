package com.lorrelin.documents.data.goodsHistory;

import com.lorrelin.sqllibrary.data.bi.bi_cls;

import java.util.List;

/**
 * 商品类别树的一个节点：类别、它及下级类别的ID（查商品用）、下级节点、是否选中
 */
public class SaleClsNode {
    private final bi_cls cls;
    private List<Integer> childCls;
    private final List<SaleClsNode> childrenNodes;
    private boolean checkBox;

    public SaleClsNode(bi_cls cls, List<Integer> childCls, List<SaleClsNode> childrenNodes) {
        this.cls = cls;
        this.childCls = childCls;
        this.childrenNodes = childrenNodes;
    }

    public bi_cls getCls() { return cls; }

    public List<Integer> getChildCls() { return childCls; }

    public void setChildCls(List<Integer> childCls) { this.childCls = childCls; }

    public List<SaleClsNode> getChildrenNodes() { return childrenNodes; }

    public boolean isCheckBox() { return checkBox; }

    public void setCheckBox(boolean checkBox) { this.checkBox = checkBox; }
}
