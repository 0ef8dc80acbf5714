/*
 * Keeps one lazily built instance of each table manager in static fields, all sharing the Context
 * handed to init. Callers run init first, which stores the application context and the debug flag.
 * After that, each getter checks its own field, builds the manager from the stored context on
 * first use, and returns the cached object on every later call. The fields are the only state, and
 * nothing in this class sets them back to null, so a manager lives as long as the class stays
 * loaded. Getters are independent of one another: fetching one manager never builds another.
 */
package com.lorrelin.sqllibrary.util;

import android.content.Context;

import com.lorrelin.sqllibrary.manager.CmTransManager;
import com.lorrelin.sqllibrary.manager.cyManager.CyItemInfoManager;
import com.lorrelin.sqllibrary.manager.cyManager.CyPosDetailKwzfManager;
import com.lorrelin.sqllibrary.manager.cyManager.CyPosDetailManager;
import com.lorrelin.sqllibrary.manager.cyManager.CyPosMasterManager;
import com.lorrelin.sqllibrary.manager.cyManager.FlavorItemManager;
import com.lorrelin.sqllibrary.manager.cyManager.FlavorManager;
import com.lorrelin.sqllibrary.manager.cyManager.MakeInfoManager;
import com.lorrelin.sqllibrary.manager.cyManager.MakeItemManager;
import com.lorrelin.sqllibrary.manager.cyManager.MakeTypeManager;
import com.lorrelin.sqllibrary.manager.cyManager.WithoutManager;
import com.lorrelin.sqllibrary.manager.dataManager.BarcodeDetailManager;
import com.lorrelin.sqllibrary.manager.dataManager.BarcodeMasterManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiAppPayTypeManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiAreaManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiBarcodeManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiBrandManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiCookPrnDetailManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiCookPrnMasterManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiItemBranchPrcManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiItemPrcManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiPayInfoManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiSupManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiTItemClsManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiTItemInfoManger;
import com.lorrelin.sqllibrary.manager.dataManager.BiTPeopleInfoManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiTimeframeItemManager;
import com.lorrelin.sqllibrary.manager.dataManager.BiUnitManager;
import com.lorrelin.sqllibrary.manager.dataManager.FastFoodPayTypeManager;
import com.lorrelin.sqllibrary.manager.dataManager.LocalSpecBrandManager;
import com.lorrelin.sqllibrary.manager.dataManager.LocalSpecClsManager;
import com.lorrelin.sqllibrary.manager.dataManager.LocalSpecItemManager;
import com.lorrelin.sqllibrary.manager.dataManager.PaymentTypeManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosCustManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDealTotManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDetailManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDetailMoreManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDetailRetManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDisDetailManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosDisMasterManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosGrantOperManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosLocalSetupManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosMasterManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosPayManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosSettlePayTypeManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosTOperatorLogParamManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosTSheetNoManager;
import com.lorrelin.sqllibrary.manager.dataManager.PosYcDataManager;
import com.lorrelin.sqllibrary.manager.dataManager.SaTDataGrantManager;
import com.lorrelin.sqllibrary.manager.dataManager.SaveInventInitListManager;
import com.lorrelin.sqllibrary.manager.dataManager.SaveInventInitManager;
import com.lorrelin.sqllibrary.manager.dataManager.SaveOperatorManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecOTOResultGiveManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecOTOResultItemGroupManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecPackBranchManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecPackItemManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecPackMasterManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecPackVipManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecResultBranchManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecResultBrandManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecResultClsManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecResultItemManager;
import com.lorrelin.sqllibrary.manager.dataManager.SpecResultVipManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysCodeManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysDealManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysGrantAndroidManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysGrantManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysOperManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysRoleManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysSystemBranchManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysVersionManager;
import com.lorrelin.sqllibrary.manager.dataManager.SysVipRechargeManager;
import com.lorrelin.sqllibrary.manager.dataManager.VPayConfigManager;
import com.lorrelin.sqllibrary.manager.dataManager.VPayDataManager;
import com.lorrelin.sqllibrary.manager.dataManager.VipIntegralSetUpManager;
import com.lorrelin.sqllibrary.manager.localManager.CyPrintSchemeManager;
import com.lorrelin.sqllibrary.manager.localManager.LocalBiClsItemSortManager;
import com.lorrelin.sqllibrary.manager.localManager.LocalHisenseConfigManager;
import com.lorrelin.sqllibrary.manager.localManager.LocalSaleTopOperationManager;
import com.lorrelin.sqllibrary.manager.localManager.LocalUpDataManager;

/**
 * <b>功能描述：简化数据库的操作的工具类  </b><br>
 */
public class DaoUtils {
    /**
     * Public and mutable, so any class can read or overwrite it. It stays false until init copies
     * the caller's flag in, and nothing else in this class reads or changes it.
     */
    public static boolean debug = false;
    /**
     * Every getter below passes this field to its manager's constructor, and it is null until init
     * runs. Each manager is cached on first build, so whatever this field holds at that moment
     * stays with that manager, even if init is later called again with another context.
     */
    private static Context context;
    /**
     * Each static field from here down is a cache slot written only by its own getter, on the
     * first call that finds it null. No code here assigns null back, so a slot filled once stays
     * filled for the life of the loaded class.
     */
    private static CmTransManager mTransManager;//流水交易表
    private static BiTBranchInfoManager mBiTBranchInfoManager;//柜台信息工具类
    private static BiTPeopleInfoManager mBiTPeopleInfoManager;//挂账人
    private static BiTItemClsManager mBiTItemClsManager;//商品类别信息
    private static BiTItemInfoManger mBiTItemInfoManger;//商品信息
    private static SaTDataGrantManager mSaTDataGrantManager;//员工信息
    private static SysDealManager mSysDealManager;//餐饮销售模式（0:定位销售，1:快速销售）
    private static PosTSheetNoManager mSheetNoManager;//票号管理
    /**
     * The master and detail managers for sales sit in separate slots, so holding one says nothing
     * about whether the other has been built yet.
     */
    private static PosMasterManager mPosMasterManager;//销售流水—销售主表
    private static PosDetailManager mPosDetailManager;//销售流水—销售明细表
    private static SaveOperatorManager mSaveOperatorManager;//(PosT)操作人员当班表
    private static PosPayManager mPosPayManager;//零售结算付款明细信息设置--餐饮
    private static PosSettlePayTypeManager mPosSettlePayTypeManager;//结算时的支付方式
    private static BiBrandManager mBiBrandManager;
    private static BiSupManager mBiSupManager;
    private static BiAreaManager mBiAreaManager;
    private static BiItemPrcManager mBiItemPrcManager;
    private static BiUnitManager mBiUnitManager;  //单位信息工具类
    private static BiItemBranchPrcManager mBiItemBranchPrcManager; //商品-柜台对应价格信息
    /**
     * Unlike most fields here, its name is not built from its type, and its getter is
     * getMoreManager; search by the getter when tracing where this manager is used.
     */
    private static PosDetailMoreManager moreManager;
    private static PosCustManager posCustManager;//挂单表
    private static BiBarcodeManager mBiBarcodeManager;//商品条形码信息
    private static SysCodeManager mSysCodeManager;//配置信息
    private static SysOperManager mSysOperManager;//员工信息
    private static SaveInventInitManager mSaveInventInitManager;//添加差异数据参数
    private static SaveInventInitListManager mSaveInventInitListManager;//差异数据计算
    private static PosDisMasterManager mPosDisMasterManager;
    private static PosDisDetailManager mPosDisDetailManager;
    private static SysGrantManager mSysGrantManager;
    private static SysGrantAndroidManager mSysGrantAndroidManager;
    /**
     * The barcode master and detail managers are separate slots and are filled independently by
     * their own getters.
     */
    private static BarcodeMasterManager barcodeMasterManager;
    private static BarcodeDetailManager barcodeDetailManager;
    private static LocalSpecBrandManager localSpecBrandManager;
    private static LocalSpecClsManager localSpecClsManager;
    private static LocalSpecItemManager localSpecItemManager;
    private static SpecOTOResultGiveManager specOTOResultGiveManager;
    private static SpecOTOResultItemGroupManager specOTOResultItemGroupManager;
    private static SpecResultBranchManager specResultBranchManager;
    private static SpecResultBrandManager specResultBrandManager;
    private static SpecResultClsManager specResultClsManager;
    private static SpecResultItemManager specResultItemManager;
    private static SpecResultVipManager specResultVipManager;
    private static SpecPackBranchManager specPackBranchManager;
    private static SpecPackItemManager specPackItemManager;
    private static SpecPackMasterManager specPackMasterManager;
    private static SpecPackVipManager specPackVipManager;
    private static SysVipRechargeManager sysVipRechargeManager;
    private static PaymentTypeManager mPaymentTypeManager;
    private static FastFoodPayTypeManager mFastFoodPayTypeManager;
    private static BiPayInfoManager mBiPayInfoManager;
    private static VipIntegralSetUpManager integralSetUpManager;//积分设置
    /**
     * Declared here, but its getter sits after getSystemBranchManager further down; the order of
     * fields and getters does not match and has no effect on behaviour.
     */
    private static PosYcDataManager posYcDataManager;
    private static VPayDataManager vPayDataManager;//V付收款管理
    private static VPayConfigManager vPayConfigManager;//记录V付生产配置文件
    private static PosLocalSetupManager localSetupManager;
    private static SysSystemBranchManager systemBranchManager;
    private static SysRoleManager sysRoleManager;
    private static PosDetailRetManager posDetailRetManager;
    private static PosDealTotManager posDealTotManager;
    private static FlavorManager flavorManager;
    private static FlavorItemManager flavorItemManager;
    private static CyItemInfoManager cyItemInfoManager;
    private static MakeInfoManager makeInfoManager;
    private static MakeItemManager makeItemManager;
    private static MakeTypeManager makeTypeManager;
    private static PosTOperatorLogParamManager mPosTOperatorLogParamManager;
    private static CyPosDetailManager cyPosDetailManager;
    /**
     * The field spells cypos with a lowercase p, while its getter is getCyPosDetailKwzfManager.
     * The field is private, so callers only ever see the getter's spelling.
     */
    private static CyPosDetailKwzfManager cyposDetailKwzfManager;//扩展支付信息表
    private static CyPosMasterManager cyPosMasterManager;//点餐主表
    private static WithoutManager withoutManager;//忌口信息详情
    private static PosGrantOperManager posGrantOperManager;//员工对应权限
    private static SysVersionManager sysVersionManager; //版本信息
    /**
     * The slots from here to localHisenseConfigManager, plus cyPrintSchemeManager and
     * localSaleTopOperationManager, hold managers imported from the localManager package. The
     * other slots come from cyManager or dataManager, except CmTransManager, which comes from the
     * manager package itself.
     */
    private static LocalBiClsItemSortManager localBiClsItemSortManager;
    private static LocalUpDataManager localUpDataManager;
    private static LocalHisenseConfigManager localHisenseConfigManager;
    private static BiTimeframeItemManager biTimeframeItemManager;//餐饮品冲料
    private static BiCookPrnMasterManager biCookPrnMasterManager;
    private static BiCookPrnDetailManager biCookPrnDetailManager;
    private static CyPrintSchemeManager cyPrintSchemeManager;
    private static BiAppPayTypeManager biAppPayTypeManager;
    private static LocalSaleTopOperationManager localSaleTopOperationManager;//记录餐饮厅面销售上下桌信息标识
    /**
     * 在Application中先初始化
     *
     * @param context
     */
    public static void init(Context context, boolean debug) {
        // getApplicationContext is stored so the static field holds the process-wide context
        // rather than the Activity or Service that called init, which would otherwise stay
        // referenced for as long as this class is loaded. A null argument throws
        // NullPointerException here, before either field changes.
        DaoUtils.context = context.getApplicationContext();
        // The flag is written after the context, so if the line above throws, debug keeps its
        // previous value. Calling init again replaces both fields, but managers already cached
        // keep the context they were built with.
        DaoUtils.debug = debug;
    }


    /**
     * 操作流水---表头表PosTOperatorLogParam表。有操作的流水
     *
     * @return
     */
    public static PosTOperatorLogParamManager getPosTOperatorLogParamManager() {
        // Worked trace: the first call finds the field null, constructs the manager with the
        // stored context, stores it and returns it. A second call finds the field non-null, skips
        // construction and returns that same object, so every caller shares one instance. Each
        // getter below repeats this pattern with its own field.
        if (mPosTOperatorLogParamManager == null) {
            // If init has not run yet, context is null here, and that null is what this manager is
            // built and cached with. A later init does not rebuild it.
            mPosTOperatorLogParamManager = new PosTOperatorLogParamManager(context);
        }
        return mPosTOperatorLogParamManager;
    }

    /**
     * 获取柜台信息工具类实例
     *
     * @return 柜台信息工具类实例。
     */
    public static BiTBranchInfoManager getmBiTBranchInfoManager() {
        if (mBiTBranchInfoManager == null) {
            // Built from the same stored context as every other manager. Its slot is separate, so
            // creating it neither creates nor touches any other manager.
            mBiTBranchInfoManager = new BiTBranchInfoManager(context);
        }
        return mBiTBranchInfoManager;
    }

    /**
     * 获取Bi_T_Trans流水相关工具类实例
     *
     * @return
     */
    public static CmTransManager getmTransManager() {
        if (mTransManager == null) {
            // Unlike the rest, this type is imported from the manager package rather than one of
            // its subpackages, but it is cached exactly the same way.
            mTransManager = new CmTransManager(context);
        }
        return mTransManager;
    }

    /**
     * 获取Bi_T_ItemInfo相关工具类实例
     *
     * @return
     */
    public static BiTItemInfoManger getmBiTItemInfoManger() {
        if (mBiTItemInfoManger == null) {
            // The type and getter are spelled Manger; callers must use that exact name, as no
            // correctly spelled alias exists in this class.
            mBiTItemInfoManger = new BiTItemInfoManger(context);
        }
        return mBiTItemInfoManger;
    }

    /**
     * 获取Bi_T_ItemCls相关工具类实例
     *
     * @return
     */
    public static BiTItemClsManager getmBiTItemClsManager() {
        if (mBiTItemClsManager == null) {
            mBiTItemClsManager = new BiTItemClsManager(context);
        }
        return mBiTItemClsManager;
    }

    /**
     * 获取SaTDataGrant相关工具类实例
     *
     * @return
     */
    public static SaTDataGrantManager getmSaTDataGrantManager() {
        if (mSaTDataGrantManager == null) {
            // This manager and the one from getmSysOperManager are different types with separate
            // slots, even though both field comments describe staff information.
            mSaTDataGrantManager = new SaTDataGrantManager(context);
        }
        return mSaTDataGrantManager;
    }

    /**
     * 获取SysDeal相关工具类实例
     *
     * @return
     */
    public static SysDealManager getmSysDealManager() {
        if (mSysDealManager == null) {
            // The returned manager is shared process-wide, so all callers read through the same
            // instance.
            mSysDealManager = new SysDealManager(context);
        }
        return mSysDealManager;
    }

    /**
     * 获取Pos_T_SheetNo相关工具类实例
     *
     * @return
     */
    public static PosTSheetNoManager getmSheetNoManager() {
        if (mSheetNoManager == null) {
            mSheetNoManager = new PosTSheetNoManager(context);
        }
        return mSheetNoManager;
    }

    /**
     * 获取PosMaster相关工具类实例
     *
     * @return
     */
    public static PosMasterManager getmPosMasterManager() {
        if (mPosMasterManager == null) {
            // Fetching the master manager does not build the detail manager. Code that writes a
            // sale to both must call getmPosMasterManager and getmPosDetailManager separately.
            mPosMasterManager = new PosMasterManager(context);
        }
        return mPosMasterManager;
    }

    /**
     * 获取PosDetail相关工具类实例
     *
     * @return
     */
    public static PosDetailManager getmPosDetailManager() {
        if (mPosDetailManager == null) {
            // Independent of the master slot above; the first call here pays its own construction
            // cost, even if the master manager already exists.
            mPosDetailManager = new PosDetailManager(context);
        }
        return mPosDetailManager;
    }

    /**
     * 获取BiTPeopleInfo相关工具类实例
     *
     * @return
     */
    public static BiTPeopleInfoManager getmBiTPeopleInfoManager() {
        if (mBiTPeopleInfoManager == null) {
            mBiTPeopleInfoManager = new BiTPeopleInfoManager(context);
        }
        return mBiTPeopleInfoManager;
    }

    /**
     * 获取SaveOperator相关工具类实例
     *
     * @return
     */
    public static SaveOperatorManager getmSaveOperatorManager() {
        if (mSaveOperatorManager == null) {
            mSaveOperatorManager = new SaveOperatorManager(context);
        }
        return mSaveOperatorManager;
    }

    /**
     * 获取PosPay相关工具类实例
     *
     * @return
     */
    public static PosPayManager getmPosPayManager() {
        if (mPosPayManager == null) {
            // The payment detail manager and the settlement pay type manager below are unrelated
            // slots; one being built never builds the other.
            mPosPayManager = new PosPayManager(context);
        }
        return mPosPayManager;
    }

    /**
     * 获取PosSettlePayType相关工具类实例
     *
     * @return
     */
    public static PosSettlePayTypeManager getmPosSettlePayTypeManager() {
        if (mPosSettlePayTypeManager == null) {
            mPosSettlePayTypeManager = new PosSettlePayTypeManager(context);
        }
        return mPosSettlePayTypeManager;
    }

    /**
     * 获取BiBrand相关工具类实例
     *
     * @return
     */
    public static BiBrandManager getmBiBrandManager() {
        if (mBiBrandManager == null) {
            mBiBrandManager = new BiBrandManager(context);
        }
        return mBiBrandManager;
    }

    /**
     * 获取BiSup相关工具类实例
     *
     * @return
     */
    public static BiSupManager getmBiSupManager() {
        if (mBiSupManager == null) {
            mBiSupManager = new BiSupManager(context);
        }
        return mBiSupManager;
    }

    /**
     * 获取BiArea相关工具类实例
     *
     * @return
     */
    public static BiAreaManager getmBiAreaManager() {
        if (mBiAreaManager == null) {
            mBiAreaManager = new BiAreaManager(context);
        }
        return mBiAreaManager;
    }

    /**
     * 获取BiItemPrcManager相关工具类实例
     *
     * @return
     */
    public static BiItemPrcManager getBiItemPrcManager() {
        // From here on, getter names drop the m prefix used above, even though this field keeps
        // it. Callers use getBiItemPrcManager, not getmBiItemPrcManager.
        if (mBiItemPrcManager == null) {
            mBiItemPrcManager = new BiItemPrcManager(context);
        }
        return mBiItemPrcManager;
    }

    /**
     * 获取BiUnit相关工具类实例
     *
     * @return
     */
    public static BiUnitManager getBiUnitManager() {
        if (mBiUnitManager == null) {
            mBiUnitManager = new BiUnitManager(context);
        }
        return mBiUnitManager;
    }

    /**
     * 获取 商品-柜台对应的价格信息工具类实例
     *
     * @return 工具类实例
     */
    public static BiItemBranchPrcManager getBiItemBranchPrcManager() {
        if (mBiItemBranchPrcManager == null) {
            // The item price manager and this item-counter price manager are built and cached
            // independently, so each needs its own getter call.
            mBiItemBranchPrcManager = new BiItemBranchPrcManager(context);
        }
        return mBiItemBranchPrcManager;
    }

    /**
     * 获取Pos_D_DetailMore相关工具类实例
     *
     * @return
     */
    public static PosDetailMoreManager getMoreManager() {
        if (moreManager == null) {
            // Returns PosDetailMoreManager through a getter named after the field rather than the
            // type.
            moreManager = new PosDetailMoreManager(context);
        }
        return moreManager;
    }

    /**
     * 获取挂单表工具类实例
     *
     * @return
     */
    public static PosCustManager getPosCustManager() {
        if (posCustManager == null) {
            posCustManager = new PosCustManager(context);
        }
        return posCustManager;
    }


    /**
     * 获取商品条形码信息
     *
     * @return
     */
    public static BiBarcodeManager getBiBarcodeManager() {
        if (mBiBarcodeManager == null) {
            mBiBarcodeManager = new BiBarcodeManager(context);
        }
        return mBiBarcodeManager;
    }

    /**
     * 获取系统其他信息
     *
     * @return
     */
    public static SysCodeManager getSysCodeManager() {
        if (mSysCodeManager == null) {
            // Prefixes are mixed: getSysCodeManager has none, while getmSysOperManager just below
            // keeps the m, so check each getter's exact name before calling it.
            mSysCodeManager = new SysCodeManager(context);
        }
        return mSysCodeManager;
    }

    /**
     * 获取员工信息
     *
     * @return
     */
    public static SysOperManager getmSysOperManager() {
        if (mSysOperManager == null) {
            mSysOperManager = new SysOperManager(context);
        }
        return mSysOperManager;
    }

    /**
     * 差异数据参数
     *
     * @return
     */
    public static SaveInventInitManager getSaveInventInitManager() {
        if (mSaveInventInitManager == null) {
            // This parameter manager and the list manager below are separate slots; building one
            // does not prepare the other.
            mSaveInventInitManager = new SaveInventInitManager(context);
        }
        return mSaveInventInitManager;
    }

    /**
     * 差异数据
     *
     * @return
     */
    public static SaveInventInitListManager getSaveInventInitListManager() {
        if (mSaveInventInitListManager == null) {
            mSaveInventInitListManager = new SaveInventInitListManager(context);
        }
        return mSaveInventInitListManager;
    }

    /**
     * 报废溢余主表
     *
     * @return
     */
    public static PosDisMasterManager getPosDisMasterManager() {
        if (mPosDisMasterManager == null) {
            // The scrap and surplus master manager, like the detail manager after it, is created
            // only when its own getter first runs.
            mPosDisMasterManager = new PosDisMasterManager(context);
        }
        return mPosDisMasterManager;
    }

    /**
     * 报废溢余明细表
     *
     * @return
     */
    public static PosDisDetailManager getPosDisDetailManager() {
        if (mPosDisDetailManager == null) {
            mPosDisDetailManager = new PosDisDetailManager(context);
        }
        return mPosDisDetailManager;
    }

    /**
     * 岗位权限
     *
     * @return
     */
    public static SysGrantManager getSysGrantManager() {
        if (mSysGrantManager == null) {
            // The grant manager and the Android grant manager are distinct types with distinct
            // slots; obtaining one never creates the other.
            mSysGrantManager = new SysGrantManager(context);
        }
        return mSysGrantManager;
    }

    /**
     * Android岗位权限
     *
     * @return
     */
    public static SysGrantAndroidManager getSysGrantAndroidManager() {
        if (mSysGrantAndroidManager == null) {
            mSysGrantAndroidManager = new SysGrantAndroidManager(context);
        }
        return mSysGrantAndroidManager;
    }

    /**
     * 获取barcodeMasterManager
     *
     * @return
     */
    public static BarcodeMasterManager getBarcodeMasterManager() {
        if (barcodeMasterManager == null) {
            // Master and detail barcode managers follow the same independent lazy build as every
            // other pair here.
            barcodeMasterManager = new BarcodeMasterManager(context);
        }
        return barcodeMasterManager;
    }

    /**
     * 获取BarcodeDetailManager
     *
     * @return
     */
    public static BarcodeDetailManager getBarcodeDetailManager() {
        if (barcodeDetailManager == null) {
            barcodeDetailManager = new BarcodeDetailManager(context);
        }
        return barcodeDetailManager;
    }

    /**
     * 获取LocalSpecBrandManager
     *
     * @return
     */
    public static LocalSpecBrandManager getLocalSpecBrandManager() {
        if (localSpecBrandManager == null) {
            // Each of the three local spec managers has its own slot and is created on its own
            // first request.
            localSpecBrandManager = new LocalSpecBrandManager(context);
        }
        return localSpecBrandManager;
    }

    /**
     * 获取LocalSpecClsManager
     *
     * @return
     */
    public static LocalSpecClsManager getLocalSpecClsManager() {
        if (localSpecClsManager == null) {
            localSpecClsManager = new LocalSpecClsManager(context);
        }
        return localSpecClsManager;
    }

    /**
     * 获取LocalSpecItemManager
     *
     * @return
     */
    public static LocalSpecItemManager getLocalSpecItemManager() {
        if (localSpecItemManager == null) {
            localSpecItemManager = new LocalSpecItemManager(context);
        }
        return localSpecItemManager;
    }

    /**
     * 获取SpecOTOResultGiveManager
     *
     * @return
     */
    public static SpecOTOResultGiveManager getSpecOTOResultGiveManager() {
        if (specOTOResultGiveManager == null) {
            // Each Spec manager from here to getSpecPackVipManager is a separate lazily built
            // singleton; none is created as a side effect of another.
            specOTOResultGiveManager = new SpecOTOResultGiveManager(context);
        }
        return specOTOResultGiveManager;
    }

    /**
     * 获取SpecOTOResultItemGroupManager
     *
     * @return
     */
    public static SpecOTOResultItemGroupManager getSpecOTOResultItemGroupManager() {
        if (specOTOResultItemGroupManager == null) {
            specOTOResultItemGroupManager = new SpecOTOResultItemGroupManager(context);
        }
        return specOTOResultItemGroupManager;
    }

    /**
     * 获SpecResultBranchManager
     *
     * @return
     */
    public static SpecResultBranchManager getSpecResultBranchManager() {
        if (specResultBranchManager == null) {
            // The getter is reached only by its exact name; there is no lookup by table or key in
            // this class.
            specResultBranchManager = new SpecResultBranchManager(context);
        }
        return specResultBranchManager;
    }

    /**
     * 获SpecResultBrandManager
     *
     * @return
     */
    public static SpecResultBrandManager getSpecResultBrandManager() {
        if (specResultBrandManager == null) {
            specResultBrandManager = new SpecResultBrandManager(context);
        }
        return specResultBrandManager;
    }

    /**
     * 获SpecResultClsManager
     *
     * @return
     */
    public static SpecResultClsManager getSpecResultClsManager() {
        if (specResultClsManager == null) {
            specResultClsManager = new SpecResultClsManager(context);
        }
        return specResultClsManager;
    }

    /**
     * 获SpecResultItemManager
     *
     * @return
     */
    public static SpecResultItemManager getSpecResultItemManager() {
        if (specResultItemManager == null) {
            specResultItemManager = new SpecResultItemManager(context);
        }
        return specResultItemManager;
    }

    /**
     * 获SpecResultVipManager
     *
     * @return
     */
    public static SpecResultVipManager getSpecResultVipManager() {
        if (specResultVipManager == null) {
            specResultVipManager = new SpecResultVipManager(context);
        }
        return specResultVipManager;
    }

    /**
     * 获SpecPackBranchManager
     *
     * @return
     */
    public static SpecPackBranchManager getSpecPackBranchManager() {
        if (specPackBranchManager == null) {
            // The pack branch, pack item, pack master and pack vip managers are each cached
            // separately, so code using several of them calls each getter.
            specPackBranchManager = new SpecPackBranchManager(context);
        }
        return specPackBranchManager;
    }

    /**
     * 获SpecPackItemManager
     *
     * @return
     */
    public static SpecPackItemManager getSpecPackItemManager() {
        if (specPackItemManager == null) {
            specPackItemManager = new SpecPackItemManager(context);
        }
        return specPackItemManager;
    }

    /**
     * 获SpecPackMasterManager
     *
     * @return
     */
    public static SpecPackMasterManager getSpecPackMasterManager() {
        if (specPackMasterManager == null) {
            specPackMasterManager = new SpecPackMasterManager(context);
        }
        return specPackMasterManager;
    }

    /**
     * 获SpecPackVipManager
     *
     * @return
     */
    public static SpecPackVipManager getSpecPackVipManager() {
        if (specPackVipManager == null) {
            specPackVipManager = new SpecPackVipManager(context);
        }
        return specPackVipManager;
    }

    /**
     * 获SysVipRechargeManager
     *
     * @return
     */
    public static SysVipRechargeManager getSysVipRechargeManager() {
        if (sysVipRechargeManager == null) {
            // On first call the manager is built with whatever context init stored; before init
            // that is null.
            sysVipRechargeManager = new SysVipRechargeManager(context);
        }
        return sysVipRechargeManager;
    }

    /**
     * 获PaymentTypeManager
     *
     * @return
     */
    public static PaymentTypeManager getPaymentTypeManager() {
        if (mPaymentTypeManager == null) {
            // This, the fast food pay type, the pay info, the settle pay type and the app pay type
            // managers are five unrelated caches, each filled by its own getter.
            mPaymentTypeManager = new PaymentTypeManager(context);
        }
        return mPaymentTypeManager;
    }

    /**
     * 获FastFoodPayTypeManager
     *
     * @return
     */
    public static FastFoodPayTypeManager getFastFoodPayTypeManager() {
        if (mFastFoodPayTypeManager == null) {
            mFastFoodPayTypeManager = new FastFoodPayTypeManager(context);
        }
        return mFastFoodPayTypeManager;
    }

    /**
     * 获BiPayInfoManager
     *
     * @return
     */
    public static BiPayInfoManager getBiPayInfoManager() {
        if (mBiPayInfoManager == null) {
            mBiPayInfoManager = new BiPayInfoManager(context);
        }
        return mBiPayInfoManager;
    }

    /**
     * 获VipIntegralSetUpManager
     *
     * @return
     */
    public static VipIntegralSetUpManager getIntegralSetUpManager() {
        if (integralSetUpManager == null) {
            // The getter is named getIntegralSetUpManager, but it returns VipIntegralSetUpManager;
            // search by type or by getter name, not by a derived one.
            integralSetUpManager = new VipIntegralSetUpManager(context);
        }
        return integralSetUpManager;
    }

    /**
     * 获取VPayDataManager
     *
     * @return
     */
    public static VPayDataManager getvPayDataManager() {
        if (vPayDataManager == null) {
            // The getter starts with a lowercase v (getvPayDataManager), while the next one uses
            // an uppercase V (getVPayConfigManager); the exact casing matters at call sites.
            vPayDataManager = new VPayDataManager(context);
        }
        return vPayDataManager;
    }

    /**
     * 获取VPayConfigManager
     *
     * @return
     */
    public static VPayConfigManager getVPayConfigManager() {
        if (vPayConfigManager == null) {
            vPayConfigManager = new VPayConfigManager(context);
        }
        return vPayConfigManager;
    }

    /**
     * 获取PosLocalSetupManager
     *
     * @return
     */
    public static PosLocalSetupManager getLocalSetupManager() {
        if (localSetupManager == null) {
            // Returns PosLocalSetupManager through a getter whose name omits the Pos prefix of the
            // type.
            localSetupManager = new PosLocalSetupManager(context);
        }
        return localSetupManager;
    }

    /**
     * 获取SysSystemBranchManager
     *
     * @return
     */
    public static SysSystemBranchManager getSystemBranchManager() {
        if (systemBranchManager == null) {
            // Returns SysSystemBranchManager through a getter named after the field rather than
            // the type.
            systemBranchManager = new SysSystemBranchManager(context);
        }
        return systemBranchManager;
    }

    /**
     * 获取PosYcDataManager
     *
     * @return
     */
    public static PosYcDataManager getPosYcDataManager() {
        if (posYcDataManager == null) {
            // Same lazy build as the other getters; its slot is declared near the other payment
            // fields, but its getter is placed here.
            posYcDataManager = new PosYcDataManager(context);
        }
        return posYcDataManager;
    }

    /**
     * 获取权限工具类
     *
     * @return
     */
    public static SysRoleManager getSysRoleManager() {
        if (sysRoleManager == null) {
            // The role manager is separate from the grant managers above; each is cached
            // independently.
            sysRoleManager = new SysRoleManager(context);
        }
        return sysRoleManager;
    }

    /**
     * Returns the single cached PosDetailRetManager, building it from the stored context on first
     * call and reusing it afterwards.
     */
    public static PosDetailRetManager getPosDetailRetManager() {
        if (posDetailRetManager == null) {
            posDetailRetManager = new PosDetailRetManager(context);
        }
        return posDetailRetManager;
    }

    /**
     * Returns the single cached PosDealTotManager, built on first call from the stored context and
     * reused on every later call.
     */
    public static PosDealTotManager getPosDealTotManager() {
        if (posDealTotManager == null) {
            posDealTotManager = new PosDealTotManager(context);
        }
        return posDealTotManager;
    }

    /**
     * 餐饮忌口（口味）信息表
     *
     * @return
     */
    public static FlavorManager getFlavorManager() {
        if (flavorManager == null) {
            // The flavor manager and the flavor item manager below are separate slots; fetching
            // one does not build the other.
            flavorManager = new FlavorManager(context);
        }
        return flavorManager;
    }

    /**
     * 餐饮忌口（口味）信息明细
     *
     * @return
     */
    public static FlavorItemManager getFlavorItemManager() {
        if (flavorItemManager == null) {
            flavorItemManager = new FlavorItemManager(context);
        }
        return flavorItemManager;
    }

    /**
     * 菜品信息表
     *
     * @return
     */
    public static CyItemInfoManager getCyItemInfoManager() {
        if (cyItemInfoManager == null) {
            // This catering item manager is a different type from the one returned by
            // getmBiTItemInfoManger, and both can be cached at the same time.
            cyItemInfoManager = new CyItemInfoManager(context);
        }
        return cyItemInfoManager;
    }

    /**
     * 做法收费信息表
     *
     * @return
     */
    public static MakeInfoManager getMakeInfoManager() {
        if (makeInfoManager == null) {
            // The three Make managers (info, item, type) are each built on their own first
            // request.
            makeInfoManager = new MakeInfoManager(context);
        }
        return makeInfoManager;
    }

    /**
     * 做法信息设置
     *
     * @return
     */
    public static MakeItemManager getMakeItemManager() {
        if (makeItemManager == null) {
            makeItemManager = new MakeItemManager(context);
        }
        return makeItemManager;
    }

    /**
     * 餐饮做法（加料）信息表
     *
     * @return
     */
    public static MakeTypeManager getMakeTypeManager() {
        if (makeTypeManager == null) {
            makeTypeManager = new MakeTypeManager(context);
        }
        return makeTypeManager;
    }

    /**
     * 点餐明细表
     *
     * @return
     */
    public static CyPosDetailManager getCyPosDetailManager() {
        if (cyPosDetailManager == null) {
            // Catering order detail and master managers are cached separately, like the sales
            // master and detail pair above.
            cyPosDetailManager = new CyPosDetailManager(context);
        }
        return cyPosDetailManager;
    }

    /**
     * 扩展支付信息表
     *
     * @return
     */
    public static CyPosDetailKwzfManager getCyPosDetailKwzfManager() {
        if (cyposDetailKwzfManager == null) {
            // Fills the field spelled cyposDetailKwzfManager; the lowercase p exists only in the
            // private field name.
            cyposDetailKwzfManager = new CyPosDetailKwzfManager(context);
        }
        return cyposDetailKwzfManager;
    }

    /**
     * 点餐主表
     *
     * @return
     */
    public static CyPosMasterManager getCyPosMasterManager() {
        if (cyPosMasterManager == null) {
            // Fetching the order master does not build the order detail manager, and building the
            // detail does not build this one.
            cyPosMasterManager = new CyPosMasterManager(context);
        }
        return cyPosMasterManager;
    }

    /**
     * 忌口信息详情
     *
     * @return
     */
    public static WithoutManager getWithoutManager() {
        if (withoutManager == null) {
            // The returned instance is shared by every caller for the life of the loaded class.
            withoutManager = new WithoutManager(context);
        }
        return withoutManager;
    }

    /**
     * 员工对应权限(POS_T_GrantOper)
     *
     * @return
     */
    public static PosGrantOperManager getPosGrantOperManager() {
        if (posGrantOperManager == null) {
            // This staff permission manager, the grant managers and the role manager are four
            // independent caches.
            posGrantOperManager = new PosGrantOperManager(context);
        }
        return posGrantOperManager;
    }

    /**
     * 系统版本信息
     *
     * @return
     */
    public static SysVersionManager getSysVersionManager() {
        if (sysVersionManager == null) {
            // Like every getter here, it returns the first instance ever built, even if init has
            // since replaced the context.
            sysVersionManager = new SysVersionManager(context);
        }
        return sysVersionManager;
    }

    /**
     * 修改界面 分类排序表(记录商品上次排序信息)
     *
     * @return
     */
    public static LocalBiClsItemSortManager getLocalBiClsItemSortManager() {
        if (localBiClsItemSortManager == null) {
            // From the localManager package; it is built and cached the same way as the
            // dataManager managers.
            localBiClsItemSortManager = new LocalBiClsItemSortManager(context);
        }
        return localBiClsItemSortManager;
    }

    /**
     * 记录数据更新时间
     *
     * @return
     */
    public static LocalUpDataManager getLocalUpDataManager() {
        if (localUpDataManager == null) {
            // Its single instance is shared by every caller; nothing here resets it.
            localUpDataManager = new LocalUpDataManager(context);
        }
        return localUpDataManager;
    }

    /**
     * 记录其他配置 信息表
     *
     * @return
     */
    public static LocalHisenseConfigManager getLocalHisenseConfigManager() {
        if (localHisenseConfigManager == null) {
            // It is constructed only when this getter is first called; no other getter triggers
            // it.
            localHisenseConfigManager = new LocalHisenseConfigManager(context);
        }
        return localHisenseConfigManager;
    }

    /**
     * 获取bi_t_TimeframeItem对应的工具类实例
     *
     * @return
     */
    public static BiTimeframeItemManager getBiTimeframeItemManager() {
        if (biTimeframeItemManager == null) {
            // Built from the stored context on the first call; until init runs, that context is
            // null.
            biTimeframeItemManager = new BiTimeframeItemManager(context);
        }
        return biTimeframeItemManager;
    }

    /**
     * 获取BiCookPrnMaster对应的工具类实例
     *
     * @return
     */
    public static BiCookPrnMasterManager getBiCookPrnMasterManager() {
        if (biCookPrnMasterManager == null) {
            // The cook print master and detail managers each have their own slot and are filled
            // independently.
            biCookPrnMasterManager = new BiCookPrnMasterManager(context);
        }
        return biCookPrnMasterManager;
    }

    /**
     * 获取BiCookPrnDetail对应的工具类实例
     *
     * @return
     */
    public static BiCookPrnDetailManager getBiCookPrnDetailManager() {
        if (biCookPrnDetailManager == null) {
            biCookPrnDetailManager = new BiCookPrnDetailManager(context);
        }
        return biCookPrnDetailManager;
    }

    /**
     * 餐饮不同货品打印信息表
     *
     * @return
     */
    public static CyPrintSchemeManager getCyPrintSchemeManager() {
        if (cyPrintSchemeManager == null) {
            // Although its name starts with Cy like the cyManager types, it is imported from the
            // localManager package; this makes no difference to how it is cached.
            cyPrintSchemeManager = new CyPrintSchemeManager(context);
        }
        return cyPrintSchemeManager;
    }

    /**
     * 菜品付款类型
     *
     * @return
     */
    public static BiAppPayTypeManager getBiAppPayTypeManager() {
        if (biAppPayTypeManager == null) {
            // A separate slot from the other payment-related managers; calling this getter never
            // builds them.
            biAppPayTypeManager = new BiAppPayTypeManager(context);
        }
        return biAppPayTypeManager;
    }

    /**
     * 获取LocalSaleTopOperationManager对应的工具类实例
     *
     * @return
     */
    public static LocalSaleTopOperationManager getLocalSaleTopOperationManager() {
        // The last getter follows the same check-build-store-return sequence; if init has not run,
        // the manager cached here also receives a null context.
        if(localSaleTopOperationManager == null){
            localSaleTopOperationManager = new LocalSaleTopOperationManager(context);
        }
        return localSaleTopOperationManager;
    }
}
