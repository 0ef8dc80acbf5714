package com.lorrelin.setting.data

/** 小票设置的一行：名称和数值（份数、长度、字宽） */
data class TicketBean(val name: String, var number: Int)
