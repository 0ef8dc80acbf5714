package com.lorrelin.documents.data.proTimePeriod

/** 新增活动返回的活动ID */
class ProTimePerAddResult(val spec_id: Int)
