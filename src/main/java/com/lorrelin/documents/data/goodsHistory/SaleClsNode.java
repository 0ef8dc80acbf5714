/*
 * A node of a category tree. It wraps a bi_cls, the ids used when querying goods, its child nodes
 * and a selection flag. The second constructor builds the bi_cls from a name and an id.
 */
package com.lorrelin.documents.data.goodsHistory;

import com.lorrelin.sqllibrary.data.bi.bi_cls;

import java.util.List;

/**
 * 商品类别树的一个节点：类别、它及下级类别的ID（查商品用）、下级节点、是否选中
 */
public class SaleClsNode {
    private final bi_cls cls;
    private List<Integer> childCls;
    private List<SaleClsNode> childrenNodes;
    public boolean checkBox;
    /**
     * No constructor sets this flag, so it starts false.
     */
    public boolean isHasChild;
    /** 级别：1 大类 2 小类 */
    public int level;

    public SaleClsNode(bi_cls cls, List<Integer> childCls, List<SaleClsNode> childrenNodes) {
        this.cls = cls;
        this.childCls = childCls;
        this.childrenNodes = childrenNodes;
    }

    public SaleClsNode(String clsName, int clsId, int level, boolean checkBox, List<SaleClsNode> childrenNodes, List<Integer> childCls) {
        // Delegates with a new empty bi_cls, then fills its id and name. Only this constructor
        // sets level and checkBox, so the first one leaves level at 0.
        this(new bi_cls(), childCls, childrenNodes);
        cls.setCls_id(clsId);
        cls.setCls_name(clsName);
        this.level = level;
        this.checkBox = checkBox;
    }

    public bi_cls getCls() { return cls; }

    public List<Integer> getChildCls() { return childCls; }

    public void setChildCls(List<Integer> childCls) { this.childCls = childCls; }

    public List<SaleClsNode> getChildrenNodes() { return childrenNodes; }

    public void setChildrenNodes(List<SaleClsNode> childrenNodes) { this.childrenNodes = childrenNodes; }

    public boolean isCheckBox() { return checkBox; }

    public void setCheckBox(boolean checkBox) { this.checkBox = checkBox; }
}
