package com.lorrelin.sqllibrary.food_data

/** 就餐方式（0 堂食、1 打包、2 外卖；即桌台单的 site_type），ischecked 为选中 */
class cy_eat_type(var eat_type: Int, var ischecked: Boolean)
