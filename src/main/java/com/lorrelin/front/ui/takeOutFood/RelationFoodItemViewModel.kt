/*
 * Keeps the takeout food items for a screen that links items, in a LiveData that the UI observes.
 * A private copy of the last full load lets the screen narrow the list to linked items and later
 * restore it. Items come from a network query or from a fixed in-memory sample. Category rows are
 * read from the local database and turned into tree Node objects. Network calls run inside
 * launchOnUITryCatch, show a loading indicator and report a failed result by toast.
 */
package com.lorrelin.front.ui.takeOutFood

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.SetWaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.WaiMaiFoodItem
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.wesley_ui.treeListView.Node

class RelationFoodItemViewModel : BaseViewModel() {
    val foodItemList = MutableLiveData<List<WaiMaiFoodItem>>()

    fun setFoodItemList(data : List<WaiMaiFoodItem>) {
        foodItemList.value = data
    }

    /**
     * Holds the unfiltered list so that queryNotRelation(false) can bring it back after filtering;
     * it starts empty.
     */
    private var foodList : List<WaiMaiFoodItem>? = mutableListOf()

    val cla: MutableLiveData<List<Node>> = MutableLiveData()

    /**
     * 获取商品类型
     */
    fun loadingCls() {
        launchOnUITryCatch({
            // Each category becomes a Node whose first two arguments are its own id and its parent
            // id as strings.
            val listCls = DaoUtils.getmBiTItemClsManager().queryNotRXAll()
            val stringToNode: MutableList<Node> = mutableListOf()
            for (item in listCls) {
                stringToNode.add(
                    Node(
                        item.cls_id.toString(),
                        item.parent_id.toString(),
                        item.cls_name,
                        item.cls_no
                    )
                )
            }
            cla.value = stringToNode
        })
    }

    fun loadingFoodItem(isNet: Boolean, isRelation: Boolean? = false, str: String? = null, success: () -> Unit) {
        // When isNet is true the method returns at once, so no request is made and success is
        // never called.
        if (isNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onQuarryWaiMaiFoodItemAsync(QueryWaiMaiFoodItem("0000",str))
            // A non-null result with code 0 counts as success; a null result reaches showError
            // with a null note.
            if (result != null && result.result == 0) {
                val list = result.data as MutableList<WaiMaiFoodItem>
                // The full list is stored before any filtering, so a relation filter narrows only
                // what is shown.
                foodList = list
                foodItemList.value = if(isRelation == true){
                    val relationList = mutableListOf<WaiMaiFoodItem>()
                    list.forEach {item->
                        if(item.getIsRelation()){
                            relationList.add(item)
                        }
                    }
                    relationList
                }else{
                    list
                }
                success()
            } else {
                MyToast.showError(result?.resultNote)
            }

            // This runs after both branches, but an exception thrown earlier in the block skips
            // it.
            loadingHide?.invoke()

        })
    }

    fun setFoodItem(isNet: Boolean, data: SetWaiMaiFoodItem,success: () -> Unit) {
        if (isNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.onSetWaiMaiFoodItemAsync(data)
            if (result != null && result.result == 0) {
                // On success the response data is cast to String? and shown as the toast message.
                MyToast.showSuccess(result.data as String?)
                success()
            } else {
                MyToast.showError(result?.resultNote)
            }

            loadingHide?.invoke()

        })
    }

    fun queryNotRelation(isCheck: Boolean){
        val relationList = mutableListOf<WaiMaiFoodItem>()
        if(isCheck) {
            // This filters the list currently shown, not foodList. The filter keeps the same items
            // when applied again, so repeated true calls give the same result.
            foodItemList.value?.forEach { item ->
                if (item.getIsRelation()) {
                    relationList.add(item)
                }
            }
            foodItemList.value = relationList
        }else{
            // Restores foodList, which loadingDates and loadingFoodItem assign; until then it is
            // the initial empty list.
            foodItemList.value = foodList
        }
    }

    fun loadingDates(){
        val list = mutableListOf<WaiMaiFoodItem>()
        list.add(WaiMaiFoodItem(980884, "980884","0000","445","加多宝",5.0))
        list.add(WaiMaiFoodItem(980884, "980884","0000","54345","百事可乐",5.0,"223455","4252452","百事可乐500ml","1","3532353454","2"))
        list.add(WaiMaiFoodItem(980884, "980884","0000","345114","奥利奥饼干",10.0))
        list.add(WaiMaiFoodItem(980884, "980884","0000","34565641","优乐多酸奶",5.0,"454356345","121","优乐多250ml","1","67567433453","2"))
        list.add(WaiMaiFoodItem(980884, "980884","0000","345","王老吉",5.0,"223455","4252452","王老吉250ml","1","12353454","2"))
        list.add(WaiMaiFoodItem(980884, "980884","0000","345","王老吉",5.0,"223455","4252452","王老吉250ml","1","12353454","2"))
        foodItemList.value = list
        // Reading value back works because the assignment above sets it at once, so foodList holds
        // the same six sample items.
        foodList = foodItemList.value

    }

}
