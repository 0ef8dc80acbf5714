/*
 * Turns a flat list of Node objects into a tree, orders it for display and keeps the checked state
 * consistent across the tree. getSortedNodes links parents and children by comparing ids, then
 * walks each root depth-first, so every subtree sits right after its parent. It also expands nodes
 * down to the requested level. filterVisibleNode then picks the rows to show and resets each icon
 * from the node's children and expanded flag. setNodeChecked pushes a checkbox change down to
 * every descendant and then back up through the ancestors.
 */
package com.lorrelin.wesley_ui.treeListView;

import com.lorrelin.wesley_ui.R;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    /**
     * 过滤显示Nodes
     */
    public static List<Node> filterVisibleNode(List<Node> datas) {
        List<Node> result = new ArrayList<>();

        // The input order is kept, so the visible rows stay in the depth-first order built by
        // getSortedNodes.
        for (Node node : datas) {
            // 如果为根节点，或者上层目录为展开状态
            if (node.isRoot() || node.isParentExpand()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 根据Node排序
     */
    public static List<Node> getSortedNodes(List<Node> datas, int defaultExpandLevel, boolean hideChecked) throws IllegalArgumentException,
            IllegalAccessException {
        List<Node> result = new ArrayList<>();
        // 将用户数据转化为树形Node
        List<Node> nodes = convertData2Nodes(datas, hideChecked);
        // 拿到根节点
        List<Node> rootNodes = getRootNodes(nodes);

        for (Node node : rootNodes) {
            // Roots start at level 1, and each one's subtree is appended right after it, giving a
            // pre-order list.
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private static void addNode(List<Node> nodes, Node node,
                                int defaultExpandLeval, int currentLevel) {
        // 添加节点
        nodes.add(node);

        // Expansion stops at the given depth. With defaultExpandLevel 1, only the roots are
        // expanded, so only their direct children become visible; with 0, nothing is expanded.
        if (defaultExpandLeval >= currentLevel) {
            node.setExpand(true);
        }

        // 如果是叶子结点，结束
        if (node.isLeaf()) {
            return;
        }
        for (int i = 0; i < node.getChildrenNodes().size(); i++) {
            addNode(nodes, node.getChildrenNodes().get(i),
                    defaultExpandLeval, currentLevel + 1);
        }
    }

    /**
     * 获取根节点
     */
    public static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }
        return root;
    }

    /**
     * 传入普通数据构造TreeNode
     */
    private static List<Node> convertData2Nodes(List<Node> datas, boolean hideChecked) throws IllegalArgumentException,
            IllegalAccessException {
        // 设置节点是否显示复选框
        for (Node node : datas) {
            node.setHideChecked(hideChecked);
        }
        // Each pair of nodes is compared once, because j starts after i. Both directions are
        // tested, so a child is linked whether it comes before or after its parent in the list.
        // Node ids are compared with equals, so getId and getpId must not be null.
        for (int i = 0; i < datas.size(); i++) {
            Node n = datas.get(i);
            for (int j = i + 1; j < datas.size(); j++) {
                Node m = datas.get(j);
                if (n.getId().equals(m.getpId())) {
                    // 设置两个节点的父子关系
                    n.getChildrenNodes().add(m);
                    m.setParent(n);
                } else if (n.getpId().equals(m.getId())) {
                    n.setParent(m);
                    m.getChildrenNodes().add(n);
                }
            }
        }

        // 设置node的icon
        for (Node n : datas) {
            setNodeIcon(n);
        }

        // The list that was passed in is returned as is, with its nodes now linked and given
        // icons.
        return datas;
    }

    // 设置展开和关闭的图标
    private static void setNodeIcon(Node n) {
        if (n.getChildrenNodes().size() > 0 && n.isExpand()) {
            n.setIcon(R.drawable.ui_tree_listview_unfold);
        } else if (n.getChildrenNodes().size() > 0 && !n.isExpand()) {
            n.setIcon(R.drawable.ui_tree_listview_collapse);
        } else {
            // An icon of -1 marks a node with no children; the adapter hides the icon view for it.
            n.setIcon(-1);
        }
    }

    /**
     * 设置节点的选中状态（连带子节点和父节点）
     */
    public static void setNodeChecked(Node node, boolean checked) {
        // 设置当前节点选中状态
        node.setChecked(checked);
        // 设置子节点选中状态
        setChildrenNodeChecked(node, checked);
        // 设置父节点选中状态
        setParentNodeChecked(node);
    }

    /**
     * 设置子节点选中状态
     */
    private static void setChildrenNodeChecked(Node node, boolean checked) {
        node.setChecked(checked);
        if (!node.isLeaf()) {
            for (Node childrenNode : node.getChildrenNodes()) {
                setChildrenNodeChecked(childrenNode, checked);
            }
        }
    }

    /**
     * 设置父节点选中状态
     */
    private static void setParentNodeChecked(Node node) {
        // A parent ends up checked when at least one child is checked, and unchecked when none
        // are. The recursion then re-checks each ancestor up to a root. For example, unchecking
        // the only checked child also unchecks its parent, and then the grandparent is evaluated.
        if (!node.isRoot()) {
            Node parentNode = node.getParent();
            boolean hasChecked = false;
            for (Node childrenNode : parentNode.getChildrenNodes()) {
                if (childrenNode.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            parentNode.setChecked(hasChecked);
            // 递归
            setParentNodeChecked(parentNode);
        }
    }
}
