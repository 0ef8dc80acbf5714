package com.lorrelin.documents.data.proTimeLimit

/** 新增活动返回的活动ID */
class ProTimeLimitAddResult(val spec_id: Int)
