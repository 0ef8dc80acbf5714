package com.lorrelin.hardware.entity

/** 刷脸用途：支付 / 会员登录 */
enum class FaceType { FACE_PAY, FACE_USER }
