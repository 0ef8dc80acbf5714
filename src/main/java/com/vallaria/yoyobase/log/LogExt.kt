/*
 * Top-level shorthands that forward each message to the matching SLogUtils level.
 */
package com.vallaria.yoyobase.log

fun logI(msg: String?) = SLogUtils.i(msg)

fun logE(msg: String?) = SLogUtils.e(msg)

fun logD(msg: String?) = SLogUtils.d(msg)
