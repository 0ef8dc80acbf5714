/*
 * Home screen: starts the print and scale services, shows pending order counts, opens other
 * front-desk screens by router path and hosts the tab pages. It also runs two data exchanges
 * through EventBus. An UpDataEventBus event uploads offline sheets at once. A startAutoUpdate
 * event, also sent once from init, restarts an Rx timer that downloads base data and uploads
 * sheets at a set interval. Both the timer and the EventBus registration last from init to
 * onDestroy, which releases them.
 */
package com.lorrelin.front.ui.main

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.front.ui.LockScreenActivity
import com.lorrelin.front.ui.mainFragment.ArchiveFragment
import com.lorrelin.front.ui.mainFragment.ChainFragment
import com.lorrelin.front.ui.mainFragment.PurchFragment
import com.lorrelin.front.ui.mainFragment.StockFragment
import com.lorrelin.front.ui.mainFragment.SysFragment
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.hardware.service.WeighService
import com.lorrelin.hardware.util.Event
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import com.lorrelin.sqllibrary.down.UploadManager
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.front_activity_main_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 主页：报表、档案、连锁、采购、库存、系统六个菜单页，锁屏（路由 /front_desk/MainHomeActivity）
 */
class MainHomeActivity : BaseActivity() {

    override fun setLayoutRes() = R.layout.front_activity_main_home

    override fun init() {
        // 打印、钱箱、客显服务：接收各界面发出的打印事件
        startService(Intent(this, PrintAndOpenBoxService::class.java))
        // 电子秤服务：连接设置选定的电子秤，把重量发给收银界面
        startService(Intent(this, WeighService::class.java))
        // Without this registration neither subscriber below receives events; onDestroy undoes it.
        EventBus.getDefault().register(this)
        // Starts the timer at launch by calling the subscriber directly with an All event.
        onAutoUpdate(Event.startAutoUpdate(UpdateTableType.All))
        title_tv.text = "${Parameters.BranchName}    收银员：${Parameters.OperId}(${Parameters.OperName})"
        lock_bt.setOnClickListener { startActivity(Intent(this, LockScreenActivity::class.java)) }
        sale_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/SaleActivity") }
        vip_bt.setOnClickListener { vipMenu() }
        price_bt.setOnClickListener { priceMenu() }
        fast_food_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/FastFoodActivity") }
        transaction_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/TransactionActivity") }
        summary_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/BusinessSummaryActivity") }
        payment_count_bt.setOnClickListener { RouterUtil.startActivity("/report/PaymentCountActivity") }
        takeout_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/TakeOutOrderActivity") }
        applets_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/AppLetsOrderActivity") }
        hx_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/AppLetsOrderHXActivity") }
        // Self-service mode closes the home screen after opening its welcome page.
        self_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/SelfWelcomeActivity"); finish() }
        web_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/WebViewActivity") }
        phone_store_bt.setOnClickListener { RouterUtil.startActivity("/front_desk/MobilePhoneStoreActivity") }
        // 待处理订单数
        badges.orderNumber.observe(this) { applets_bt.text = "小程序订单($it)" }
        badges.scanOrderNumber.observe(this) { scan_order_tv.text = "扫码点餐($it)" }
        // A null takeout count is shown as 0.
        badges.takeOutOrderNumber.observe(this) { takeout_bt.text = "外卖订单(${it ?: 0})" }
        // The report tab is hidden when BasicFragment cannot be created, and the first tab then
        // falls back to archive below.
        if (basicFragment() == null) rb_basic.visibility = View.GONE
        // Each tab switch builds a fresh fragment and replaces the one in fl_main. A null report
        // page leaves the current page in place.
        tab_rg.setOnCheckedChangeListener { _, id ->
            val page = when (id) {
                R.id.rb_basic -> basicFragment()
                R.id.rb_archive -> ArchiveFragment()
                R.id.rb_chain -> ChainFragment()
                R.id.rb_purch -> PurchFragment()
                R.id.rb_stock -> StockFragment()
                else -> SysFragment()
            }
            page?.let { supportFragmentManager.beginTransaction().replace(R.id.fl_main, it).commit() }
        }
        // Checked after the listener is set, so the first page is loaded through it.
        tab_rg.check(if (rb_basic.visibility == View.VISIBLE) R.id.rb_basic else R.id.rb_archive)
    }

    /**
     * Lazy, so the ViewModel is fetched on first use in init. ViewModelProvider keeps the same
     * instance across configuration changes.
     */
    private val badges by lazy { ViewModelProvider(this).get(MainHomeViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        // The same MyNet.netCheck result goes to all three badge refreshes. These run on every
        // resume, so counts update after returning from other screens.
        val noNet = MyNet.netCheck(this)
        badges.onGetOrder(noNet)
        badges.getScanOrderList(noNet)
        badges.getTakeOutOrderList(noNet)
    }

    /**
     * Download progress is ignored; only success and failure messages are logged.
     */
    private val log = object : IDownloadResult {
        override fun Prosss(num: Int) {}
        override fun Max(max: Int) {}
        override fun Success(msg: String?) = MyLog.i(msg)
        override fun Failure(err: String?) = MyLog.e(err)
    }

    /** 销售、退货保存后上传离线单据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpData(event: Event.UpDataEventBus) {
        // Uploads at once instead of waiting for the next timer tick.
        UploadManager.onUpload(log)
    }

    private var autoUpdate: Disposable? = null

    /** 自动数据交换（操作设置的数据交换间隔）：到点下载基础资料、上传离线单据 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoUpdate(event: Event.startAutoUpdate) {
        // Disposing first keeps at most one timer, so a repeated event restarts the timer instead
        // of adding a second one.
        autoUpdate?.dispose()
        // When auto exchange is turned off in settings, the old timer is already disposed and no
        // new one starts.
        if (!SPUtil.getInstance().getBoolean("sp_is_auto_update_data", true)) return
        // The interval is stored as a string of minutes, default "15". A non-numeric value makes
        // toLong throw NumberFormatException.
        val minutes = SPUtil.getInstance().getString("spu_auto_update_data_time", "15").toLong()
        // interval waits one full period before its first tick. With 15, the first exchange runs
        // 15 minutes after start and then every 15 minutes. Ticks arrive on RxJava's computation
        // scheduler, not the main thread.
        autoUpdate = Observable.interval(minutes, TimeUnit.MINUTES).subscribe {
            DownloadManager.getInstance().toDownload(log, event.type)
            UploadManager.onUpload(log)
        }
    }

    override fun onDestroy() {
        // Stops the timer so exchanges end with the screen.
        autoUpdate?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** 会员功能：会员充值、积分充值、积分兑换、会员特权、充值方案、会员等级、储值流水 */
    private fun vipMenu() {
        // linkedMapOf keeps insertion order, so menu items appear in this order, and each title
        // doubles as the key.
        val pages = linkedMapOf("会员充值" to "/vip/VipRechargeActivity", "积分充值" to "/vip/IntegralActivity", "积分兑换" to "/vip/ExchangeActivity",
            "会员特权" to "/vip/VipPrivilegeActivity", "充值方案" to "/vip/AddRechargeActivity", "会员等级" to "/vip/AddLvActivity", "储值流水" to "/report/BalanceFlowActivity")
        val menu = PopupMenu(this, vip_bt)
        pages.keys.forEach { menu.menu.add(it) }
        // Looks up the route by the clicked title; the !! holds because every item was added from
        // these keys.
        menu.setOnMenuItemClickListener { RouterUtil.startActivity(pages[it.title.toString()]!!); true }
        menu.show()
    }

    /** 调价与促销单据：综合调价、商品改价、限时特价、满减、时段促销、组合促销；快速入库、快速盘点 */
    private fun priceMenu() {
        val pages = linkedMapOf("综合调价" to "PriceAdjustActivity", "商品改价" to "GoodsChangePriceActivity", "限时特价" to "ProTimeLimitActivity",
            "满减促销" to "ProFullDisActivity", "时段促销" to "ProTimePeriodActivity", "组合促销" to "ProPackageActivity",
            "快速入库" to "GoodsEnterActivity", "快速盘点" to "GoodsInventoryActivity")
        val menu = PopupMenu(this, price_bt)
        pages.keys.forEach { menu.menu.add(it) }
        // Values are bare class names, prefixed with /documents/ to form the route.
        menu.setOnMenuItemClickListener { RouterUtil.startActivity("/documents/" + pages[it.title.toString()]); true }
        menu.show()
    }

    /** 报表页（图表）未编入时为 null */
    private fun basicFragment(): Fragment? = try {
        // Created by class name through the fragment factory. When that class is absent,
        // instantiate throws Fragment.InstantiationException, which is caught below. This runs
        // once to decide the tab's visibility and again on each switch to the tab.
        supportFragmentManager.fragmentFactory.instantiate(classLoader, "com.lorrelin.front.ui.mainFragment.BasicFragment")
    } catch (e: Fragment.InstantiationException) {
        null
    }
}
