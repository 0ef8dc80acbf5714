/*
 * Base ListView adapter that keeps two lists. mAllNodes is the full depth-first tree from
 * TreeHelper.getSortedNodes; mNodes is the visible subset that ListView positions refer to. Each
 * change to the structure edits mAllNodes, rebuilds mNodes with filterVisibleNode and then calls
 * notifyDataSetChanged. A row click toggles expansion, moves the text highlight and calls the
 * listener, in that order. Subclasses build the row view in getConvertView, and getView adds
 * indentation by level.
 */
package com.lorrelin.wesley_ui.treeListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {

    /**
     * 存储所有可见的Node
     */
    protected List<Node> mNodes;
    /**
     * 存储所有的Node（包括可见的和不可见的）
     */
    protected List<Node> mAllNodes;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * 节点点击事件监听接口
     */
    public OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * 节点点击事件监听接口
     */
    public interface OnTreeNodeClickListener {

        /**
         * 点击事件
         *
         * @param node     点击的节点
         * @param position 点击的位置
         */
        void onClick(Node node, int position);

        /**
         * check状体改变事件
         *
         * @param checkedItem     修改checked状态的节点
         * @param position        改变的位置
         * @param checkedItemList 修改checked状态的节点集合
         */
        void onCheckChange(Node checkedItem, int position, List<Node> checkedItemList);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * The constructor replaces any item click listener already set on the given ListView.
     */
    public TreeListViewAdapter(ListView treeView, Context context, List<Node> data,
                               int defaultExpandLevel, boolean hideChecked) throws IllegalArgumentException,
            IllegalAccessException {
        this.mContext = context;
        mAllNodes = TreeHelper.getSortedNodes(data, defaultExpandLevel, hideChecked);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);

        // 设置节点点击时，可以展开以及关闭
        treeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The clicked row keeps its position after the toggle, because only its
                // descendants, which come after it, appear or disappear. So the lookups below
                // still point at the same node.
                expandOrCollapse(position);
                checkItemTextColor(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    /**
     * 选中某条item，字体变相应的颜色
     */
    private void checkItemTextColor(int expandedPosition) {
        // 先把所有的选中的都去除
        for (Node node : mNodes) {
            // Only visible nodes are cleared, so a hidden node keeps its highlight flag until it
            // becomes visible and another row is clicked.
            node.setCheckedItem(false);
        }
        // 设置当前选中的Position
        Node checkedNode = mNodes.get(expandedPosition);
        if (checkedNode != null) {
            checkedNode.setCheckedItem(true);
        }
        // 刷新TreeView
        notifyDataSetChanged();
    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);

        // Clicking a leaf does nothing here, but the caller still highlights it and reports the
        // click.
        if (node == null || node.isLeaf())
            return;

        // 点开，获取下一层的所有内容
        node.setExpand(!node.isExpand());
        // 重新过滤显示
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        this.notifyDataSetChanged();// 刷新视图
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever nodes are expanded, added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * 修改显示方式
     */
    public void updateView(boolean newHideChecked) {
        // Showing or hiding checkboxes does not change which rows are visible, so mNodes is not
        // rebuilt.
        for (Node n : mAllNodes) {
            n.setHideChecked(newHideChecked);
        }

        notifyDataSetChanged();
    }

    public abstract View getConvertView(Node node, int position, View convertView,
                                        ViewGroup parent);

    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    /**
     * The new list is used as given, without sorting or linking, and the view is not refreshed.
     * The caller must supply a depth-first, linked list and then call notifyDataSetChanged.
     */
    public void setAllNodes(List<Node> allNodes) {
        // mNodes is rebuilt here from the new list.
        this.mAllNodes = allNodes;
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
    }

    /**
     * 删除节点
     */
    public void delNode(Node delNode) {
        if (!delNode.isLeaf()) {
            // 删除所有子节点
            removeDescendants(delNode);
        }
        // 删除本身
        mAllNodes.remove(delNode);
        // 删除父节点中的自己
        if (!"0".equals(delNode.getpId())) {
            for (Node parentNode : mAllNodes) {
                if (parentNode.getId().equals(delNode.getpId())) {
                    parentNode.getChildrenNodes().remove(delNode);
                    break;
                }
            }
        }

        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        this.notifyDataSetChanged();
    }

    /**
     * Works depth-first, removing each level's children from mAllNodes. The deleted nodes' own
     * children lists are left unchanged.
     */
    private void removeDescendants(Node node) {
        for (Node child : node.getChildrenNodes()) {
            removeDescendants(child);
        }
        mAllNodes.removeAll(node.getChildrenNodes());
    }

    /**
     * 添加子节点
     */
    public void addNode(Node newNode) {
        // 判断新增节点ID是否存在
        for (Node oldNode : mAllNodes) {
            // 如果存在，抛出异常
            if (oldNode.getId().equals(newNode.getId())) {
                throw new RuntimeException("新增节点ID已存在！");
            }
        }
        // 新增节点
        if (!"0".equals(newNode.getpId())) { // 如果不是新增根节点
            // 遍历查找父节点
            for (int i = 0; i < mAllNodes.size(); i++) {
                Node parentNode = mAllNodes.get(i);
                if (newNode.getpId().equals(parentNode.getId())) {
                    newNode.setParent(parentNode);

                    // 寻找父节点的下一个兄弟节点位置，添加到它之前
                    TreeIndex index = new TreeIndex();
                    // The descendants are counted before the new node is added to the children
                    // list. The new node is then inserted just after the parent's whole subtree,
                    // as its last child. For example, a parent at i=2 with three descendants puts
                    // the new node at index 6.
                    getPosition(parentNode, index);
                    parentNode.getChildrenNodes().add(newNode);

                    mAllNodes.add(i + index.getIndex() + 1, newNode);
                    break;
                }
            }
        } else {
            // A new root goes at the end, after every existing subtree.
            mAllNodes.add(newNode);
        }

        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        this.notifyDataSetChanged();
    }

    /**
     * 根据parentNode寻找下一个位置
     */
    private void getPosition(Node parentNode, TreeIndex index) {

        // Adds this node's child count, then recurses, so the shared TreeIndex ends up holding the
        // total number of descendants.
        index.setIndex(index.getIndex() + parentNode.getChildrenNodes().size());

        for (int i = 0; i < parentNode.getChildrenNodes().size(); i++) {
            getPosition(parentNode.getChildrenNodes().get(i), index);
        }
    }
}
