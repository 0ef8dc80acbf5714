package com.lorrelin.documents.data.proPack

/** 新增活动返回的活动ID */
class ProPackAddResult(val spec_id: Int)
