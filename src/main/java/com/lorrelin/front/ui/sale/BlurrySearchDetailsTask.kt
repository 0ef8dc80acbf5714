/*
 * Suspend task that resolves an entered code for the sale view model: it stores the code as
 * scanCode, then either acts on one item found by queryByItemEndSix or sets a blurry query builder
 * and calls queryDetail. The end-six lookup runs only when the record loaded by id 40055 has
 * var_value "1", the code has at least six characters and isCustomKeyboard is false. In every
 * other case isWeighing picks the weighing or plain blurry query.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BlurrySearchDetailsTask(private val model: SaleViewModel,private val data:String,private val isCustomKeyboard:Boolean,private val isWeighing:Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        model.scanCode = data
        if(DaoUtils.getSystemBranchManager().loadById(40055).var_value == "1" && data.length>=6 ){
            if(!isCustomKeyboard){
                DaoUtils.getmBiTItemInfoManger().queryByItemEndSix(data)?.let { item->
                    withContext(Dispatchers.Main){
                        // item_flag 1 is refused with an error toast, 3 is published through
                        // mUnPicItem, and any other flag sets the unit value and adds the item to
                        // the shopping list.
                        when(item.item_flag){
                            1->{
                                MyToast.showError("称重商品无法直接加入购物车")
                            }
                            3->{
                                model.mUnPicItem.value = item
                            }
                            else->{
                                model.setUnitValue(item)
                                model.addShopping(item)
                            }
                        }
                    }
                }?:let {
                    //查询不到数据，则用默认模糊查询
                    model.builder = DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearch(data)
                    model.queryDetail()
                }
            }else{
                model.builder = if(isWeighing){
                    DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearchWeighing(data)
                }else{
                    DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearch(data)
                }
                model.queryDetail()
            }

        }else{
            model.builder = if (isWeighing){
                DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearchWeighing(data)
            }else{
                DaoUtils.getmBiTItemInfoManger().queryByItemBlurrySearch(data)
            }

            model.queryDetail()
        }
    }
}
