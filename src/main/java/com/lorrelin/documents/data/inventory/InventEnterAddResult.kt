package com.lorrelin.documents.data.inventory

/** 新增盘点单返回的单据 */
class InventEnterAddResult : InventEnterQueryResult()
