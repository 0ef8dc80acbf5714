/*
 * Operations the view model can ask the sale screen to open.
 */
package com.lorrelin.front.ui.sale

/** 销售界面要打开的操作 */
enum class SaleFunType {
    ChangeNumber, ChangeNumberCY
}
