/*
 * Tree-list node: the parent link and children list form the tree, and level, root state and
 * parent expansion come from that link rather than from pId. Collapsing flows down to descendants,
 * and the check flags are kept per node without touching relatives.
 */
package com.lorrelin.wesley_ui.treeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：id / pId 连成树（根节点的 pId 为 "0" 或找不到的父 id）。
 */
public class Node {

    private String id;
    /**
     * Parent id as given; nothing in this class uses it to find the parent.
     */
    private String pId;
    private String name;
    /** 编号（类别、品牌、区域的 no 等） */
    private String no;
    private boolean isExpand;
    /**
     * -1 until an icon is set.
     */
    private int icon = -1;
    private Node parent;
    /**
     * Starts empty, so a new node is a leaf.
     */
    private List<Node> childrenNodes = new ArrayList<>();
    private boolean isChecked;
    private boolean isHideChecked;
    /** 列表中最后点击的一项 */
    private boolean isCheckedItem;

    public Node() {
    }

    public Node(String id, String pId, String name, String no) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public boolean isRoot() {
        // Uses the parent link, not pId, so a node counts as a root until setParent is called.
        return parent == null;
    }

    public boolean isLeaf() {
        return childrenNodes.size() == 0;
    }

    /** 父节点是否展开 */
    public boolean isParentExpand() {
        // A root has no parent and so returns false.
        return parent != null && parent.isExpand();
    }

    /** 层级：根节点为 0 */
    public int getLevel() {
        // Counts parents recursively; e.g. the child of a root's child has level 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时连同子节点一起收起 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing recurses to all descendants; expanding changes only this node, so children
        // reopen collapsed.
        if (!isExpand) {
            for (Node node : childrenNodes) {
                node.setExpand(false);
            }
        }
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        // Only sets this link; the parent's children list isn't updated here.
        this.parent = parent;
    }

    public List<Node> getChildrenNodes() {
        // Returns the list itself, so adding to it links a child.
        return childrenNodes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHideChecked() {
        return isHideChecked;
    }

    public void setHideChecked(boolean hideChecked) {
        isHideChecked = hideChecked;
    }

    public boolean isCheckedItem() {
        return isCheckedItem;
    }

    public void setCheckedItem(boolean checkedItem) {
        isCheckedItem = checkedItem;
    }

    @Override
    public String toString() {
        // Shows id, pId, name and checked only.
        return "Node{id='" + id + "', pId='" + pId + "', name='" + name + "', checked=" + isChecked + "}";
    }
}
