package com.lorrelin.documents.data.proFullDis

import java.io.Serializable

/** 促销新增页的标题与活动范围：0全部商品 1指定商品 2指定类别 3指定品牌 */
class TitleData(var name: String = "", var position: Int = 0) : Serializable
