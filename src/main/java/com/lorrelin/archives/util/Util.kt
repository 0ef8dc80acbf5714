package com.lorrelin.archives.util

/** 档案工具类（角色权限只创建它，不调用成员） */
class Util
