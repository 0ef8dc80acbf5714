package com.lorrelin.barcodescale.util

/** 汉印LPQ80：与 HT100 同为 TSPL 指令 */
class HanYinLPQ80Utils : HanYinUtil()
