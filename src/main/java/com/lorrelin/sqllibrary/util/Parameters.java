/*
 * Holds process-wide static settings filled in at login and setup: merchant, branch, cashier,
 * terminal, payment credentials and mode flags. The rest of the app reads them through the fields
 * or the getters. Two helpers derive warehouse codes by appending 01 to a branch number, and the
 * item picture mode is kept in shared preferences rather than a field. The other values live only
 * in memory and are lost when the process ends.
 */
package com.lorrelin.sqllibrary.util;

import com.lorrelin.corelibrary.util.SPUtil;
import com.lorrelin.sqllibrary.data.OtherPayBean;
import com.lorrelin.sqllibrary.data.bi.bi_branch;
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager;

/**
 * 全局参数：门店、收银员、终端与运行模式。登录与设置时赋值
 */
public class Parameters {
    /**
     * Branch number that isHeadBranch compares with BranchNo.
     */
    public static final String HEAD_BRANCH = "0000";//总部
    private static final String ITEM_IMG_SHOW_TYPE = "setting_item_pic_show_type";//商品图片显示方式
    //调价单批量操作类型
    public static final int BatchOpreNewInPrc = 1;
    public static final int BatchOpreNewPosPrc = 2;
    public static final int BatchOpreNewVipPrc = 3;
    public static final int BatchOpreNewPsPrc = 4;

    public static int SoftId;//商户号
    public static String SoftName;
    public static String MerchantName;
    public static String phone;
    public static String BranchNo;//门店编号
    public static String BranchName;
    public static String OperId;//收银员编号
    public static String OperName;
    public static String GrantStr;//收银员权限
    public static boolean SupOper;//超级管理员
    public static String jH;//机号
    public static int JH_ID;
    public static String BwNo;//商户支付号
    public static String Pw;//商户支付密钥
    /**
     * Starts as "0" until login or setup assigns it.
     */
    public static String BoMode = "0";//要货模式
    public static String TakeOutId;//外卖门店id
    public static String strGrade;
    public static OtherPayBean otherPayBean;//第三方支付
    public static JDPayMsg jdPayMsg;//京东支付参数
    public static boolean ISExerciseMode;//练习模式
    public static boolean ISRefund;//退货
    public static boolean Pending;//挂单
    public static boolean ISGUESTSHOW;//客显
    public static boolean ISDIGITALSHOW;
    public static boolean isAliPayIoT;
    public static boolean VPayVersion2;
    public static boolean isMeiTuanL4;
    public static boolean weightItemDoubleAmt;
    public static int hardwareDisplay;
    public static int oldSqlVersion;//数据库升级前版本
    public static int newSqlVersion;

    /** 京东支付登录参数 */
    public static class JDPayMsg {
        public String key1, key2, key3, key4, key5, key6;
        public String operNo, batchNo, ptradeNo, authKey;
    }

    public static String getBranchNo() {
        return BranchNo;
    }

    public static String getBranchName() {
        return BranchName;
    }

    public static String getOperId() {
        return OperId;
    }

    public static String getOperName() {
        return OperName;
    }

    public static String getJH() {
        return jH;
    }

    public static int getJH_ID() {
        return JH_ID;
    }

    public static String getBwNo() {
        return BwNo;
    }

    public static String getPw() {
        return Pw;
    }

    public static String getBoMode() {
        return BoMode;
    }

    public static JDPayMsg getJDPayMsg() {
        return jdPayMsg;
    }

    public static boolean isHeadBranch() {
        // Calling equals on the constant means a null BranchNo gives false instead of throwing.
        return HEAD_BRANCH.equals(BranchNo);
    }

    public static boolean isISExerciseMode() {
        return ISExerciseMode;
    }

    public static boolean isPending() {
        return Pending;
    }

    public static boolean isSupOer() {
        return SupOper;
    }

    public static String mGrantStr() {
        // Never returns null, so callers can call contains directly; before login it is empty and
        // no grant matches.
        return GrantStr == null ? "" : GrantStr;
    }

    public static boolean whetherUseOtherFastPay() {
        // Fast third-party pay counts as enabled whenever otherPayBean is set, whatever its
        // contents.
        return otherPayBean != null;
    }

    /** 前台销售仓库：设置中选的，未选时为门店的01仓 */
    public static String getBranchWarehouse() {
        String branch = SPUtil.getInstance().getString("setting_branch");
        // A missing or empty setting falls back to BranchNo plus 01, e.g. branch 0012 gives
        // 001201.
        return branch == null || branch.isEmpty() ? BranchNo + "01" : branch;
    }

    /** 机构对应的仓库：本身是仓库时为自己，门店时为其01仓 */
    public static bi_branch getWarehouse(String branchNo) {
        bi_branch branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(branchNo);
        // A branch whose type is warehouse is its own warehouse.
        if (branch != null && branch.getBranch_type() == BiTBranchInfoManager.TYPE_WAREHOUSE) return branch;
        bi_branch warehouse = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(branchNo + "01");
        // Falls back to the branch itself when no 01 warehouse exists, and gives null when neither
        // is found.
        return warehouse != null ? warehouse : branch;
    }

    public static int getItemImgShowType() {
        // Read from shared preferences on every call, so a change made by setItemImgShowType shows
        // up at once.
        return SPUtil.getInstance().getInt(ITEM_IMG_SHOW_TYPE);
    }

    public static void setItemImgShowType(int type) {
        SPUtil.getInstance().put(ITEM_IMG_SHOW_TYPE, type);
    }
}
