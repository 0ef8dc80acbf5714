/*
 * Binds BaseManager to the local_bi_item_sort entity class and adds no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.localManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.local.local_bi_item_sort;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 分类商品排序 local_bi_item_sort
 */
public class LocalBiClsItemSortManager extends BaseManager<local_bi_item_sort> {
    public LocalBiClsItemSortManager(Context context) {
        super(context, local_bi_item_sort.class);
    }
}
