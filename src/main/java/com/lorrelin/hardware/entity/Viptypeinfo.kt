package com.lorrelin.hardware.entity

//viptype_id:会员类型编号
//viptype_name:会员类型名称
//vip_level:会员级别
//level_flag:是否有级别课程限制
//level_value:级别值
//valid_flag:会员期限标志
//valid_nums:有效期月数
//notvalid_type:到期后处理方式
//buy_flag:是否可以购买
//new_flag:是否为新会员
//softid:系统编号
//pic_id:logo图标编号
//spare_flag:备用符
//integral_flag:是否记录积分
//sour_no:汇总会员号
data class Viptypeinfo(
    var softid:Int,
    var viptype_id:Int,
    var viptype_name:String,
    var vip_level:Int,
    var spare_flag:String,
    var integral_flag:String,
    var sour_no:String,
    var pic_id:Int,
    var limit_flag:String,
    var level_flag:String,
    var level_value:Int,
    var valid_flag:Int,
    var valid_nums:Int,
    var notvalid_type:Int,
    var buy_flag:String,
    var new_flag:String
)
