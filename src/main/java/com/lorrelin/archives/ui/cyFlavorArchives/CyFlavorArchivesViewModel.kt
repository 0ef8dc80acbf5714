/*
 * Holds the flavor list for a screen and sends the flavor add, edit, delete, list and search
 * requests through HttpUtil. Every public method returns at once when checkNet is true. Otherwise
 * it runs its request through launchOnUITryCatch, which takes the work, an error handler that
 * prints the stack and shows the message, and a final block that hides the loading indicator. A
 * successful add, edit or delete (result 0) shows a success toast and calls queryAllFlavor, which
 * reloads the whole list into detailFlavor for observers.
 */
package com.lorrelin.archives.ui.cyFlavorArchives

import androidx.lifecycle.MutableLiveData

import com.lorrelin.archives.data.AddFlavor
import com.lorrelin.archives.data.DeleteFlavor
import com.lorrelin.archives.data.Flavorlist
import com.lorrelin.archives.data.QuaryFlavorList
import com.lorrelin.archives.data.QuaryFlavorListResult
import com.lorrelin.archives.data.UpFlavor
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast

class CyFlavorArchivesViewModel : BaseViewModel() {
    /**
     * Backing LiveData that only this class writes to; detailFlavor exposes the same instance.
     */
    private val mDetailFlavor = MutableLiveData<List<QuaryFlavorListResult>>()
    val detailFlavor: MutableLiveData<List<QuaryFlavorListResult>> = mDetailFlavor

    fun addCyflavor(checkNet: Boolean, data: AddFlavor) {
        if (checkNet) {
            return
        }

        launchOnUITryCatch({
            loadingShow?.invoke("新建口味中")
            val mAtt = HttpUtil.AddcyFlavorAsync(data)
            if (mAtt != null && mAtt.result == 0) {
                MyToast.showSuccess("新建口味成功！")
                queryAllFlavor(checkNet)
            } else {
                // A non-zero result shows resultNote, and a null response makes this text the
                // string "null".
                errToast?.invoke(mAtt?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Edits an existing flavor, with the same success and failure handling as addCyflavor.
     */
    fun upCyflavor(checkNet: Boolean, data: UpFlavor) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("新建口味中")
            val mAtt = HttpUtil.UpcyFlavorsync(data)
            if (mAtt != null && mAtt.result == 0) {
                MyToast.showSuccess("编辑口味成功！")
                queryAllFlavor(checkNet)
            } else {
                errToast?.invoke(mAtt?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    /**
     * Replaces detailFlavor with the data of a list request built from QuaryFlavorList's default
     * arguments; on failure the previous list stays unchanged.
     */
    fun queryAllFlavor(checkNet: Boolean) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val mData = QuaryFlavorList()
            val mAtt = HttpUtil.QueryFlavorlistAsync(mData)
            if (mAtt != null && mAtt.result == 0) {
                mDetailFlavor.value = mAtt.data
                MyLog.v("queryall::" + mAtt)
            } else {
                errToast?.invoke(mAtt?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun onDelFlavor(checkNet: Boolean, data: QuaryFlavorListResult) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            // Wraps the single flavor_id in a one-element list, so each call deletes exactly one
            // flavor before the list reloads.
            val mFavlor=DeleteFlavor(listOf(Flavorlist(data.flavor_id)))
            loadingShow?.invoke("做法删除中")
            val mAtt = HttpUtil.DelcyFlavorAsync(mFavlor)
            if (mAtt != null && mAtt.result == 0) {
                MyToast.showSuccess("删除成功！")
                queryAllFlavor(checkNet)
            } else {
                errToast?.invoke(mAtt?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

    fun onSearchFlavor(checkNet: Boolean, strData: String) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            // Runs two searches with the keyword and shows both result lists together
            val mData = QuaryFlavorList(strData)
            val mAtt1 = HttpUtil.QueryFlavorlistAsync(mData)
            // The second request passes the same keyword plus an extra empty-string argument.
            val mData2 = QuaryFlavorList(strData,"")
            val mAtt2 = HttpUtil.QueryFlavorlistAsync(mData2)
            if ((mAtt1 != null && mAtt1.result == 0)||(mAtt2 != null && mAtt2.result == 0)) {
                // The new list holds the first response's entries followed by the second's.
                mDetailFlavor.value = mAtt1!!.data + mAtt2!!.data
            } else {
                // Only the first response's note is shown, and it goes through MyToast rather than
                // errToast.
                MyToast.showError(mAtt1?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }

}
