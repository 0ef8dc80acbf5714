/*
 * Uploads local image files one at a time and then creates or updates an item with the returned
 * image IDs. The same request-and-callback pattern is used for item details, text and number
 * remarks, units, barcodes and images. picIdList is shared between upImageLoad, which resets it,
 * and onImageUpLoad, which appends each ID to it. The add and update paths then read the list to
 * fill data.pic and data.pics. Each method that takes checkNet returns at once when it is true,
 * and in the other methods result 0 alone counts as success.
 */
package com.lorrelin.archives.ui.newItem

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.AddItemPic
import com.lorrelin.archives.data.AddItemResult
import com.lorrelin.archives.data.AddNumRemarks
import com.lorrelin.archives.data.AddTextRemarks
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.DeleteImage
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.data.NumRemarks
import com.lorrelin.archives.data.TextRemarks
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.MyLog
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 描述：添加商品
 */
class NewItemViewModel : BaseViewModel() {

    /**
     * Receives whatever addItemAsync returns, so callers of onUpAddItem observe this instead of
     * getting a success callback.
     */
    val liveData = MutableLiveData<BaseResult<AddItemResult>>()

    /**
     * Must be assigned before onImageUpLoad appends to it, which upImageLoad does; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var picIdList: MutableList<Int>


    /** 上传新商品数据 */
    fun onUpAddItem(
        checkNet: Boolean,
        pics: List<String>?,  //图片
        data: AddItem,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true nothing runs, not even showLoading or finally, so the caller gets
        // no callback at all.
        if (checkNet) return
        MyLog.i("开始")
        // The first block does the work, the second gets any thrown error, and the third runs
        // after either.
        launchOnUITryCatch(
            {
                showLoading("正在上传图片")
                // Starting empty means a null pics still leaves an empty list, not IDs from an
                // earlier call.
                picIdList = mutableListOf()
                pics?.let {
                    // Suspends until every image is uploaded; an upload failure throws straight to
                    // the error block, so the item data is never sent.
                    upImageLoad(it)
                    MyLog.i(picIdList.toString())
                }
                showLoading("正在上传商品数据")
                // Clearing pic first means an empty picture list never sends a pic left over
                // from earlier.
                data.pic = ""
                if (picIdList.size > 0) {
                    data.pic = picIdList[0].toString()
                }
                // The first ID becomes pic and the rest go to pics: IDs [11, 12, 13] give pic "11"
                // and pics [AddItemPic(12), AddItemPic(13)].
                data.pics = mutableListOf()
                if (picIdList.size > 1) {
                    for (i in 1 until picIdList.size) {
                        data.pics.add(AddItemPic(picIdList[i]))
                    }
                }
                MyLog.i(data.toString())
                // The result code is not checked here; a failed server response still reaches
                // liveData, and only thrown errors reach error.
                liveData.value = HttpUtil.addItemAsync(data)
            },
            {
                it.printStackTrace()
                // A throwable with no message is reported as the text "null".
                error(it.message.toString())
            },
            {
                `finally`()
            }
        )
    }

    //逐个上传图片，结果编号存入 picIdList
    suspend fun upImageLoad(pics: List<String>?) {
        // A null list leaves picIdList as it was.
        if (pics == null) return
        picIdList = ArrayList()
        // Images upload one at a time, so the IDs keep the order of pics. An image that fails to
        // upload raises an error, so the item is not saved without it.
        for (pic in pics) {
            onImageUpLoad(pic)
        }
    }

    //上传图片
    private suspend fun onImageUpLoad(pic: String) {
        // Builds the form fields and the JPEG body for one file, then posts both together.
        val data = getUpData(pic)
        val body = getFileBody(pic)
        val res = HttpUtil.onFileUpLoadAsync(data, body)
        // Only result 0 counts as success. Any other result, or a null response, raises an error
        // with the server's note.
        if (res != null && res.result == 0) {
            // resultNote carries the new image ID as text; text that is not a number is stored as
            // ID 0.
            picIdList.add(stringToInt(res.resultNote))
        } else {
            throw Exception(res?.resultNote ?: "图片上传失败")
        }
    }

    /**
     * Never throws: "42" gives 42, while "" and "abc" both give 0.
     */
    private fun stringToInt(str: String): Int {
        return if (str.isNotEmpty()) {
            str.toIntOrNull() ?: 0
        } else {
            0
        }
    }

    /**
     * Fresh form fields for each upload: the current token goes under "key". The file name gets a
     * random number from 0 to 9999 in front, so "a.jpg" may go out as "4821a.jpg".
     */
    private fun getUpData(image: String): MutableMap<String, String> {
        val name = File(image).name
        val data = HashMap<String, String>()
        data["key"] = TokenApi.getToken()
        data["fn"] = Random.nextInt(10000).toString() + name
        data["pid"] = "130"
        data["type"] = "1"
        data["fold"] = "1"
        return data
    }

    /**
     * Always labelled image/jpeg, whatever the file's real type.
     */
    private fun getFileBody(path: String): RequestBody {
        val file = File(path)
        return RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
    }

    /** 获取商品详情 */
    fun getCommodityDetails(
        checkNet: Boolean,
        data: GetCommodityDetails,
        success: (CommodityDetails) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // As in every method below, checkNet true skips the loading and close callbacks too.
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                val res = HttpUtil.getCommodityDetailsAsync(data)
                // A null response reaches error as the text "null", since resultNote is read
                // through a safe call.
                if (res != null && res.result == 0) {
                    success(res.data)
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 修改商品详情 */
    fun updateCommodity(
        checkNet: Boolean,
        isUpload: Boolean,
        pics: List<String>?,  //图片
        data: AddItem,
        itemId: Int,
        time: Long,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // Images are uploaded only when isUpload is true and pics is not null; otherwise data goes
        // out with whatever pic and pics it already holds.
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // picIdList is read only inside this block, after upImageLoad has assigned it, so
                // the lateinit field is set by then.
                if (isUpload && pics != null) {
                    upImageLoad(pics)
                    // Unlike the add path, pic is not cleared here. With no images, the existing
                    // pic is kept.
                    if (picIdList.size > 0) {
                        data.pic = picIdList[0].toString()
                    }
                    // pics is always reset here, so a single image sends an empty list of extra
                    // images.
                    data.pics = mutableListOf()
                    if (picIdList.size > 1) {
                        for (i in 1 until picIdList.size) {
                            data.pics.add(AddItemPic(picIdList[i]))
                        }
                    }
                }
                // itemId and time are passed through unchanged with the item data.
                val res = HttpUtil.updateCommodityAsync(itemId, time, data)
                if (res != null && res.result == 0) {
                    success(res.resultNote.toString())
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 添加文本备注 */
    fun addTextRemarks(
        checkNet: Boolean,
        title: String,
        success: (Int) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // Only the title is sent; on success the caller gets the new text remark's ID.
                val data = AddTextRemarks(title)
                val res = HttpUtil.addTextRemarksAsync(data)
                if (res != null && res.result == 0) {
                    success(res.data.strmemo_id)
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 添加数字备注 */
    fun addNumRemarks(
        checkNet: Boolean,
        title: String,
        success: (Int) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // Same flow as addTextRemarks, but the ID returned to the caller is nummemo_id.
                val data = AddNumRemarks(title)
                val res = HttpUtil.addNumRemarksAsync(data)
                if (res != null && res.result == 0) {
                    success(res.data.nummemo_id)
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 删除计量单位 */
    fun deleteUnit(
        checkNet: Boolean,
        itemId: Int,
        unitId: Int,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // On success the server's note text, not an ID, is passed to success.
                val res = HttpUtil.deleteUnitAsync(itemId, unitId)
                if (res != null && res.result == 0) {
                    success(res.resultNote.toString())
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 删除条形码 */
    fun deleteBarcode(
        checkNet: Boolean,
        itemId: Int,
        barcode: String,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // Identifies the barcode by its string value together with the item ID.
                val res = HttpUtil.deleteBarcodeAsync(itemId, barcode)
                if (res != null && res.result == 0) {
                    success(res.resultNote.toString())
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 获取文本备注 */
    fun getTextRemarks(
        checkNet: Boolean,
        success: (List<TextRemarks>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // Takes no arguments; the whole list from the response goes to success.
                val res = HttpUtil.getTextRemarksAsync()
                if (res != null && res.result == 0) {
                    @Suppress("UNCHECKED_CAST")
                    success(res.data)
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /** 获取数字备注 */
    fun getNumRemarks(
        checkNet: Boolean,
        success: (List<NumRemarks>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // Same flow as getTextRemarks, for number remarks.
                val res = HttpUtil.getNumRemarksAsync()
                if (res != null && res.result == 0) {
                    @Suppress("UNCHECKED_CAST")
                    success(res.data)
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /**
     * Sends the DeleteImage request as given and reports the server's note to success or error;
     * picIdList is not changed here.
     */
    fun deleteImage(
        checkNet: Boolean,
        data: DeleteImage,
        success: (String) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                val res = HttpUtil.deleteImageAsync(data)
                // Only result 0 calls success; any other result or a null response calls error.
                if (res != null && res.result == 0) {
                    success(res.resultNote.toString())
                } else {
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }
}
