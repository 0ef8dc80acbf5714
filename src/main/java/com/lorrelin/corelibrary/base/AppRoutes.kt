/*
 * Registers the pages in ROUTES with ARouter at startup, without generated route classes. init
 * first seeds ARouter's preference cache so ARouter's startup finds its own library classes. It
 * then initialises ARouter and passes ROUTES to add. add loads each class by name, skips missing
 * ones and groups the rest by the first path segment. It then hands each group to ARouter as a
 * small IRouteGroup that copies in its RouteMeta entries. Modules can call add later with their
 * own map; entries put into ROUTES after init are not registered by init.
 */
package com.lorrelin.corelibrary.base

import android.app.Application
import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts

/**
 * 路由表：路径 -> Activity 类名。本程序不用注解生成路由类，启动时在这里用 addRouteGroup 自己登记；
 * 每个模块把它的页面加进 ROUTES（类名写字符串，不需编译期引用）。
 */
object AppRoutes {
    /**
     * linkedMapOf keeps insertion order, so classes load in listing order, and a path put twice
     * keeps only the later class name. Each path needs the form /group/name, because add takes the
     * group from between the first two slashes.
     */
    val ROUTES: MutableMap<String, String> = linkedMapOf(
        "/setting/SettingActivity" to "com.lorrelin.setting.ui.SettingActivity",
        "/hardware/LabelPrintActivity" to "com.lorrelin.hardware.ui.labelprint.LabelPrintActivity",
        "/hardware/BarcodeScaleActivity" to "com.lorrelin.hardware.ui.barcodescale.BarcodeScaleActivity",
        "/hardware/VoiceActivity" to "com.lorrelin.hardware.ui.VoiceActivity",
        "/hardware/TestPresentActivity" to "com.lorrelin.hardware.ui.TestPresentActivity",
        "/setting/BusinessParamsActivity" to "com.lorrelin.setting.ui.businessparams.BusinessParamsActivity",
        "/setting/OpenAndClearActivity" to "com.lorrelin.setting.ui.openAndClear.OpenAndClearActivity",
        "/setting/PaySettingActivity" to "com.lorrelin.setting.ui.pay.PaySettingActivity",
        "/setting/SelfShoppingBagSettingActivity" to "com.lorrelin.setting.ui.selfShopping.SelfShoppingBagSettingActivity",
        "/documents/IcPoMasterQueryActivity" to "com.lorrelin.documents.ui.icPoMaster.IcPoMasterQueryActivity",
        "/documents/IcPiMasterQueryActivity" to "com.lorrelin.documents.ui.icPiMaster.IcPiMasterQueryActivity",
        "/documents/IcRoMasterQueryActivity" to "com.lorrelin.documents.ui.icRoMaster.IcRoMasterQueryActivity",
        "/documents/SupSettleActivity" to "com.lorrelin.documents.ui.supSettle.SupSettleActivity",
        "/documents/PriceAdjustActivity" to "com.lorrelin.documents.ui.priceAdjust.PriceAdjustActivity",
        "/documents/GoodsChangePriceActivity" to "com.lorrelin.documents.ui.goodsChangePrice.GoodsChangePriceActivity",
        "/documents/GoodsEnterActivity" to "com.lorrelin.documents.ui.goodsEnter.GoodsEnterActivity",
        "/documents/GoodsInventoryActivity" to "com.lorrelin.documents.ui.goodsInventory.GoodsInventoryActivity",
        "/documents/ProTimeLimitActivity" to "com.lorrelin.documents.ui.proTimeLimit.ProTimeLimitActivity",
        "/documents/ProFullDisActivity" to "com.lorrelin.documents.ui.proFullDiscount.ProFullDisActivity",
        "/documents/ProTimePeriodActivity" to "com.lorrelin.documents.ui.proTimePeriod.ProTimePeriodActivity",
        "/documents/ProPackageActivity" to "com.lorrelin.documents.ui.proPackage.ProPackageActivity",
        "/documents/StockLimitActivity" to "com.lorrelin.documents.ui.stocklimit.StockLimitActivity",
        "/documents/InventoryInitActivity" to "com.lorrelin.documents.ui.inventory.InventoryInitActivity",
        "/documents/InventEnterFindActivity" to "com.lorrelin.documents.ui.inventory.InventEnterFindActivity",
        "/documents/InventAuditFindActivity" to "com.lorrelin.documents.ui.inventory.InventAuditFindActivity",
        "/documents/IcBoMasterQueryActivity" to "com.lorrelin.documents.ui.icBoMaster.IcBoMasterQueryActivity",
        "/documents/IcMoMasterQueryActivity" to "com.lorrelin.documents.ui.icMoMaster.IcMoMasterQueryActivity",
        "/documents/IcMiMasterQueryActivity" to "com.lorrelin.documents.ui.icMiMaster.IcMiMasterQueryActivity",
        "/documents/IcTqActivity" to "com.lorrelin.documents.ui.icTqMaster.IcTqActivity",
        "/documents/RequisitionActivity" to "com.lorrelin.documents.ui.requisition.RequisitionActivity",
        "/documents/DeliveryPlanActivity" to "com.lorrelin.documents.ui.deliveryplan.DeliveryPlanActivity",
        "/documents/DifferenceActivity" to "com.lorrelin.documents.ui.difference.DifferenceActivity",
        "/front_desk/MainHomeActivity" to "com.lorrelin.front.ui.main.MainHomeActivity",
        "/front_desk/SaleActivity" to "com.lorrelin.front.ui.sale.SaleActivity",
        "/front_desk/PaymentActivity" to "com.lorrelin.front.ui.payment.PaymentActivity",
        "/login/JhManagerActivity" to "com.lorrelin.login.ui.jh.JhManagerActivity",
        "/front/QuickNewItemActivity" to "com.lorrelin.front.ui.quickNewItem.QuickNewItemActivity",
        "/front_desk/TransactionActivity" to "com.lorrelin.front.ui.transaction.TransactionActivity",
        "/front_desk/OrderReturnActivity" to "com.lorrelin.front.ui.orderReturn.OrderReturnActivity",
        "/front_desk/FastFoodActivity" to "com.lorrelin.front.ui.fastFoodSale.FastFoodActivity",
        "/front_desk/BusinessSummaryActivity" to "com.lorrelin.front.ui.businessSummary.BusinessSummaryActivity",
        "/front_desk/VPayScanCodeActivity" to "com.lorrelin.front.ui.VPayScanCodeActivity",
        "/front_desk/TakeOutOrderActivity" to "com.lorrelin.front.ui.takeOutFood.TakeOutOrderActivity",
        "/front_desk/RelationFoodItemActivity" to "com.lorrelin.front.ui.takeOutFood.RelationFoodItemActivity",
        "/front_desk/AppLetsOrderActivity" to "com.lorrelin.front.ui.appLetsOrder.AppLetsOrderActivity",
        "/front_desk/AppLetsOrderHXActivity" to "com.lorrelin.front.ui.orderWriteOff.AppLetsOrderHXActivity",
        "/front_desk/SelfWelcomeActivity" to "com.lorrelin.front.ui.selfHelp.SelfWelcomeActivity",
        "/front_desk/WebViewActivity" to "com.lorrelin.front.ui.main.WebViewActivity",
        "/front_desk/MobilePhoneStoreActivity" to "com.lorrelin.front.ui.MobilePhoneStoreActivity",
        "/archives/CommodityActivity" to "com.lorrelin.archives.ui.newItem.CommodityActivity",
        "/archives/RoleGrantActivity" to "com.lorrelin.archives.ui.roleGrant.RoleGrantActivity",
        "/archives/PracticeArchivesActivity" to "com.lorrelin.archives.ui.practiceArchives.PracticeArchivesActivity",
        "/archives/CyFlavorArchivesActivity" to "com.lorrelin.archives.ui.cyFlavorArchives.CyFlavorArchivesActivity",
        "/archives/NewClsActivity" to "com.lorrelin.archives.ui.newCls.NewClsActivity",
        "/archives/NewBrandActivity" to "com.lorrelin.archives.ui.newBrand.NewBrandActivity",
        "/archives/NewAreaActivity" to "com.lorrelin.archives.ui.newArea.NewAreaActivity",
        "/archives/SupClsActivity" to "com.lorrelin.archives.ui.supCls.SupClsActivity",
        "/archives/SupManagerActivity" to "com.lorrelin.archives.ui.sup.SupManagerActivity",
        "/archives/StaffActivity" to "com.lorrelin.archives.ui.staff.StaffActivity",
        "/archives/CouponActivity" to "com.lorrelin.archives.ui.coupon.CouponActivity",
        "/archives/StoreManagerActivity" to "com.lorrelin.archives.ui.storeManager.StoreManagerActivity",
        "/archives/WarehouseActivity" to "com.lorrelin.archives.ui.warehouse.WarehouseActivity",
        "/report/PurchaseSupActivity" to "com.lorrelin.report.ui.purchase.PurchaseSupActivity",
        "/report/PurchaseRetreatActivity" to "com.lorrelin.report.ui.purchase.PurchaseRetreatActivity",
        "/report/PurchaseActivity" to "com.lorrelin.report.ui.purchase.PurchaseActivity",
        "/report/WarehousingActivity" to "com.lorrelin.report.ui.warehousing.WarehousingActivity",
        "/report/SupBillActivity" to "com.lorrelin.report.ui.bill.SupBillActivity",
        "/report/StockActivity" to "com.lorrelin.report.ui.stock.StockActivity",
        "/report/AccountActivity" to "com.lorrelin.report.ui.stock.AccountActivity",
        "/report/InventoryReportActivity" to "com.lorrelin.report.ui.stock.InventoryReportActivity",
        "/report/AllocationOutActivity" to "com.lorrelin.report.ui.allocation.AllocationOutActivity",
        "/report/AllocationInputActivity" to "com.lorrelin.report.ui.allocation.AllocationInputActivity",
        "/report/AllocationErrorActivity" to "com.lorrelin.report.ui.allocation.AllocationErrorActivity",
        "/report/GoodsActivity" to "com.lorrelin.report.ui.requiregoods.GoodsActivity",
        "/report/MatchActivity" to "com.lorrelin.report.ui.match.MatchActivity",
        "/report/PaymentCountActivity" to "com.lorrelin.report.ui.paymentcount.PaymentCountActivity",
        "/report/BalanceFlowActivity" to "com.lorrelin.report.ui.vipbalance.BalanceFlowActivity",
        "/vip/IntegralActivity" to "com.lorrelin.vip.ui.integral.IntegralActivity",
        "/vip/VipPrivilegeActivity" to "com.lorrelin.vip.ui.vipprivilege.VipPrivilegeActivity",
        "/vip/ExchangeActivity" to "com.lorrelin.vip.ui.integral.ExchangeActivity",
        "/vip/AddRechargeActivity" to "com.lorrelin.vip.ui.viprecharge.AddRechargeActivity",
        "/vip/VipRechargeActivity" to "com.lorrelin.vip.ui.viprecharge.VipRechargeActivity",
        "/vip/AddLvActivity" to "com.lorrelin.vip.ui.viplv.AddLvActivity",
    )

    /**
     * Log tag for routes skipped because their class is missing.
     */
    private const val TAG = "AppRoutes"

    /**
     * BaseApp.onCreate calls this with the application, before the database is initialised.
     */
    fun init(app: Application) {
        // Runs before ARouter.init so the seeded class list is already in place when init looks
        // for it.
        seedRouterMap(app)
        ARouter.init(app)
        // Comes after init, because ARouter.getInstance requires ARouter.init to have run.
        add(ROUTES)
    }

    /** 登记一批路由；找不到的类跳过 */
    fun add(routes: Map<String, String>) {
        // Maps group name to a path-to-RouteMeta map. Routes are bucketed so each addRouteGroup
        // call carries the paths of one group only.
        val groups = HashMap<String, MutableMap<String, RouteMeta>>()
        for ((path, name) in routes) {
            val cls = try {
                // Class.forName also runs the class's static initialiser. Errors other than
                // ClassNotFoundException are not caught and stop the whole batch.
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, "路由 $path 的页面 $name 不存在")
                // continue skips only this path; the rest of the batch is still registered.
                continue
            }
            // Takes the text between the leading slash and the next one:
            // /hardware/LabelPrintActivity gives hardware. A path with no second slash makes
            // indexOf return -1, and substring then throws.
            val group = path.substring(1, path.indexOf('/', 1))
            // Each entry is registered as an Activity route with priority -1 and extra
            // Int.MIN_VALUE.
            groups.getOrPut(group) { HashMap() }[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, group, -1, Int.MIN_VALUE)
        }
        for (metas in groups.values) {
            // The lambda is the IRouteGroup's loadInto: ARouter passes it a map and the group's
            // metas are copied in. A for loop gives each pass its own metas, so each lambda keeps
            // its own group.
            ARouter.getInstance().addRouteGroup(IRouteGroup { it.putAll(metas) })
        }
    }

    /**
     * ARouter.init 扫 dex 找 arouter-api 自带的生成类（拦截器等服务）；没有 dex 时（Robolectric）找不到，
     * 之后每次跳转都因拦截器服务为空而崩溃。本程序只有这两个生成类：写进 ARouter 自己的缓存并记下当前版本，
     * init 就从缓存加载。
     */
    private fun seedRouterMap(app: Application) {
        // Package info with flags 0 is read only for the version name and code stored below.
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // Prefix of ARouter's route class names. Appending Root or Providers, the separator and
        // arouterapi gives the two class names that ARouter otherwise finds by scanning.
        val prefix = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR
        // The stored set replaces any earlier one each time this runs. commit writes synchronously
        // before init reads the preferences.
        app.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, setOf(
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi"))
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .commit()
    }
}
