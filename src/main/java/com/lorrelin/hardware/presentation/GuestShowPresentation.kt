/*
 * Runs the customer-facing display on a second screen as an Android Presentation. On create it
 * inflates the layout and caches the total views. It then loads the store's display settings by
 * branch number to fill the marquee, branch name, QR code and a banner of pictures or videos. It
 * also registers a local broadcast receiver for payment prompts. Between onStart and onStop it
 * listens on EventBus: cart events refill the item list and totals and switch the detail layout by
 * a shared preference, and database events reload the settings and banner. Parameters.ISGUESTSHOW
 * is true only in that window.
 */
package com.lorrelin.hardware.presentation

import android.annotation.SuppressLint
import android.app.Presentation
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lake.banner.HBanner
import com.lake.banner.Transformer
import com.lake.banner.loader.ViewItemBean
import com.marquee.dingrui.marqueeviewlib.MarqueeView
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyItemDecoration
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RecyclerViewToPosition
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.R
import com.lorrelin.hardware.adapter.PresentationAdapter
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_detail
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_master
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.sqllibrary.util.SaleOrderData

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc: 客显Presentation
 */
class GuestShowPresentation(outerContext: Context?, display: Display?) : Presentation(outerContext, display) {

    /**
     * Total views are cached once by initUI so notifyData can write them on every cart event; the
     * safe calls there skip writes while these are still null.
     */
    private var amtView: TextView? = null
    private var discountedView: TextView? = null
    private var numberView: TextView? = null
    private var amountTextView: TextView? = null

    /**
     * Filled by getValue; mPosDisDetails must be set before initBanner runs, because initBanner
     * unwraps it with !!.
     */
    private var mPosDisMaster: pos_doudisp_master? = null
    private var mPosDisDetails: List<pos_doudisp_detail>? = null
    /**
     * Kept so onStop can unregister the receiver that initPay registered.
     */
    private var mLocalBroadcastManager: LocalBroadcastManager? = null
    /**
     * Lazy so the one instance attached to detail_rv in initUI is the one showGuest refills.
     */
    private val adapter by lazy { PresentationAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hardware_presentation_guest_show)
        initUI()
        // getValue must come before initBanner, which reads the details list it loads.
        getValue()
        initPay()
        initBanner()
    }

    private fun getValue() {

        // Master and details are both looked up by the current Parameters.BranchNo.
        mPosDisMaster = DaoUtils.getPosDisMasterManager().queryByStoreNo(Parameters.BranchNo)
        mPosDisDetails = DaoUtils.getPosDisDetailManager().queryByStoreNo(Parameters.BranchNo)

        MyLog.i("打印mPosDisMaster：$mPosDisMaster")

        // Only an exact empty string takes the single-space branch; a null master passes its null
        // roll_txt to the marquee.
        if ("" != mPosDisMaster?.roll_txt) {
            findViewById<MarqueeView>(R.id.text_detail_tv).setContent(mPosDisMaster?.roll_txt)
        } else {
            findViewById<MarqueeView>(R.id.text_detail_tv).setContent(" ")
        }

        findViewById<TextView>(R.id.branchName_tv).text = mPosDisMaster?.branch_name
        findViewById<TextView>(R.id.vipName_tv).text = getBranchDescription()

        // A stored QR path is loaded directly as a bitmap. Without one, the image comes from the
        // server endpoint built below, with the bundled QR drawable shown while loading, on a null
        // model and on error.
        if (!CheckUtil.isEmpty(mPosDisMaster?.qrcode_path)) {

            Glide.with(context)
                    .asBitmap()
                    .load(mPosDisMaster?.qrcode_path)
                    .into(findViewById<ImageView>(R.id.QR_code_iv))

        } else {
            // The request carries the current token as its key, so it is rebuilt on each getValue
            // call.
            val url = "${HttpRepository.url}file/GetAppVdVipWxAPPQr?key=${TokenApi.getToken()}&page=index"
            val options = RequestOptions()
                    .placeholder(R.drawable.hardware_qr_code)
                    .fallback(R.drawable.hardware_qr_code)
                    .error(R.drawable.hardware_qr_code)

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(findViewById<ImageView>(R.id.QR_code_iv))
        }
    }

    /**
     * Falls back to the fixed join-membership slogan when there is no master or its branch_desc is
     * empty.
     */
    private fun getBranchDescription(): String {
        return if (mPosDisMaster != null && !CheckUtil.isEmpty(mPosDisMaster?.branch_desc)) {
            mPosDisMaster?.branch_desc!!
        } else {
            "扫码加入本店会员享专属特权！"
        }
    }

    /**
     * Rebuilt from scratch on each call, so queryDb replaces the whole banner with the current
     * details.
     */
    private fun initBanner() {
        val list: MutableList<ViewItemBean> = ArrayList()
        for (i in mPosDisDetails!!.indices) {
            val disDetail = mPosDisDetails!![i]
            // Paths containing ".mp4" become type 0 items and all others type 1. disp_sec is in
            // seconds and is converted to milliseconds, e.g. 5 becomes 5000.
            if (disDetail.pic_path.contains(".mp4")) {
                list.add(ViewItemBean(0, null, Uri.parse(disDetail.pic_path), disDetail.disp_sec * 1000))
            } else {
                list.add(ViewItemBean(1, null, Uri.parse(disDetail.pic_path), disDetail.disp_sec * 1000))
            }
        }
        // With no detail rows, one bundled background chosen by sales channel is shown for 10 000
        // ms, so the banner never starts empty.
        if (CheckUtil.isEmpty(list)){
            if (ChannelUtils.isJiaLian()){
                list.add(ViewItemBean(1, null, R.drawable.hardware_login_jia_lian_new_bg, 10 * 1000))
            }else{
                list.add(ViewItemBean(1, null, R.drawable.hardware_login_new_bg, 10 * 1000))
            }
        }

        // The cache folder sits under the app's external Movies directory. getExternalFilesDir
        // returns null when that storage is unavailable, and the !! would then throw into the
        // catch below.
        try {
            val file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            findViewById<HBanner>(R.id.banner)
                    .setViews(list)
                    .setBannerAnimation(Transformer.Default)
                    .setBannerStyle(0)
                    .setCache(true)
                    .setCachePath(file!!.absolutePath + File.separator + "zbw" + File.separator + "VD")
                    .setVideoGravity(2)
                    .setImageGravity(1)
                    .setPageBackgroundColor(0)
                    .start()

        } catch (e: Exception) {
            // On any failure it requests a garbage collection and toasts the exception message
            // instead of crashing the display.
            System.gc()
            MyToast.showInfoLong(e.message)
        }
    }

    /**
     * The receiver is registered again here because onStop removed it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        initPay()
        Parameters.ISGUESTSHOW = true

    }

    override fun onStop() {
        super.onStop()

        // Stops banner playback. The isRegistered check keeps unregister from running when
        // registration never happened.
        findViewById<HBanner>(R.id.banner).onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mLocalBroadcastManager?.unregisterReceiver(receiver)
        Parameters.ISGUESTSHOW = false

    }

    /**
     * Runs on the main thread; reloads the database settings and rebuilds the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun queryDb(data: Event.GuestQureryDbEventBus) {

        MyLog.i("进来重新查数据库：")

        getValue()
        initBanner()
    }

    /**
     * A new cart event always closes an open pay overlay and its dimmed background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGuest(data: Event.GuestShowEventBus) {

        if (findViewById<ConstraintLayout>(R.id.vPay_cl).visibility == View.VISIBLE) {

            findViewById<ConstraintLayout>(R.id.vPay_cl).visibility = View.GONE
            findViewById<View>(R.id.view_bg).visibility = View.GONE
        }

        // The sale hands the same cart list each time, which setNewData ignores, so it is copied in.
        adapter.setList(data.biItems)

        // For a non-empty cart the previous-order panel is hidden. Unless view type is 2, details
        // are shown and the list scrolls to the event's position.
        if (data.biItems.size != 0) {

            findViewById<RelativeLayout>(R.id.previousOrder_rl).visibility = View.GONE

            if (SPUtil.getInstance().getInt("sp_auto_select_kexian_view_type", 0) != 2) {
                detailsView(true)
                RecyclerViewToPosition.smoothMoveToPosition(findViewById<RecyclerView>(R.id.detail_rv), data.position)
            }

        } else {

            // For an empty cart, type 0 shows details plus the previous order's received,
            // receivable and change amounts when there is one. Types 1 and 2 hide details, and any
            // other value leaves the layout as it was.
            when (SPUtil.getInstance().getInt("sp_auto_select_kexian_view_type", 0)) {
                0 -> {

                    detailsView(true)
                    findViewById<RelativeLayout>(R.id.previousOrder_rl).visibility = View.VISIBLE

                    val previousOrder = SaleOrderData.previousOrder
                    if (previousOrder != null) {
                        findViewById<TextView>(R.id.received_amt).text = MyDataConvert.doubleToString(previousOrder.chargePay)
                        findViewById<TextView>(R.id.receivable_amt).text = MyDataConvert.doubleToString(previousOrder.receivablePay)
                        findViewById<TextView>(R.id.change_amt).text = MyDataConvert.doubleToString(previousOrder.changePay)
                    }

                }
                1 -> {
                    detailsView(false)
                }
                2 -> {
                    detailsView(false)
                }
            }
        }
        // Totals and the member line are refreshed on every cart event, empty or not.
        notifyData(data)
    }

    @SuppressLint("SetTextI18n")
    private fun notifyData(data: Event.GuestShowEventBus) {
        // Without a member name, the line shows the branch description. The total quantity sums
        // item amounts, e.g. 2.0 and 1.5 give 3.5 before doubleToString3 formats it.
        val vipName = if (CheckUtil.isEmpty(data.vipName)) getBranchDescription() else "会员名称：${data.vipName}"
        val amt = "合计：¥ ${MyDataConvert.doubleToString(data.allAmt)}"
        val number = "总件数：${MyDataConvert.doubleToString2(data.number)}"
        val amount = "总数量：${MyDataConvert.doubleToString3(getAmount(data.biItems))}"
        val discounted = "优惠金额：¥ ${MyDataConvert.doubleToString(data.discountedAmt)}"

        findViewById<TextView>(R.id.vipName_tv)?.text = vipName
        amtView?.text = amt
        numberView?.text = number
        amountTextView?.text = amount
        discountedView?.text = discounted
    }

    /**
     * Ignored unless the presentation is showing. payType -1 hides the overlay and every other
     * value shows it. Type 0 shows a static scan prompt, and type 1 shows a QR code of payQrCode
     * titled by patWay. Other types show the overlay with its previous content.
     */
    internal fun showVPay(data: Event.VPayEventBus) {

        if (!isShowing) return

        if (-1 == data.payType) {
            findViewById<ConstraintLayout>(R.id.vPay_cl).visibility = View.GONE
            findViewById<View>(R.id.view_bg).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.vPay_cl).visibility = View.VISIBLE
            findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
        }

        when (data.payType) {
            0 -> {
                findViewById<TextView>(R.id.payTitle_tv).text = "请出示付款码"
                findViewById<ImageView>(R.id.payCode_iv).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.hardware_scan_qrcode))
            }
            1 -> {
                findViewById<TextView>(R.id.payTitle_tv).text = getPayTypeName(data.patWay)
                val payCode = data.payQrCode
                showPayBitmap(payCode)
            }
        }
    }


    /**
     * patWay 1, 2 and 6 map to WeChat, Alipay and UnionPay QuickPass prompts; any other value gets
     * the generic scan prompt.
     */
    private fun getPayTypeName(payType: Int): String {
        when (payType) {
            1 -> return "请用微信扫描付款码"
            2 -> return "请用支付宝扫描付款码"
            6 -> return "请用云闪付扫描付款码"
        }
        return "请扫描付款码"
    }

    private fun showPayBitmap(payCode: String) {
        MyLog.i("payCode = $payCode")
        // Encodes synchronously on the calling thread, which for local broadcasts is the main
        // thread, into a 500-pixel square bitmap.
        val bitmap = QRCodeEncoder.syncEncodeQRCode(payCode, 500)
        findViewById<ImageView>(R.id.payCode_iv).setImageBitmap(bitmap)
    }


    private fun initUI() {

        amtView = findViewById(R.id.amt_tv)
        discountedView = findViewById(R.id.discounted_price_tv)
        numberView = findViewById(R.id.number_tv)
        amountTextView = findViewById(R.id.all_amount_tv)

        findViewById<RecyclerView>(R.id.detail_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.detail_rv).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(context, R.drawable.corelibrary_recyclerview_divider))
        findViewById<RecyclerView>(R.id.detail_rv).adapter = adapter

        // Sets the starting layout from the saved view type before any cart event arrives.
        whetherViewDetails()
    }

    /**
     * Types 1 and 2 both hide the details; an unlisted value changes nothing, so the layout's
     * defaults remain.
     */
    private fun whetherViewDetails() {
        val auto_select_kexian_view_type = SPUtil.getInstance().getInt("sp_auto_select_kexian_view_type", 0)
        when (auto_select_kexian_view_type) {
            0 -> {

                detailsView(true)
            }
            1 -> {
                detailsView(false)
            }
            2 -> {
                detailsView(false)
            }
        }
    }

    /**
     * true moves the bias1 guideline to 0.65 and shows the QR code, list, totals, names and both
     * bias views. false sets the bias to 1 and hides them all.
     */
    private fun detailsView(detailView: Boolean) {
        var guestHorizontalBias = 1f
        var visibility = View.GONE
        if (detailView) {
            guestHorizontalBias = 0.65f
            visibility = View.VISIBLE
        }
        //横向偏重
        val constraintSet = ConstraintSet()
        // The constraints are cloned from the live layout so only the horizontal bias changes when
        // applied back.
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.guest_layout))
        constraintSet.setHorizontalBias(R.id.bias1, guestHorizontalBias)
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.guest_layout))


        findViewById<ImageView>(R.id.QR_code_iv).visibility = visibility
        findViewById<RecyclerView>(R.id.detail_rv).visibility = visibility
        findViewById<ConstraintLayout>(R.id.amtData_cl).visibility = visibility
        findViewById<TextView>(R.id.branchName_tv).visibility = visibility
        findViewById<TextView>(R.id.vipName_tv).visibility = visibility
        findViewById<View>(R.id.bias4).visibility = visibility
        findViewById<View>(R.id.bias1).visibility = visibility
    }

    /**
     * Adds up each item's amount; a null or empty list gives 0.0.
     */
    private fun getAmount(data: List<bi_item>?): Double {
        var amount = 0.0
        if (data != null) {
            for (datum in data) {
                amount += datum.amount
            }
        }
        return amount
    }

    /**
     * Unregistering first means repeated calls from onCreate and onStart leave exactly one
     * registration.
     */
    private fun initPay() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context)
        mLocalBroadcastManager!!.unregisterReceiver(receiver)
        val filter = IntentFilter()
        filter.addAction("com.lorrelin.VPAY")
        mLocalBroadcastManager!!.registerReceiver(receiver, filter)
    }

    /**
     * An intent without extras is dropped. Missing int keys read as 0, so a bare
     * "com.lorrelin.VPAY" with other extras shows the scan prompt.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.lorrelin.VPAY" == intent.action) {
                val extras = intent.extras ?: return
                val payType = extras.getInt("payType")
                val payQrCode = extras.getString("payQrCode")
                val patWay = extras.getInt("patWay")
                showVPay(Event.VPayEventBus(payType, payQrCode, patWay))
            }
        }
    }

}
