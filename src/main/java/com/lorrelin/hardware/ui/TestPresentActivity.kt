/*
 * Builds a full-screen display screen with a looping media banner of images and videos, a
 * scrolling marquee line, and a vertical list of items fetched by item number. onCreate sets the
 * window up before inflating the layout, then fills the banner and the list once. The adapter is
 * the only state kept across methods. The lifecycle overrides pass resume, pause and stop on to
 * the banner, so its playback follows the activity.
 */
package com.lorrelin.hardware.ui

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lake.banner.HBanner
import com.lake.banner.Transformer
import com.lake.banner.loader.ViewItemBean
import com.marquee.dingrui.marqueeviewlib.MarqueeView
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.hardware.R
import com.lorrelin.hardware.adapter.PresentationAdapter
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import java.io.File

class TestPresentActivity : Activity() {

    /**
     * Created on first use in initDetail. The same instance is attached to the RecyclerView and
     * then given the loaded items.
     */
    private val adapter by lazy {
        PresentationAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.hardware_presentation_guest_show)
        // The marquee text is fixed here rather than loaded from data.
        findViewById<MarqueeView>(R.id.text_detail_tv).setContent("开业酬宾，充1000送200再加一份精美礼品。礼品数量不多,送完即止!")
        initBanner()
        initDetail()
    }

    private fun initDetail() {
        // The list is vertical and not reversed, so items appear in the order they were added.
        findViewById<RecyclerView>(R.id.detail_rv).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.detail_rv)
                .addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.corelibrary_recyclerview_divider))
        findViewById<RecyclerView>(R.id.detail_rv).adapter = adapter
        // These fixed item numbers are the only candidates for the list, and their order sets the
        // display order.
        val linkedList = mutableListOf<Number>()
        linkedList.add(121)
        linkedList.add(122)
        linkedList.add(123)
        linkedList.add(124)
        linkedList.add(125)
        val list = mutableListOf<bi_item>()
        linkedList.forEach { itemId ->
            // 本店没有的商品不显示
            val item = DaoUtils.getmBiTItemInfoManger().queryByItemNo(itemId.toInt()) ?: return@forEach
            // Each shown item gets an amount of 1.0 before its unit is set.
            item.amount = 1.0
            setUnitValue(item)
            list.add(item)
        }
        // Replaces the adapter's data with the collected items. When no number matched, the list
        // is empty.
        adapter.setNewData(list)
    }

    /**
     * Sets item.unit to a new bi_item_unit built from the item and its unit_id, but only when both
     * its unit list and its price list are non-empty. Otherwise item.unit is left unchanged.
     */
    private fun setUnitValue(item: bi_item) {
        if (!CheckUtil.isEmpty(item.bi_unitList) && !CheckUtil.isEmpty(item.bi_item_prcList))
            item.unit = bi_item_unit(item, item.unit_id)
    }

    private fun initBanner() {
        // first argument: 1 = image, 0 = video
        val list: MutableList<ViewItemBean> = ArrayList<ViewItemBean>()
        list.add(
            ViewItemBean(
                1,
                null,
                Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599302237517&di=808156dd692508ed3047f862e2aa91af&imgtype=0&src=http%3A%2F%2Fpic1.16pic.com%2F00%2F49%2F45%2F16pic_4945044_b.jpg"),
                5000
            )
        )
        list.add(
            ViewItemBean(
                1,
                null,
                Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599302117223&di=3ca908a4bb57f46ef5129b3df319aa4a&imgtype=0&src=http%3A%2F%2Fpic42.photophoto.cn%2F20170322%2F0020033038727152_b.jpg"),
                5000
            )
        )
        list.add(
            ViewItemBean(
                0,
                null,
                Uri.parse("http://vfx.mtime.cn/Video/2019/03/18/mp4/190318214226685784.mp4"),
                10000
            )
        )
        list.add(
            ViewItemBean(
                1,
                null,
                Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599302196336&di=97c55af8fd6f15a4f9529502a0cf7b90&imgtype=0&src=http%3A%2F%2Fpic3.16pic.com%2F00%2F51%2F74%2F16pic_5174609_b.jpg"),
                5000
            )
        )
        list.add(
            ViewItemBean(
                0,
                null,
                Uri.parse("http://vfx.mtime.cn/Video/2019/03/09/mp4/190309153658147087.mp4"),
                10000
            )
        )
        list.add(
            ViewItemBean(
                1,
                null,
                Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599302380924&di=f159be7d56f8c1bc9a92c2cfec2145bc&imgtype=0&src=http%3A%2F%2Fpica.nipic.com%2F2007-10-26%2F20071026153154135_2.jpg"),
                10000
            )
        )
        // Every setting is applied through the builder chain before start() is called last. The
        // cache path is a nested folder under the app-specific external movies directory.
        findViewById<HBanner>(R.id.banner)
            .setViews(list)
            .setBannerAnimation(Transformer.Default)
            .setBannerStyle(0)
            .setCache(true)
            .setCachePath(getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + File.separator + "zbw" + File.separator + "VD")
            .setVideoGravity(2)
            .setImageGravity(1)
            .setPageBackgroundColor(Color.TRANSPARENT)
            .start()
    }

    override fun onResume() {
        super.onResume()
        // The banner resumes after the activity does.
        findViewById<HBanner>(R.id.banner)
            .onResume()
    }

    override fun onPause() {
        // The banner is paused before super.onPause, and in onStop it is likewise stopped before
        // super.onStop.
        findViewById<HBanner>(R.id.banner)
            .onPause()
        super.onPause()
    }


    override fun onStop() {
        findViewById<HBanner>(R.id.banner)
            .onStop()
        super.onStop()
    }

}
