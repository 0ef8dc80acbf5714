package com.lorrelin.archives.data

/** 查询全部做法分类 */
class QueryMaketypelist
