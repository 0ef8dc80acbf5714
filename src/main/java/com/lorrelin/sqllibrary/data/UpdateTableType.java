/*
 * DownloadManager picks tables by this: ITEM and ALL_PRC use fixed lists, and All and Other use
 * the prefix rule.
 */
package com.lorrelin.sqllibrary.data;

/**
 * 数据下载范围：全部、全部价格、商品、其他
 */
public enum UpdateTableType {
    All, ALL_PRC, ITEM, Other
}
