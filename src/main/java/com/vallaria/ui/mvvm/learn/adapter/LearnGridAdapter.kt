/*
 * A RecyclerView adapter that shows a grid of item cells from a list, which addData replaces as a
 * whole. Each cell's height is 26% of the value given to setScreenHeight, so that call should come
 * before binding or every cell gets a height of zero. A bound cell shows the item's code, a
 * formatted unit price and a text label, plus a local image when the file exists. A click passes
 * the item to the registered listener and then rebinds the whole grid.
 */
package com.vallaria.ui.mvvm.learn.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.YoyoFileUtils

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getDp
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.getResColor
import com.vallaria.yoyobase.utils.ext.gone
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.load
import com.vallaria.yoyobase.utils.ext.setOnDebouncedClickListener
import com.vallaria.yoyobase.utils.ext.shapeBackground
import com.vallaria.yoyobase.utils.ext.shapeBackground2
import com.vallaria.yoyobase.utils.ext.singleLineStyle
import com.vallaria.yoyobase.utils.ext.visible

class LearnGridAdapter(val context: Context) : RecyclerView.Adapter<LearnGridAdapter.SaleResultAdapterHolder>() {
    private var results: MutableList<YoYoItemInfo> = mutableListOf()
    private var onLearnGridListener: OnLearnGridListener? = null
    /**
     * Height in pixels used only to size cells; it stays 0 until setScreenHeight is called.
     */
    private var height = 0
    fun setOnLearnGridListener(listener: OnLearnGridListener) {
        this.onLearnGridListener = listener
    }

    fun setScreenHeight(h: Int) {
        height = h
    }

    /**
     * Returns the same count as getItemCount.
     */
    fun getResultsItem(): Int {
        return results.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SaleResultAdapterHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.sdk_yoyolib_item_result, parent, false)
        return SaleResultAdapterHolder(inflate)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: SaleResultAdapterHolder, positionIndex: Int) {
        holder.item.background = holder.item.shapeBackground(
            radius = 10.getDp(),
            backgroundColor = holder.item.getResColor(R.color.sdk_yoyo_color_ffffff)
        )
        // The row is read through the holder's adapter position, not through the index passed in.
        val aPosition = holder.adapterPosition
        val yoyoItemInfo = results[aPosition]
        holder.tv_item_name.singleLineStyle()
        // A nameless item still counts toward getItemCount but its cell is hidden.
        if (yoyoItemInfo.itemName.isNullOrEmpty()) {
            holder.itemView.gone()
        } else {
            holder.tv_item_code.textSize = 28f
            holder.tv_item_code.background = holder.tv_item_code.shapeBackground2(
                radius = floatArrayOf(10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f),
                backgroundColor = holder.tv_item_code.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            holder.tv_label.background = holder.tv_label.shapeBackground(
                radius = 10.getDp(),
                backgroundColor = holder.tv_label.getResColor(R.color.sdk_yoyo_color_1220d9c4)
            )
            holder.itemView.visible()
            //设置item高度等于屏幕高度的26%
            holder.itemView.layoutParams.height = (height * 26 / 100)
            var name = yoyoItemInfo.itemName ?: String.empty()
            val maxTxtLength = 5
            if (name.length > maxTxtLength) {
                holder.tv_label.textSize = 28f
                holder.tv_item_name.textSize = 24f
                if (name.length > maxTxtLength + 2 && name[maxTxtLength + 2] != '\n') {
                    val subName = name.substring(0, maxTxtLength + 2)
                    name = name.replace(subName, "$subName\n")
                }
            } else {
                holder.tv_label.textSize = 28f
                holder.tv_item_name.textSize = 24f
            }
            holder.tv_item_name.text = name
            holder.tv_item_code.text = yoyoItemInfo.plu

            // A unit type code of 0 is priced per kilogram, and any other code per piece.
            if (yoyoItemInfo.unitType.code == 0) {
                holder.tv_item_price.text = String.format("%s元/kg", priceFormat(yoyoItemInfo.unitPrice))
            } else {
                holder.tv_item_price.text = String.format("%s元/个", priceFormat(yoyoItemInfo.unitPrice))
            }
            holder.tv_item_name.visible()
            holder.tv_label.text = yoyoItemInfo.itemName ?: String.empty()
            val tupian = YoyoFileUtils.getLocalImageUrl(yoyoItemInfo.tupian.getOrEmpty())
            holder.iv_image.gone()
            holder.tv_label.visible()
            holder.tv_item_name.gone()

            // An empty path or a missing file keeps the text-only layout.
            if (tupian.isEmpty() || !FileUtils.isFileExists(tupian)) {
                holder.iv_image.gone()
                holder.tv_label.visible()
                holder.tv_item_name.gone()
            } else {
                holder.iv_image.visible()
                holder.tv_label.visible()
                holder.tv_item_name.gone()
                holder.iv_image.load(
                    tupian.getOrEmpty(),
                    Int.invalid(),
                    object : RequestListener<Drawable> {
                        // Returning false leaves Glide's own failure handling in place after the
                        // views are switched back to the label.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // fall back to the text label when the image can't be shown
                            holder.iv_image.gone()
                            holder.tv_label.visible()
                            holder.tv_item_name.gone()
                            return false
                        }

                        // Returning false lets Glide put the drawable into the ImageView as usual.
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    })
            }
            // Writes the line-broken name into the shared item, so the listener receives it and
            // later binds start from it.
            yoyoItemInfo.itemName = name
            // After the listener runs, notifyDataSetChanged rebinds every cell, not only the one
            // clicked.
            holder.itemView.setOnDebouncedClickListener {
                onLearnGridListener?.onResultItemClick(yoyoItemInfo)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Treats the price as hundredths of the currency unit: 1234 gives "12.34" and 5 gives "0.05".
     */
    private fun priceFormat(price: Int): String {
        return "${price / 100}.${(price % 100).toString().padStart(2, '0')}"
    }

    /**
     * Clears the list first, so each call replaces all cells, then triggers a full rebind.
     */
    fun addData(searchResults: List<YoYoItemInfo>) {
        results.clear()
        results.addAll(searchResults)
        notifyDataSetChanged()
    }

    /**
     * Looks up the cell's views once per holder so that binding does no findViewById calls.
     */
    class SaleResultAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_image: ImageView = itemView.findViewById(R.id.iv_image)
        val tv_item_name: TextView = itemView.findViewById(R.id.tv_item_name)
        val tv_item_code: TextView = itemView.findViewById(R.id.tv_item_code)
        val tv_label: TextView = itemView.findViewById(R.id.tv_label)
        val tv_item_price: TextView = itemView.findViewById(R.id.tv_item_price)
        val item: View = itemView.findViewById(R.id.item)
    }

    /**
     * Notified with the clicked item, whose name may already hold the inserted line break.
     */
    interface OnLearnGridListener {
        fun onResultItemClick(item: YoYoItemInfo)
    }
}
