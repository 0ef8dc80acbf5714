/*
 * Binds each visible node to a row with an icon, a name and an optional checkbox, reusing row
 * views through a ViewHolder. A checkbox change applies TreeHelper.setNodeChecked to the node, its
 * descendants and its ancestors. It then gathers every checked node from mAllNodes, including
 * hidden ones, passes them to onCheckChange and refreshes the list so the affected rows redraw.
 */
package com.lorrelin.wesley_ui.treeListView;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrelin.wesley_ui.R;

import java.util.ArrayList;
import java.util.List;

public class TreeListAdapter extends TreeListViewAdapter {

    public TreeListAdapter(ListView treeView, Context context, List<Node> data,
                           int defaultExpandLevel, boolean hideChecked) throws IllegalArgumentException,
            IllegalAccessException {
        super(treeView, context, data, defaultExpandLevel, hideChecked);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView,
                               ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Otherwise the cached holder
        // saves the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_treelist_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.treeNodeIcon_iv = convertView.findViewById(R.id.treeNodeIcon_iv);
            viewHolder.treeNodeName_tv = convertView.findViewById(R.id.treeNodeName_tv);
            viewHolder.treeNodeCheck_cb = convertView.findViewById(R.id.treeNodeCheck_cb);
            viewHolder.treeNode_rl = convertView.findViewById(R.id.treeNode_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置节点图标
        if (node.getIcon() == -1) {
            viewHolder.treeNodeIcon_iv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.treeNodeIcon_iv.setVisibility(View.VISIBLE);
            viewHolder.treeNodeIcon_iv.setImageResource(node.getIcon());
        }
        // A recycled row still carries the listener of the node it last showed. It must be removed
        // before setChecked, or that call would change the other node's state.
        viewHolder.treeNodeCheck_cb.setOnCheckedChangeListener(null);
        viewHolder.treeNodeCheck_cb.setChecked(node.isChecked());
        if (node.isHideChecked()) {
            viewHolder.treeNodeCheck_cb.setVisibility(View.GONE);
        } else {
            viewHolder.treeNodeCheck_cb.setVisibility(View.VISIBLE);
            // 设置CheckBox的背景
            setCheckBoxBg(viewHolder.treeNodeCheck_cb, node.isChecked());
            viewHolder.treeNodeCheck_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The cascade, the callback and the refresh happen only when
                    // TreeOnClickUtil.isFastClick() returns true.
                    if (TreeOnClickUtil.isFastClick()) {
                        // 设置节点选中状态
                        TreeHelper.setNodeChecked(node, isChecked);
                        Log.i("====" + isChecked + position, node.toString());
                        List<Node> checkedNodeList = new ArrayList<>();
                        // This loop variable hides the outer node only inside the loop. The
                        // callback below still receives the node bound to this row.
                        for (Node node : mAllNodes) {
                            if (node.isChecked()) {
                                checkedNodeList.add(node);
                            }
                        }
                        if (onTreeNodeClickListener != null) {
                            onTreeNodeClickListener.onCheckChange(node, position, checkedNodeList);
                        }
                        // The cascade can change other rows, and the checkbox background is only
                        // set at bind time, so the whole list is rebound.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // 设置复选框选中状态
        viewHolder.treeNodeCheck_cb.setChecked(node.isChecked());
        // 设置节点名称
        viewHolder.treeNodeName_tv.setText(node.getName());
        // 选中某个字体变色
        if (node.isCheckedItem()) {
            // The highlight follows isCheckedItem, which an item click sets. It is separate from
            // the checkbox state.
            viewHolder.treeNodeName_tv.setTextColor(Color.parseColor("#32B0FD"));
        } else {
            viewHolder.treeNodeName_tv.setTextColor(Color.parseColor("#777777"));
        }
        return convertView;
    }

    /**
     * 设置复选框的背景
     */
    private void setCheckBoxBg(final CheckBox treeNodeCheck_cb, boolean isChecked) {
        if (isChecked) {
            treeNodeCheck_cb.setBackgroundResource(R.drawable.ui_check_t);
        } else {
            treeNodeCheck_cb.setBackgroundResource(R.drawable.ui_check_f);
        }
    }

    /**
     * Holds the row's child views so a recycled row can be rebound without looking them up again.
     */
    private static final class ViewHolder {
        ImageView treeNodeIcon_iv;
        TextView treeNodeName_tv;
        CheckBox treeNodeCheck_cb;
        RelativeLayout treeNode_rl;
    }
}
