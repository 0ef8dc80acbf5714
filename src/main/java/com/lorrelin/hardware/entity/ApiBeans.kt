/*
 * Declares bare classes with no fields or methods, named as API types.
 */
package com.lorrelin.hardware.entity

// hardware/http/Api.kt 的请求/结果类：本模块没有调用方，只有类名
class GetCoupon
class GetDisSetBean
class GetDisSetResult
class GetIcPiMaster
class GetIcPiMasterEntry
class GetLift
class UpDisSetBean
class IcPiDetails
