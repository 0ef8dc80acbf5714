package com.lorrelin.vip.data

//草稿箱 保存会员优惠和等级优惠
data class Privspec(
    val softid:Int?=null,
    val priv_id:Int?=null,
    val sort_id:Int?=null,
    val give_type:Int,//是数值赠送方式(1:无赠送;2:赠送固定商品;3:赠送指定商品;4:赠送随机商品
    val giftact_id:Int,//是数值 赠送活动id
    val give_nums:Int,//是数值  赠送商品数量
    val month_day:Int,//是数值 是 月 每月某日(1～26) 注意1号到26号随意填写1至26之间的数字.
    val week_str:String,//是字符 是 周 0,1,2,3,4,5,6
    //0=星期日，1=星期一，2=星期二，3=星期三，4=星期四，5=星期五，6=星期六
    //星期一时week_str="1";
    //星期一和星期二时week_str="1,2"；.....依次类推
    val year_day:String,//是字符  是年  1月1日到12月31日 格式：月-日
    //比如１月１日传01-01，
    //比如１２月３１日传12-31，
    //如果同时设置了给某个客户赠送商品,月份前会自动加上客户的生日月份.例如:客户生日为z月x日,赠送设置.1月1日是"01-01"==>x-02-01
    val giftact_name:String//是字符 赠送活动名称
)
