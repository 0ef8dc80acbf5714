package com.lorrelin.sqllibrary.data.bi

/** 商品供应商记录：采购订货单合并选中商品时由调用方给出 */
class bi_item_sup
