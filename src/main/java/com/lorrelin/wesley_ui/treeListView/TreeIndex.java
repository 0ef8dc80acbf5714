/*
 * Wraps one mutable int so that recursive calls can share and advance a single counter.
 */
package com.lorrelin.wesley_ui.treeListView;

/**
 * 递归计数用的可变下标（addNode 计算插入位置）。
 */
public class TreeIndex {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
