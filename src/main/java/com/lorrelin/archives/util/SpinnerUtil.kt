package com.lorrelin.archives.util

/** 建议加价的工具类（做法资料只创建它，不调用成员） */
class SpinnerUtil
