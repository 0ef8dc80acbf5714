/*
 * Shows a list of goods items in a RecyclerView: name, image, PLU code, price per kg or per piece,
 * sale status, a checkbox and a start-study button. The adapter keeps its own copy of the items,
 * and updateData replaces that copy and redraws every row. Tapping a row's checkbox flips the
 * item's check flag and passes the new state to the one listener set through setOnChangeListener.
 * Tapping the study button opens learn mode for that row's item. Row views are inflated once per
 * holder and cached in ResultHolder.
 */
package com.vallaria.ui.mvvm.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.blankj.utilcode.util.FileUtils
import com.vallaria.ui.mvvm.learn.LearnActivity
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.load
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener

class GoodsAdapter(private val context: Context, list: List<YoYoItemInfo>?) : RecyclerView.Adapter<GoodsAdapter.ResultHolder>() {
    private var stateChangeListener: ((isChecked: Boolean) -> Unit)? = null
    /**
     * Items are copied into this list, so later changes to the caller's list do not show until
     * updateData is called.
     */
    private val list = mutableListOf<YoYoItemInfo>()

    init {
        if (list != null) {
            this.list.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ResultHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_yoyolib_item_goods, viewGroup, false)
        return ResultHolder(view)
    }

    override fun onBindViewHolder(holder: ResultHolder, i: Int) {
        // Skips binding when the position is outside the list, and getOrNull also yields null
        // rather than throwing.
        if (list.isNotEmpty() && list.size > i) {
            list.getOrNull(i)?.let {

                holder.tvName.text = it.itemName
                //加载图片
                if (it.tupian.isNullOrEmpty()) {
                    // The default icon is shown when the item has no image name, when the local
                    // path comes back empty, or when no file exists at that path.
                    holder.ivPhoto.load(R.mipmap.sdk_yoyo_icon_yoyo11, Int.invalid())
                } else {
                    val localImageUrl = YoyoFileUtils.getLocalImageUrl(it.tupian.getOrEmpty())

                    if (localImageUrl.isNotEmpty()) {
                        if (FileUtils.isFileExists(localImageUrl)) {
                            // Only an image file that exists locally is loaded, with the default
                            // icon as its placeholder.
                            holder.ivPhoto.load(localImageUrl, R.mipmap.sdk_yoyo_icon_yoyo11)
                        } else {
                            holder.ivPhoto.load(R.mipmap.sdk_yoyo_icon_yoyo11, Int.invalid())
                        }
                    } else {
                        holder.ivPhoto.load(R.mipmap.sdk_yoyo_icon_yoyo11, Int.invalid())
                    }
                }
                holder.tvPlu.text = it.plu
                // Unit code 0 is priced per kg; every other code is priced per piece.
                if (it.unitType.code == 0) {
                    holder.tvPrice.text = String.format("%s元/kg", priceFormat(it.unitPrice))
                } else {
                    holder.tvPrice.text = String.format("%s元/个", priceFormat(it.unitPrice))
                }
                holder.tvStatus.run {

                    // Branch order matters: a locked item shows as locked whatever isOn holds, and
                    // other combinations, such as isLock 0 with isOn 2, are logged and shown as on
                    // sale.
                    when {
                        it.isLock == 0 && it.isOn == 1 -> {
                            text = "在售中"
                            setTextColor(holder.tvStatus.getResColor(R.color.sdk_yoyo_color_5dba9d))
                        }

                        it.isLock == 1 -> {
                            text = "已锁定"
                            setTextColor(holder.tvStatus.getResColor(R.color.sdk_yoyo_color_eb7179))
                        }

                        it.isOn == 0 -> {
                            text = "已下架"
                            setTextColor(holder.tvStatus.getResColor(R.color.sdk_yoyo_color_faad14))
                        }

                        else -> {
                            logE("isLock:" + it.isLock + "----ison:" + it.isOn)
                            text = "在售中"
                            setTextColor(holder.tvStatus.getResColor(R.color.sdk_yoyo_color_5dba9d))
                        }
                    }
                }

                holder.tvStudyStatus.text = "未学习"

                // Listeners are set again on each bind, so a recycled holder acts on the item it
                // now shows.
                holder.tvStartStudy.setOnDebouncedClickListener {
                    LearnActivity.startLearnMode(context, it)

                }
                holder.ivCheck.setOnDebouncedClickListener {
                    // Toggle the item's selection and report the new state
                    it.setCheck(!it.isCheck())
                    holder.ivCheck.isChecked = it.isCheck()
                    stateChangeListener?.invoke(it.isCheck())
                }
                holder.ivCheck.isChecked = it.isCheck()
            }
        }
    }

    // Price is given in cents
    private fun priceFormat(priceLong: Int): String {
        // Splits cents into whole and fractional parts with two digits, e.g. 1234 gives "12.34"
        // and 5 gives "0.05".
        return "${priceLong / 100}.${String.format("%02d", priceLong % 100)}"
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * A null list leaves the adapter empty, and the whole list is redrawn.
     */
    fun updateData(list: List<YoYoItemInfo>?) {
        this.list.clear()
        if (list != null) {
            this.list.addAll(list)
        }
        notifyDataSetChanged()
    }


    /**
     * Only one listener is kept, and a new call replaces the earlier one.
     */
    fun setOnChangeListener(stateChangeListener: (isChecked: Boolean) -> Unit) {
        this.stateChangeListener = stateChangeListener

    }

    class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivCheck: AppCompatCheckBox = itemView.findViewById(R.id.ivCheck)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvPlu: TextView = itemView.findViewById(R.id.tvPlu)
        var tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        var tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        var tvStudyStatus: TextView = itemView.findViewById(R.id.tvStudyStatus)
        var ivPhoto: ImageView = itemView.findViewById(R.id.ivPhoto)
        var tvStartStudy: TextView = itemView.findViewById(R.id.tvStartStudy)
    }
}
