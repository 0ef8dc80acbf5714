/*
 * Gathers shared constant values in one holder: string keys, server command names, integer codes
 * for payment, sale, print and screen-jump types, and date-format patterns. Most fields are static
 * final literals, which the compiler copies into each class that reads them, so reading those
 * never runs this class's initializer. The theme style ids and the two QR image paths are computed
 * instead. Reading one of them initializes the class and needs the application context.
 * THEME_RES_ID is the one mutable field, and every reader shares it.
 */
package com.lorrelin.corelibrary.util;

import com.lorrelin.corelibrary.R;
import com.lorrelin.corelibrary.base.BaseApp;

/**
 * Has only static members and the implicit default constructor. Every field except THEME_RES_ID is
 * final. Only THEME_DEFAULT_RES_ID, THEME_JIALIAN_DEFAULT_RES_ID, saleQrName and rechargeQrName
 * need code to run when the class is initialized. The rest are constant variables resolved at
 * compile time, so a change to one of their values reaches another module only after that module
 * is recompiled.
 */
public class Constant {
    /**
     * Starts at 0 because nothing in this class assigns it. It is neither final nor volatile, so
     * any code may overwrite it. A write made on one thread is not guaranteed to be seen on
     * another without other synchronization. Writing it also initializes the class, which builds
     * the QR paths below.
     */
    public static int THEME_RES_ID;
    /**
     * R fields in an Android library module are not constant variables, so this value is read at
     * class initialization instead of being inlined. Reading it from another class therefore
     * triggers the same initialization that builds saleQrName and rechargeQrName from the
     * application context. THEME_RES_ID does not default to this value: it stays 0 until assigned,
     * so a reader wanting a fallback must compare against 0 itself.
     */
    public static final int THEME_DEFAULT_RES_ID = R.style.corelibrary_AppTheme_peacock_blue;
    public static final int THEME_JIALIAN_DEFAULT_RES_ID = R.style.corelibrary_AppTheme_dodge_blue;
    /**
     * Only the key text is held here; the theme id itself is in THEME_RES_ID. The text, not the
     * field name, is what matches an entry. Renaming the field is harmless, but after the text is
     * edited, data written under the old text is no longer found through this constant.
     */
    public static final String THEMEID = "theme_id";
    public static final String IS_WEIGH = "is_weigh";

    /**
     * Holds a two-letter code rather than a dotted Android package name. As a String literal it is
     * inlined into every caller at compile time, so a changed value reaches other modules only
     * after they are recompiled.
     */
    public static final String PACKAGE_NAME = "VD";
    /**
     * A numeric value kept as a String, so it must be compared with equals. A value parsed or
     * received at runtime is a different object from this interned literal even when the text
     * matches. The text "27" also never equals the int 27, or a padded form such as "027".
     */
    public static final String FROM_TYPE = "27";

    public static final String IS_DOUBLE_WEIGHT = "is_double_weight";//双屏秤  ==1表示是 0表示否

    public static final int MIN_CLICK_DELAY_TIME = 100;

    /**
     * Each PATH constant holds a dotted Java package name; nothing in this class loads classes
     * from it. The _DEL constants below are these same strings with ".del" appended but written
     * out as separate literals. When one of these changes, its _DEL twin has to be edited by hand.
     */
    public static final String PATHBEAN = "com.lorrelin.sqllibrary.data.bi";
    public static final String PATHBEANTWO = "com.lorrelin.sqllibrary.data.sys";
    public static final String PATHBEAN_VIP = "com.lorrelin.sqllibrary.data.vip";
    public static final String PATHBEAN_POS = "com.lorrelin.sqllibrary.data.pos";
    public static final String PATHBEAN_SPEC = "com.lorrelin.sqllibrary.data.spec";
    public static final String PATHCY = "com.lorrelin.sqllibrary.food_data";

    /**
     * The key texts in this block do not follow their field names' prefixes. AI_SELECT holds text
     * starting "sputil_", while SPUTIL_IS_VIEW_WZD holds "view_wzd" and
     * SPUTIL_IS_OPERATION_UPGRADE holds "operation_upgrade", with no prefix. Always go through the
     * constant rather than rebuilding the text from the name.
     */
    public static final String AI_SELECT = "sputil_ai_select";
    /**
     * The field name ends in SCANLE, but the value is "sputil_ai_scale"; only the value is
     * compared at runtime.
     */
    public static final String SPUTIL_AI_SCANLE = "sputil_ai_scale";
    public static final String SPUTIL_IS_VIEW_WZD = "view_wzd";
    public static final String SETTING_SELF_SALE_USE_PROMATIC = "setting_self_sale_use_promatic";
    public static final String SPUTIL_IS_OPERATION_UPGRADE = "operation_upgrade";
    public static final String SETTING_OPERATION_USE_FAST_SALE_MODE_TWO = "setting_operation_use_fast_sale_mode_two";
    public static final String USE_CY_COOK_PRINT_MODE_TWO = "use_cy_cook_print_mode_two";

    /**
     * The three literals equal PATHBEAN, PATHBEANTWO and PATHCY followed by ".del". They are not
     * built by concatenation from the base constants, so they do not follow edits to those
     * constants.
     */
    public static final String PATHBEAN_DEL = "com.lorrelin.sqllibrary.data.bi.del";
    public static final String PATHBEANTWO_DEL = "com.lorrelin.sqllibrary.data.sys.del";
    public static final String PATHCY_DEL = "com.lorrelin.sqllibrary.food_data.del";
    /**
     * These codes are Strings ("26", "67", "31"), not ints. They must be compared with equals and
     * must match exactly, without the leading zeros or spaces another source might add.
     */
    public static final String SYS_CODE_SALE_TYPE = "26";
    public static final String SYS_CODE_PRC_ADJUST_TYPE = "67";
    public static final String SYS_CODE_INVENTORY_RANGE = "31";

    /**
     * The two flag values are the one-character Strings "0" and "1". An int flag must be converted
     * to text before it can be compared with them. Integer.valueOf(1) is never equal to
     * PAYINFO_SYS_FLAG_1 as an Object.
     */
    public static final String PAYINFO_SYS_FLAG_0 = "0";
    public static final String PAYINFO_SYS_FLAG_1 = "1";

    /**
     * The value is the same text as the field name, in upper case; matching is case-sensitive, so
     * "fast_food_sale" would not match.
     */
    public static final String FAST_FOOD_SALE = "FAST_FOOD_SALE";

    public static final String HOSTID = "host_id";

    /**
     * The field name is spelled DELDAtACLEAR with a lower-case t, while the value is
     * "DelDataClear"; only the value takes part in any comparison.
     */
    public static final String DELDAtACLEAR = "DelDataClear";
    public static final String PHONE = "LOGIN_USER_PHONE";

    /************************
     * 网络是否为代理模式  true 代理模式 false 直连模式
     *********************/
    public static final String NET_HTTP_TYPE = "NetHttpType";

    /**
     * Print settings come in parallel families told apart by prefix: plain, CY_, PRE_PACK_ and
     * SCANORDER_. Each family has its own TYPE key plus some of DIRECTION, SPCING and LABEL. Every
     * key text is distinct, so one family's entries never collide with another's. The spelling
     * SPCING is part of the stored text, so a corrected spelling would be a different key.
     */
    public static final String PRINT_TYPE = "PRINT_TYPE";
    public static final String PRINT_DIRECTION = "PRINT_DIRECTION";
    public static final String PRINT_SPCING = "PRINT_SPCING";
    public static final String PRINT_PAPER_TYPE = "PRINT_PAPER_TYPE";

    /**
     * These three scan-order keys use lower-case text, while the print-family keys around them use
     * upper-case text. Use the constants rather than retyped strings so the case always matches.
     */
    public static final String SP_SCANORDER_BEICAN_SEND = "sp_scanorder_beican_send";
    public static final String SP_SCANORDER_ORDER_SEND = "sp_scanorder_order_send";
    public static final String SP_SCANORDER_ORDER_VOICE = "sp_scanorder_order_voice";

    public static final String CY_PRINT_TYPE = "CY_PRINT_TYPE";
    public static final String CY_PRINT_DIRECTION = "CY_PRINT_DIRECTION";
    public static final String CY_PRINT_SPCING = "CY_PRINT_SPCING";
    public static final String CY_PRINT_LABEL = "CY_PRINT_LABEL";

    public static final String PRE_PACK_PRINT_TYPE = "PRE_PACK_PRINT_TYPE";
    public static final String PRE_PACK_PRINT_DIRECTION = "PRE_PACK_PRINT_DIRECTION";
    public static final String PRE_PACK_PRINT_SPCING = "PRE_PACK_PRINT_SPCING";
    public static final String PRE_PACK_PRINT_LABEL = "PRE_PACK_PRINT_LABEL";

    public static final String SCANORDER_PRINT_TYPE = "SCANORDER_PRINT_TYPE";
    public static final String SCANORDER_PRINT_LABEL = "SCANORDER_PRINT_LABEL";
    public static final String SCANORDER_YUN_PRINT_CODE = "SCANORDER_YUN_PRINT_CODE";

    /**
     * The PRE_PACK_ values contain a double underscore ("PRE_PACK__USB_VID") while the field names
     * have one. Read and write these entries only through the constants so both sides use
     * identical text. A USB device is identified by its VID and PID together, and they sit under
     * separate keys.
     */
    public static final String KITCHENS_USB_VID = "Kitchens_USB_VID";
    public static final String KITCHENS_USB_PID = "Kitchens_USB_PID";
    public static final String PRE_PACK_USB_VID = "PRE_PACK__USB_VID";
    public static final String PRE_PACK_USB_PID = "PRE_PACK__USB_PID";
    /**
     * BRANCHNO and BRANCHNAME hold "branch_no" and "branch_name", which are distinct from the
     * branch command names further down.
     */
    public static final String BRANCHNO = "branch_no";
    public static final String BRANCHNAME = "branch_name";

    /**
     * CMD_ constants hold exact command texts. Case matters throughout, so "IncLogin" and
     * "incLogin" are different texts.
     */
    public static final String CMD_LOGIN = "IncLogin";

    /**
     * CMD_ADD_FOLD further down holds the same text, "AddSysFold". Changing only one of the two
     * makes them refer to different commands.
     */
    public static final String CMD_CREATE_PATH = "AddSysFold";
    public static final String CMD_PRINT_PRINTLABEL = "PrintLabel";
    public static final String CMD_PRINT_PRINTSMALLTICKET = "PrintSmallTicket";

    public static final String CHOOSE_TYPE = "OPEN_CLEAR_CHOOSE_TYPE";

    public static final String CHOOSESTORES = "CHOOSESTORES";//  店铺id
    public static final String ADDVIPICCARDWETHERWRITE = "add_vip_ic_card_wether_write";//  是否写入IC卡
    public static final String ICCARDREADTYPE = "ic_card_read_type";//  IC卡读卡类型
    public static final String ICCARDREADPSW = "ic_card_read_psw";//  IC卡读卡密码
    public static final String ICCARDINITIALPSW = "FFFFFFFFFFFF";//  IC卡初始密码

    /**
     * Each length key is a separate text naming one slot. Nothing in this class limits the number
     * stored under it.
     */
    public static final String CUSTOMLABEL = "CustomLabel";
    public static final String AMTLENGTH = "amt_length";
    public static final String PRICELENGTH = "price_length";
    public static final String ORGPRICELENGTH = "org_price_length";
    public static final String NUMBERLENGTH = "number_length";
    public static final String SUBNOLENGTH = "subno_length";
    public static final String BARCODELENGTH = "bar_code_length";
    public static final String GOODLENGTH = "good_length";
    public static final String UNITLENGTH = "unit_length";
    public static final String PAGELENGTH = "page_length";

    public static final String APP_EXIT_TIME = "app_exit_time";//应用程序退出时间
    public static final String LOG_AUTO_CLEAR_DATA_TIME = "log_auto_clear_data_time";//自动清除日志文件天数

    /**
     * Codes in this group overlap with codes declared further down: PAY_TYPE_SCAN and
     * PAY_TYPE_CASH are both 0, and PAY_TYPE_QRCODE and PAY_TYPE_VPAY are both 1. An int alone
     * cannot tell these names apart. Java also rejects a switch that lists both names of such a
     * pair as case labels.
     */
    public static final int PAY_TYPE_SCAN = 0;//扫码支付
    public static final int PAY_TYPE_QRCODE = 1;//二维码支付
    public static final int PAY_TYPE_WX_FACE = 2;//微信通道刷脸
    public static final int PAY_TYPE_ZFB_FACE = 3;//支付宝通道刷脸
    public static final int PAY_TYPE_UNCODE = 12;//无码支付

    /**
     * The values are not in declaration order: the bank card code is 6 and the integral code is 5.
     * The codes in this block span 0 to 12, and 11 is used by PAY_TYPE_WeChat further down.
     */
    public static final int PAY_TYPE_BANK_CARD = 6;//银行卡支付
    public static final int PAY_TYPE_INTEGRAL = 5;//会员积分支付

    public static final int PAY_TYPE_CASH = 0;//现金支付
    public static final int PAY_TYPE_VIP_CARD = 4;//会员卡支付
    public static final int PAY_TYPE_GIFT_PAY = 7;//礼品消费
    /**
     * Manual and automatic wipe-zero are separate codes, 8 and 9. Code that handles both kinds the
     * same way has to test both values.
     */
    public static final int PAY_TYPE_MANUAL_WIPE_ZERO = 8;//手动抹零
    public static final int PAY_TYPE_AUTOMATIC_WIPE_ZERO = 9;//自动抹零
    public static final int PAY_TYPE_FULL_DISCOUNT = 10;//满减
    public static final String CMD_GET_PAY_TYPE = "GetPayCodeList";
    public static final String CMD_GET_SYS_SYSTEM = "GetSysSystem";

    public static final String CMD_SAVE_SYS = "SaveSysCodeList";

    public static final String INTENT_PAY_WAY = "intent_pay_way";

    public static final String SOUNDFLAG = "sound_flag";
    public static final String SHOWFLAG = "show_flag";

    /**
     * These TICKET keys, and TICKETORGPRICE to TICKETBARCODE further down, share the lower-case
     * "ticket_" pattern. PRINTITEMSUB breaks it with "print_itemSub", whose capital S must be
     * matched exactly.
     */
    public static final String TICKETPRICE = "ticket_price";
    public static final String TICKETNAME = "ticket_name";
    public static final String TICKETNUM = "ticket_num";
    public static final String TICKETAMOUNT = "ticket_amount";
    public static final String TICKETFLAG = "ticket_flag";
    public static final String PRINTITEMSUB = "print_itemSub";

    public static final String ISPRINT = "is_print";
    public static final String PRINTNUM = "print_num";
    public static final String PRINTFILED = "print_filed";
    public static final String MONEYBOXSELECTION = "money_box_selection"; //钱箱开关
    public static final String SHIFT_HANDOVER_OPEN_BOX = "shift_handover_open_box"; //交接班开关
    public static final String SHIFT_HANDOVER_IS_PRINT = "shift_handover_is_print"; //交接班打印开关
    public static final String PRINT_SELECTION = "print_selection"; //打印开关
    /**
     * The stored number lines up with SETTING_DIGITAL_LIANDI (1) and SETTING_DIGITAL_BAOYING (2)
     * declared further down. SETTING_DIGITAL_NO (0) covers the no-scale case, which this key's own
     * comment does not list.
     */
    public static final String DIGITALFLAG = "digital_flag"; // 1量迪  2 宝盈
    public static final String WEIGH_SELECTION = "weigh_selection"; //称重开关
    /**
     * Each kitchen-print route, plain and scan-order, keeps its IP and port under separate keys. A
     * network connection needs both entries, and nothing here checks that a port falls within 0 to
     * 65535.
     */
    public static final String PRINT_KITCHEN_PORT_IP = "print_kitchen_port_ip"; //厨打端口IP
    public static final String PRINT_KITCHEN_PORT_PORT = "print_kitchen_port_port"; //厨打端口PORT
    public static final String KITCHEN_PRINT_SELECTION = "kitchen_print_selection"; //厨打开关
    public static final String PRINT_SCANORDER_KITCHEN_PORT_IP = "print_scanorder_kitchen_port_ip"; //扫码点餐厨打端口IP
    public static final String PRINT_SCANORDER_KITCHEN_PORT_PORT = "print_scanorder_kitchen_port_port"; //扫码点餐厨打端口PORT
    public static final String PRINT_SCANORDER_KITCHEN_SELECTION = "print_scanorder_kitchen_selection"; //扫码点餐厨打开关
    public static final String PRINT_SCANORDER_ORDER_TYPE = "print_scanorder_order_type"; //扫码点餐打印方式

    /**
     * PRINT_SCANORDER_KITCHEN_TYPE holds upper-case text, while its lower-case neighbours follow a
     * different pattern. Its key cannot be derived from theirs.
     */
    public static final String PRINT_SCANORDER_KITCHEN_USB_SELECTION = "print_scanorder_kitchen_usb_selection"; //扫码点餐厨打USB开关
    public static final String PRINT_SCANORDER_KITCHEN_TYPE = "PRINT_SCANORDER_KITCHEN_TYPE"; //扫码点餐厨打打印方式

    public static final String PRINT_SCANORDER_SALE_SELECTION = "print_scanorder_sale_selection"; //扫码点餐云打印开关

    /**
     * Three distinct keys: SP_AUTO_UPDATE_DATA_TIME holds text beginning "spu_" rather than "sp_",
     * and UPDATATIME holds "up_data_time".
     */
    public static final String SP_IS_AUTO_UPDATE_DATA = "sp_is_auto_update_data"; //是否自动更新数据
    public static final String SP_AUTO_UPDATE_DATA_TIME = "spu_auto_update_data_time"; //自动更新数据时间
    public static final String UPDATATIME = "up_data_time";
    /**
     * OPEN_SYSTEM holds a command-style value ("SetSystemStart") even though its name lacks the
     * CMD_ prefix.
     */
    public static final String OPEN_SYSTEM = "SetSystemStart";

    public static final String OPEN_SINGLE_MARKETING = "open_single_marketing";

    /**
     * Stopping and re-enabling a store are two separate command texts, "SetBranchStop" and
     * "SetBranchRestart".
     */
    public static final String CMD_QUERY_STORE = "GetBranchInfo";//查询店铺
    public static final String CMD_ADD_STORE = "AddBranch";//新增店铺
    public static final String CMD_UPDATE_STORE = "UpBranch";//修改店铺
    public static final String CMD_STOP_STORE = "SetBranchStop";//停用店铺
    public static final String CMD_START_STORE = "SetBranchRestart";//启用店铺
    public static final String CMD_STORE_TYPE = "GetBranchType";//店铺类型

    /**
     * The three VIP password commands differ only in their verb prefix: Save, Check and Reset.
     * CHANGEPASSWORD_VIPID below is a key text, not a command.
     */
    public static final String CHANGE_PASSWORD = "SaveVipPassWord";
    public static final String VIP_PASSWORD = "CheckVipPassWord";
    public static final String VIP_RESET_PASSWORD = "ResetVipPassWord";

    public static final String CHANGEPASSWORD_VIPID = "CHANGEPASSWORD_VIP_ID";
    /**
     * JH_ID and JH hold different texts, "jh_id" and "jh_no", so the id and the number travel
     * under separate keys.
     */
    public static final String JH_ID = "jh_id";
    public static final String JH = "jh_no";

    /**
     * ACTION_QUERY_JH_ALL and CMD_GET_JH_LIST both hold "GetSysJhList", so either name yields the
     * same command text.
     */
    public static final String ACTION_ADD_JH = "AddSysJh";
    public static final String ACTION_CANCLE_JH = "CancelSysJh";
    public static final String ACTION_DEL_JH = "DelSysJh";
    public static final String ACTION_QUERY_JH = "GetSysJhClassify";
    public static final String ACTION_QUERY_JH_ALL = "GetSysJhList";
    public static final String CMD_GET_JH_LIST = "GetSysJhList";
    public static final String CMD_BIND_JH = "BindSysJh";
    public static final String CMD_CHECK_JH = "CheckSysJh";

    public static final String CMD_CITY_LIST = "GetAllCity";

    public static final String CMD_QUERY_CLOUD = "GetCloudGoods";

    public static final String CMD_ADD_NUM_REMARKS = "AddNummemo";

    public static final String CMD_ADD_TEXT_REMARKS = "AddStrmemo";

    /**
     * The INTENT_ keys are lookup texts. The side that puts a value and the side that reads it
     * must use the same constant, or the read finds nothing.
     */
    public static final String INTENT_GOODS = "vpay_goods";
    public static final String INTENT_VPAY_AMT = "vpay_amt";
    public static final String INTENT_QUICK_NEW_ITEM = "quick_new_item";

    /**
     * These are two distinct commands despite the similar names: the _TOT_ variant holds
     * "UploadPosDealTot" and the other holds "OverPosWorkInfo".
     */
    public static final String CMD_OVER_POS_WORK_TOT_INFO = "UploadPosDealTot";

    public static final String CMD_OVER_POS_WORK_INFO = "OverPosWorkInfo";
    // 扫码点餐
    public static final String CMD_QUARY_QUARYWAIMAIORDER = "FpWaiMaiGetOrderList";
    /**
     * The takeaway order commands share the "FpWaiMai" prefix. CMD_GET_TAKEOUTID uses
     * "GetBiWmPlatformList" instead. Each text, including the receive command's
     * "FpWaiMaiQgreeAcceptOrder", has to be sent exactly as written.
     */
    public static final String CMD_QUARY_QUARYWAIMAIORDERBYORDERID = "FpWaiMaiGetOrderDetailByOrderId";
    public static final String CMD_CANCEL_WAIMAIORDER = "FpWaiMaiCancelAcceptOrder";
    public static final String CMD_RECEIVE_WAIMAIORDER = "FpWaiMaiQgreeAcceptOrder";
    public static final String CMD_GET_ORDERWAITCOUNT = "FpWaiMaiGetOrderWaitCount";
    public static final String CMD_AGREE_WAIMAIREFUND = "FpWaiMaiAgreeRefund";
    public static final String CMD_DISAGREE_WAIMAIREFUND = "FpWaiMaiRejectRefund";
    public static final String CMD_GET_TAKEOUTID = "GetBiWmPlatformList";
    public static final String CMD_CHANGE_WAIMAIUPDATEORDERTOPOSFLAG = "FpWaiMaiUpdateOrderToPosFlag";
    /**
     * The three WAIMAI_ values are lower-case key texts, separate from the command names above.
     */
    public static final String WAIMAI_ORDER_TYPE = "waimai_order_type";
    public static final String WAIMAI_ORDER_STATUS_SEARCH = "waimai_order_status_search";
    public static final String WAIMAI_SEARCH_NOT_TRANS_POS = "waimai_search_not_trans_pos";
    public static final String CMD_SET_WAIMAIFOODITEM = "SetWaiMaiFoodItem";
    public static final String CMD_QUARY_QUARYWAIMAIFOODITEM = "GetWaiMaiFoodItemList";

    /**
     * Scale codes run from 0 to 2 with no gaps. Code that defaults the stored DIGITALFLAG value to
     * 0 therefore treats the device as having no scale.
     */
    public static final int SETTING_DIGITAL_NO = 0;//无电子秤
    public static final int SETTING_DIGITAL_LIANDI = 1;//量迪电子秤
    public static final int SETTING_DIGITAL_BAOYING = 2;//宝盈电子秤

    /**
     * SPUTIL_IS_QUICK_PAYMENT and SPUTIL_IS_GOOD_PROPERTY hold upper-case text without the
     * "sputil_" prefix that the other three keys here use.
     */
    public static final String SPUTIL_IS_PENDING = "sputil_is_pending";
    public static final String SPUTIL_IS_QUICK_PAYMENT = "QUICK_PAYMENT";
    public static final String SPUTIL_IS_GOOD_PROPERTY = "GOOD_PROPERTY";
    public static final String SPUTIL_IS_AUTO_CLOSE_CHANGE = "sputil_is_auto_close_change";
    public static final String SPUTIL_IS_AUTO_CLOSE_TIME = "sputil_is_auto_close_time";

    /******************* 厨房做法开关 **************************/
    public static final String CYCOOKFLAG = "cy_cook_flag";
    /**
     * This typography key pairs with CYCOOKFLAG above; the two are separate texts and are read
     * independently.
     */
    public static final String CYCOOKFONTTYPOGRAPHY = "cy_cook_font_typography";

    ///////////////////////////////////////////////////////////////////////////
    // SP_登录信息
    ///////////////////////////////////////////////////////////////////////////
    public static final String SP_LOGIN_MODEL = "sp_login_model";
    /**
     * Every login key's text starts with "sp_login". "sp_login_user_oper" (SP_LOGIN_OPER) is a
     * prefix of "sp_login_user_oper_name" (SP_LOGIN_OPER_NAME), so matching keys by prefix would
     * catch both.
     */
    public static final String SP_LOGIN_USER = "sp_login_user";
    public static final String SP_LOGIN_USER_PW = "sp_login_user_pw";
    public static final String SP_LOGIN_IS_SAVE_PW = "sp_login_is_save_pw";
    public static final String SP_LOGIN_SOFT_NAME = "sp_login_soft_name";
    public static final String SP_LOGIN_SOFT_ID = "sp_login_soft_id";
    public static final String SP_LOGIN_OPER_NAME = "sp_login_user_oper_name";
    public static final String SP_LOGIN_OPER = "sp_login_user_oper";
    /**
     * Holds "sp_login_PHONE" with upper-case letters at the end. It is a different key from PHONE
     * ("LOGIN_USER_PHONE"), declared earlier.
     */
    public static final String SP_LOGIN_PHONE = "sp_login_PHONE";

    ///////////////////////////////////////////////////////////////////////////
    // 蓝牙
    ///////////////////////////////////////////////////////////////////////////
    public static final int IntentToSerial = 1;
    /**
     * IntentToSerial and IntentToBleConnect hold 1 and 2. Being distinct, they can serve as
     * separate cases in one switch.
     */
    public static final int IntentToBleConnect = 2;

    ///////////////////////////////////////////////////////////////////////////
    // 支付方式
    ///////////////////////////////////////////////////////////////////////////
    public static final int PAY_TYPE_VPAY = 1;  //v付通支付
    /**
     * 11 lies between PAY_TYPE_FULL_DISCOUNT (10) and PAY_TYPE_UNCODE (12), declared earlier, so
     * this group and that one draw from a single number space.
     */
    public static final int PAY_TYPE_WeChat = 11;
    /**
     * 101 is also the value of ACTIVITY_LIANDI_PAY below, so this payment code and that screen
     * code coincide numerically.
     */
    public static final int PAY_TYPE_LIAN_DI = 101;  //联迪支付
    public static final int PAY_TYPE_JING_DONG = 103;
    /**
     * Together with PAY_TYPE_AGGREGATE (53), this leaves 52 unused among the payment codes here.
     */
    public static final int PAY_TYPE_DYGROUPCOUPON = 51;  //多元团购券支付
    public static final int PAY_TYPE_AGGREGATE = 53;

    ///////////////////////////////////////////////////////////////////////////
    // eventBus 销售主界面的调用消息
    ///////////////////////////////////////////////////////////////////////////
    public static final int ACTIVITY_ALLDISCOUNT = 4;
    /**
     * These screen-message codes are not in value order (4, 3, 5, 6, 9, 8, 101, 7).
     * ACTIVITY_LIANDIPAY (8) and ACTIVITY_LIANDI_PAY (101) are different codes despite their
     * nearly identical names.
     */
    public static final int ACTIVITY_SETTLE = 3;
    public static final int ACTIVITY_VPAY = 5;
    public static final int ACTIVITY_DEALQUERY = 6;
    public static final int ACTIVITY_JD_PAY = 9;
    public static final int ACTIVITY_LIANDIPAY = 8;
    public static final int ACTIVITY_LIANDI_PAY = 101;
    public static final int ACTIVITY_SETTLE_TO_VIP = 7;

    /**
     * ACTIVITY_OTHER_PAY repeats 6 (ACTIVITY_DEALQUERY), and ACTIVITY_SYSTEM_SETTING repeats 9
     * (ACTIVITY_JD_PAY). Where these codes are compared, the number cannot tell the paired names
     * apart. Java also rejects a switch that lists both names of a pair as case labels.
     */
    public static final int ACTIVITY_OTHER_PAY = 6;//云聚合(其他支付)、多元团购券支付、支付宝扫二维码
    public static final int ACTIVITY_SYSTEM_SETTING = 9;//系统设置
    public static final int ACTIVITY_SETTLE_TO_PAY_SETTING= 10;//结算界面至支付方式设置
    /**
     * 111 stays clear of ACTIVITY_SETTLE_TO_PAY_SETTING (10) and of the face-pay codes 11 to 13.
     */
    public static final int ACTIVITY_SALE_TO_Setting= 111;//销售界面至支付方式设置
    public static final int ACTIVITY_WX_FACE = 11;  //WX支付
    public static final int ACTIVITY_UC_FACE = 12;  //UC支付
    public static final int ACTIVITY_UC_FACE_IOT = 13;  //UC支付
    /**
     * The PAY_WAY_ codes are 0, 1, 2, 3, 4 and 6; no constant here holds 5.
     */
    public static final int PAY_WAY_WX = 1;//微信支付
    public static final int PAY_WAY_ZFB = 2;//支付宝支付
    public static final int PAY_WAY_IN = 0;//会员支付
    public static final int PAY_WAY_CHANGE = 3;//找零
    public static final int PAY_WAY_REFUND = 4;//退款
    public static final int PAY_WAY_YSF = 6;//云闪付支付

    /**
     * Both values spell "activty" without an i. That spelling is the key text any reader must
     * match.
     */
    public static final String ACTIVITY_TRANSACTION_TYPE = "activty_transaction_type";
    public static final String ACTIVITY_TRANSACTION_SHEET_NO = "activty_transaction_sheet_no";

    ///////////////////////////////////////////////////////////////////////////
    // 会员功能编辑消息的传递
    ///////////////////////////////////////////////////////////////////////////
    // 会员列表跳转新建/修改会员界面
    public static final String CMD_ADD_VIP = "AddVip";
    /**
     * CMD_ADD_VIP and CMD_VIP_ADD both hold "AddVip", CMD_UP_VIP and CMD_VIP_UPDATE both hold
     * "UpVip", and CMD_GET_VIP_INFO repeats CMD_GETVIP_LIST. Changing the text of one name without
     * its twin leaves them sending different commands.
     */
    public static final String CMD_UP_VIP = "UpVip";
    public static final String CMD_VIP_UPDATE = "UpVip";
    public static final String CMD_VIP_ADD = "AddVip";
    public static final String CMD_GETVIP_LIST = "GetVipList";
    /**
     * A top-up and its reversal are separate commands: "AddVipFull" here and "AddVipFullMinus" in
     * CMD_VIP_REFUND_RECHARGE.
     */
    public static final String CMD_VIP_RECHARGE = "AddVipFull";
    public static final String CMD_BIND_VIP_FACE = "BindVipFace";
    public static final String CMD_GET_VIPBYFACE = "GetVipByFace";
    public static final String CMD_GETTABLE_LIST = "GetSwapTableList";
    public static final String CMD_GETTABLE_MAX = "GetSwapSysLastChgList";
    public static final String CMD_ADD_SWAP_POS_SALE = "AddSwapPosSale";
    public static final String CMD_ADD_SWAP_POS_ABNORMAL = "AddSwapPosAbnormal";
    public static final String CMD_GETVIP_LIST_BY_PHONE_AND_VIPNO = "GetVipListByPhoneAndVipNo";
    public static final String CMD_GET_VIP_INFO = "GetVipList";
    /**
     * CMD_GET_VIP_INFO2 holds "GetVipInfo", unlike CMD_GET_VIP_INFO, which holds the list
     * command's text.
     */
    public static final String CMD_GET_VIP_INFO2 = "GetVipInfo";
    public static final String CMD_VIP_DELETE = "DelVip";
    public static final String CMD_VIP_TYPE_LIST = "GetVipTypeList";
    public static final String CMD_VIP_REFUND_RECHARGE = "AddVipFullMinus";
    public static final String CMD_RECHARGE_LIST = "GetVipFullSetupList";
    public static final String CMD_VIP_INTEGRAL = "SingleVipIntegralMaster";
    public static final String CMD_GET_INTEGRAL_RULE = "GetVipIntegralRule";
    public static final String CMD_ADD_INTEGRAL_RULE = "UpVipIntegralRule";
    public static final String CMD_VIP_EXCHANGE_LIST = "GetVipExchangeItemList";
    public static final String CMD_VIP_EXCHANGE = "AddVipExchangeAutoSheet";
    /**
     * The three sync commands share the "GetDownDataItem" stem and differ only in the suffix:
     * none, "Prc" or "Del".
     */
    public static final String CMD_GetDownDataItem = "GetDownDataItem";//同步商品
    public static final String CMD_GetDownDataItemPrc = "GetDownDataItemPrc";//同步价格
    public static final String CMD_GetDownDataItemDel = "GetDownDataItemDel";//同步删除

    public static final String CMD_GET_INTEGRAL = "GetVipJfAnalysisList";//会员积分
    public static final String CMD_GET_INTEGRAL_FLOW = "GetVipJfDataflowList";//会员积分流水
    /**
     * CMD_GET_LIFT_GIFT and CMD_GET_VIP_MY_GIFTLIST hold the same text. CMD_GET_VIP_LIFT_GIFT
     * holds the same text as CMD_GET_GIFT in the sales group.
     */
    public static final String CMD_GET_LIFT_GIFT = "GetVipMyGiftList";//我的物品
    public static final String CMD_GET_VIP_LIFT_GIFT = "GetVipGiftPublishList";//物品发布
    public static final String CMD_GET_VIP_MY_GIFTLIST = "GetVipMyGiftList"; //我的物品列表查询
    public static final String CMD_VipTypePriv = "GetVipTypePriv";
    public static final String CMD_GIFT_BY_SCANBAR = "GetScanBarInfo";//根据条码获取物品
    public static final String CMD_GIFT_BY_NOBAR = "GetVipGiftByNoBar";
    public static final String CMD_ADD_VIP_POS_GIFT_PAY = "AddVipPosGiftPay";


    ///////////////////////////////////////////////////////////////////////////
    // 商品
    ///////////////////////////////////////////////////////////////////////////
    public final static String ACTION_QUERY_SYSTEM = "GetSystemReset";//读取类型
    public final static String ACTION_GET_SERVERTIME = "GetServerTime";//获取服务器时间
    public final static String CMD_QUERY_AURORA = "GetSysUrora";//查询极光推送
    public final static String CMD_ADD_AURORA = "AddSysUrora";//新增编辑极光推送
    public final static String CMD_QUERY_COMMODITY = "GetItemDetail";//读取商品
    /**
     * CMD_QUERY_COMMODITY and CMD_GET_ITEM_DETAIL both hold "GetItemDetail".
     */
    public final static String CMD_GET_ITEM_DETAIL = "GetItemDetail";//读取商品
    public final static String CMD_DELETE_COMMODITY = "DelItem";//删除商品
    public final static String CMD_ADD_ITEM = "AddItem";//新增商品
    public final static String CMD_UPDATE_COMMODITY = "UpItem";//修改商品
    /**
     * GET_ITEM_SUBNO near the end holds the same text as CMD_GET_ITEM_NO. CMD_GET_ITEM_NO5 is a
     * separate command with a trailing 5.
     */
    public final static String CMD_GET_ITEM_NO = "GetItemSubNo";
    public final static String CMD_GET_ITEM_NO5 = "GetItemSubNo5";
    public final static String CMD_GET_ITEM_BARCODE = "GetItemBarcode";
    public final static String CMD_DELETE_BARCODE = "DelItemBarcode";
    /**
     * CMD_DELETE_IMAGE later repeats this "DelItemPic" text.
     */
    public final static String CMD_DEL_ITEM_PIC = "DelItemPic";
    public final static String CMD_DEL_IC_PI_MASTER_DETAIL = "DelIcPiMasterDetail";//商品进货单详情行

    public final static String CMD_GET_REPORT_DATA = "GetMainPageAll";
    public static final String CMD_IO_CY_QUERY = "GetIocyList"; //报溢/报损/削价分页列表
    public static final String CMD_IO_CY_DETAIL_QUERY = "GetIocy"; //报溢/报损/削价详情查看
    public static final String CMD_RP_SUP_SETTLE_CHILD_PAY="GetRpSupSettleNeedPay";//付款单[供应商结算单]明细分页列表
    public static final String CMD_GET_RP_SUP_SETTLE_TIME="GetRpSupSettleTime";//根据供应商获取结算时间相关信息
    ///////////////////////////////////////////////////////////////////////////
    // 商品品牌
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_ADD_BRAND = "AddBrand";
    /**
     * Brand commands follow the Add, Up, Del and Get...Detail verb pattern, which the area and
     * class groups below repeat on their own stems.
     */
    public final static String CMD_UP_BRAND = "UpBrand";
    public final static String CMD_DEL_BRAND = "DelBrand";
    public final static String CMD_GET_BRAND_DETAIL = "GetBrandDetail";

    ///////////////////////////////////////////////////////////////////////////
    // 商品地区
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_ADD_AREA = "AddArea";//新增地区
    public final static String CMD_UP_AREA = "UpArea";//修改地区
    public final static String CMD_DEL_AREA = "DelArea";//删除地区
    public final static String CMD_GET_AREA_DETAIL = "GetAreaDetail";//地区详情

    ///////////////////////////////////////////////////////////////////////////
    // 商品类型
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_ADD_CLS = "AddCls";//新增商品分类
    public final static String CMD_DEL_CLS = "DelCls";//删除商品分类
    public final static String CMD_UP_CLS = "UpCls";//修改商品分类
    public final static String CMD_GET_CLS_DETAIL = "GetClsDetail";//商品分类详情

    /**
     * The file type codes are the Strings "1", "2" and "3", not ints, so they must be compared
     * with equals against text.
     */
    public final static String FILE_PIC = "1";//文件类型
    public final static String FILE_MUSIC = "2";//文件类型
    public final static String FILE_VIDEO = "3";//文件类型

    ///////////////////////////////////////////////////////////////////////////
    // 双屏显示
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_GET_POS_DIS = "GetPosDoudispMaster";
    public final static String CMD_UP_POS_DIS = "UpPosDoudispMaster";

    ///////////////////////////////////////////////////////////////////////////
    // 同步数据
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_UPLOAD_PARAMS = "AddPosLocalSetup";

    ///////////////////////////////////////////////////////////////////////////
    // 单据
    ///////////////////////////////////////////////////////////////////////////
    public final static String CMD_DIS_AGREE_IO_CY = "DisagreeIocy";//报溢报损审核不通过
    public final static String CMD_AGREE_IO_CY = "AgreeIocy";//报溢报损审核通过

    /**
     * Inventory-count commands follow a common verb scheme: Get...List for paged lists, Get for
     * one sheet, and Add, Up, Del, Cancel and Aud for changes. The Pc-prefixed texts form a set
     * separate from the plain IcPdMaster ones.
     */
    public final static String CMD_INVENT_ENTER_QUERY = "GetIcPdMasterList"; //盘点录入分页列表
    public final static String CMD_QUARY_QUARYITEMSTOCK="GetItemStockQty";//查询商品库存
    public final static String CMD_INVENT_INIT="PcInitIcPdMaster";//盘点录入初始化(新增)

    public final static String CMD_INVENT_ENTER_DETAIL_QUERY = "GetIcPdMaster"; //盘点录入详情

    public final static String CMD_INVENT_ENTER_DEL = "DelIcPdMaster"; //盘点录入删除

    public final static String CMD_INVENT_ENTER_ADD = "AddIcPdMaster"; //盘点录入新增

    public final static String CMD_INVENT_ENTER_EDIT = "UpIcPdMaster"; //盘点录入详情编辑

    public final static String CMD_INVENT_ENTER_VOID = "CancelIcPdMaster"; //盘点录入作废

    public final static String CMD_INVENT_ENTER_AUDIT = "AudIcPdMaster"; //盘点录入审核

    public final static String CMD_DEL_IC_PD_MASTER_DETAIL = "DelIcPdMasterDetail"; //盘点录入详情删除行

    public final static String CMD_INVENT_AUDIT_QUERY = "GetPcIcPdMaster"; //盘点审核分页列表

    public final static String CMD_INVENT_AUDIT_DETAIL_QUERY = "GetPcIcPdMasterDetails"; //盘点审核详情

    public final static String CMD_INVENT_AUDIT = "ApprPcIcPdMaster"; //盘点审核

    /**
     * This constant shares its comment with CMD_INVENT_AUDIT but holds "GetIcPcFini", a different
     * command.
     */
    public final static String CMD_INVENT_AUDIT_DETAIL = "GetIcPcFini"; //盘点审核

    public final static String CMD_PC_INIT_PD_MASTER = "GetPcInitIcPdMaster"; //盘点单获取

    public final static String CMD_INVENT_INIT_CANCLE = "CancelPcIcPdMaster"; //作废盘点初始化

    public final static String CMD_INVENT_INIT_DEL = "DelPcInitIcPdMaster"; //删除盘点初始化

    public final static String CMD_INVENT_INIT_NOTCOUNT = "ImportNotpd"; //导入未盘点

    public final static String CMD_STORE_PD_STATUS = "GetStorePdStatus"; //仓库盘点状态

    public final static String CMD_IC_TQ_DETAIL_DEL = "DelIcTqMasterDetail"; //报溢/报损/削价详情删除行

    public final static String CMD_IC_PO_DETAIL_DEL = "DelIcPoMasterDetail"; //采购单删除行

    public final static String CMD_INVENT_GET_PD_STOCK = "GetSheetPdInitStock"; //获取盘点库存

    public final static String CMD_UP_IN_CHG_QTY = "UpInChgQty";

    //采购单
    public static final String CMD_IC_PO_MASTER_QUERY = "GetIcPoMasterList";
    /**
     * The purchase-order, loss-report and transfer groups below repeat the same verb scheme, each
     * on its own IcPo, IcTq or IcIo stem.
     */
    public static final String CMD_IC_PO_MASTER_DETAIL_QUERY = "GetIcPoMaster";
    public static final String CMD_IC_PO_MASTER_ADD = "AddIcPoMaster";
    public static final String CMD_IC_PO_MASTER_UP = "UpIcPoMaster";
    public static final String CMD_IC_PO_MASTER_DEL = "DelIcPoMaster";
    public static final String CMD_IC_PO_MASTER_AUD = "AudIcPoMaster";
    public static final String CMD_IC_PO_MASTER_VOID = "CancelIcPoMaster";

    //报溢/报损/削价
    public static final String CMD_IC_TQ_MASTER_QUERY = "GetIcTqMasterList";
    public static final String CMD_IC_TQ_MASTER_ADD = "AddIcTqMaster";
    public static final String CMD_IC_TQ_MASTER_UP = "UpIcTqMaster";
    public static final String CMD_IC_TQ_MASTER_DEL = "DelIcTqMaster";
    public static final String CMD_IC_TQ_MASTER_AUD = "AudIcTqMaster";
    public static final String CMD_IC_TQ_MASTER_VOID = "CancelIcTqMaster";

    public static final String CMD_IC_IO_QUERY = "GetIcIoMasterList";
    public static final String CMD_IC_IO_DETAIL_QUERY = "GetIcIoMaster";
    public static final String CMD_IC_IO_ADD = "AddIcIoMaster";
    public static final String CMD_IC_IO_UP = "UpIcIoMaster";
    public static final String CMD_IC_IO_DEL = "DelIcIoMaster";
    public static final String CMD_IC_IO_DEL_DETAIL = "DelIcIoMasterDetail";
    /**
     * Transfer approval is split into inbound and outbound commands: "AudApprioIn" and
     * "AudApprioOut".
     */
    public static final String CMD_IC_IO_AUD_IN = "AudApprioIn";
    public static final String CMD_IC_IO_AUD_OUT = "AudApprioOut";

    ///////////////////////////////////////////////////////////////////////////
    // 用户管理
    ///////////////////////////////////////////////////////////////////////////
    //自定义标签
    public final static String CMD_ADD_VIP_LABEL = "AddVipLabel";//新增自定义标签
    public final static String CMD_DELETE_VIP_LABEL = "DelVipLabel";//删除自定义标签
    public final static String CMD_UPDATE_VIP_LABEL = "UpVipLabel";//修改自定义标签
    public final static String CMD_GET_VIP_LABEL = "GetVipLabel";//查询自定义标签列表
    //会员服务
    public final static String CMD_ADD_VIP_BENEFIT = "AddVipBenefit";//新增会员服务
    public final static String CMD_DEL_VIP_BENEFIT = "DelVipBenefit";//删除会员服务
    public final static String CMD_UP_VIP_BENEFIT = "UpVipBenefit";//修改会员服务
    public final static String CMD_GET_VIP_BENEFIT_CLASSIFY = "GetVipBenefitClassify";//获取会员服务列表

    ///////////////////////////////////////////////////////////////////////////
    // 角色权限
    ///////////////////////////////////////////////////////////////////////////

    public final static String CMD_QUERY_ROLE_LIST = "GetRoleList";//角色列表
    public final static String CMD_ADD_ROLE = "AddRole";//新增角色
    public final static String CMD_UPDATE_ROLE = "UpRole";//修改角色
    public final static String CMD_DELETE_ROLE = "DelRole";//删除角色
    public final static String CMD_QUERY_ROLE_PERMISSION = "GetRoleGrant";//查询角色权限
    public final static String CMD_UPDATE_ROLE_PERMISSION = "SaveRoleGrant";//修改角色权限
    //APP角色权限
    public final static String CMD_QUERY_OPER_GRANT = "GetPosGrantOper";//查询APP权限
    /**
     * CMD_GET_ALL_USER and CMD_QUERY_STAFF_ALL both hold "GetALLUser", whose capitalised ALL is
     * part of the exact text.
     */
    public final static String CMD_GET_ALL_USER = "GetALLUser";//获取全部员工
    public final static String CMD_UP_OPER_GRANT = "UpPosGrantOper";//修改APP权限
    //员工管理
    public final static String CMD_QUERY_STAFF_ALL = "GetALLUser";//获取全部员工
    public final static String CMD_QUERY_STAFF_LIST = "GetUserList";//员工列表
    public final static String CMD_ADD_STAFF = "AddUser";//新增员工
    public final static String CMD_UPDATE_STAFF = "UpUser";//修改员工
    public final static String CMD_DELETE_STAFF = "UpUser";//删除员工
    //供应商管理
    public final static String CMD_QUERY_SUP = "GetSupList";//查询供应商
    public final static String CMD_ADD_SUP = "AddSup";//新增供应商
    public final static String CMD_UPDATE_SUP = "UpSup";//修改供应商
    public final static String CMD_DELETE_SUP = "DelSup";//删除供应商
    //供应商分类
    public final static String CMD_QUERY_SUP_CLS = "GetSupClsList";//查询供应商分类
    public final static String CMD_ADD_SUP_CLS = "AddSupCls";//新增供应商分类
    public final static String CMD_UPDATE_SUP_CLS = "UpSupCls";//修改供应商分类
    public final static String CMD_DELETE_SUP_CLS = "DelSupCls";//删除供应商分类
    public final static String CMD_GET_PS_PRC = "GetPsPrc";
    //配送方案
    public final static String CMD_QUERY_DELIVERY_PLAN = "GetPsPrcProjMaster";//查询配送方案
    public final static String CMD_ADD_DELIVERY_PLAN = "AddPsPrcProjMaster";//新增配送方案
    public final static String CMD_UPDATE_DELIVERY_PLAN = "UpPsPrcProjMaster";//修改配送方案
    public final static String CMD_DELETE_DELIVERY_PLAN = "UpPsPrcProjMaster";//删除配送方案
    public final static String CMD_DELETE_PLAN_COMMODITY = "DelPsPrcProjMasterItem";//删除配送方案菜品
    public final static String CMD_DELETE_PLAN_STORE = "DelPsPrcProjMasterBranch";//删除配送方案店铺
    public final static String CMD_DELIVERY_STORE = "GetBranchByPs";
    //优惠券管理
    public final static String CMD_ADD_COUPON = "AddBiPayInfo";//新增优惠券
    public final static String CMD_DELETE_COUPON = "DelBiPayInfo";//删除优惠券
    public final static String CMD_UPDATE_COUPON = "UpBiPayInfo";//修改优惠券
    public final static String CMD_GET_COUPON = "GetBiPayInfoList";//查询优惠券列表
    //仓库管理
    public final static String CMD_QUERY_WAREHOUSE = "GetStoreDetail";//查询仓库
    /**
     * Holds the same text as CMD_QUERY_WAREHOUSE, so both names yield "GetStoreDetail".
     */
    public final static String CMD_QUERY_STORE_LIST = "GetStoreDetail";//查询仓库
    public final static String CMD_INSERT_WAREHOUSE = "AddStore";//新增仓库
    public final static String CMD_UPDATE_WAREHOUSE = "UpStore";//修改仓库
    public final static String CMD_DELETE_WAREHOUSE = "DelStore";//删除仓库
    //做法
    public final static String CMD_ADD_ADDCYFLAVOR = "AddCyFlavor";//新增做法
    public final static String CMD_UPDATA_UPCYFLAVOR = "UpCyFlavor";//修改做法
    public final static String CMD_DEL_DELCYFLAVOR = "DelCyFlavor";//删除做法
    public final static String CMD_QUARY_QUARYCYFLAVOR = "GetCyFlavorList";//查询做法
    public final static String CMD_ADD_ADDCYWITHOUT = "AddCyWithOut";
    public final static String CMD_DEL_DELCYWITHOUT = "DelCyWithOut";
    public final static String CMD_DEL_GETCYWITHOUT = "GetCyWithOut";

    //加做类型
    public final static String CMD_DEL_DELMAKETYPE = "DelCyMakeType";//删除加做类型
    public final static String CMD_UPDATA_UPMAKETYPE = "UpCyMakeType";//修改加做类型
    public final static String CMD_QUERY_ADDMAKETYPE = "GetCyMakeType";//查询加做类型
    public final static String CMD_QUERY_MAKETYPELIST = "GetCyMakeTypeList";//加做类型列表
    //加做名称
    public final static String CMD_DEL_DELMAKE = "DelCyMakeInfo";//删除加做名称
    public final static String CMD_UPDATA_UPMAKE = "UpCyMakeInfo";//修改加做名称
    public final static String CMD_QUERY_ADDMAKE = "GetCyMakeInfo";//查询加做名称
    public final static String CMD_QUERY_MAKELIST = "GetCyMakeInfoList";//加做名称列表

    public final static String CMD_UPDATE_COMMODITYMAKE = "UpCyItemMake";//商品加做

    //会员类型
    public final static String CMD_ADD_VIP_TYPE = "AddVipType";//新增会员类型
    public final static String CMD_UPDATE_VIP_TYPE = "UpVipType";//修改会员类型
    public final static String CMD_DELETE_VIP_TYPE = "DelVipType";//删除会员类型
    //会员类型选择商店
    public final static String CMD_UPDATE_TYPE_BRANCH = "UpVipTypeBranch";//修改会员类型选择的店铺
    public final static String CMD_GET_TYPE_BRANCH = "GetVipTypeBranch";//获取会员类型选择的店铺
    //充值方案
    public final static String CMD_ADD_RECHARGE = "AddVipFullSetup";//新增充值方案
    public final static String CMD_UPDATE_RECHARGE = "UpVipFullSetup";//修改充值方案
    public final static String CMD_DELETE_RECHARGE = "DelVipFullSetup";//删除充值方案
    /**
     * Enabling uses "ReStartVipFullSetup" with a capital S. The exchange-scheme restart below uses
     * "RestartVipExchangeItem" with a lower-case s. Each must be sent exactly as written.
     */
    public final static String CMD_START_RECHARGE_PLAN = "ReStartVipFullSetup";//启用充值
    public final static String CMD_STOP_RECHARGE_PLAN = "StopVipFullSetup";//停用充值
    //兑换方案
    public final static String CMD_GET_EXCHANGE_SCHEME = "GetVipExchangeItemList";//查询兑换方案
    /**
     * CMD_GET_EXCHANGE_SCHEME repeats the text of CMD_VIP_EXCHANGE_LIST, and
     * CMD_START_REVIEW_SCHEME repeats that of CMD_START_EXCHANGE_SCHEME.
     */
    public final static String CMD_ADD_EXCHANGE_SCHEME = "AddVipExchangeItem";//新增兑换方案
    public final static String CMD_UPDATE_EXCHANGE_SCHEME = "UpVipExchangeItem";//修改兑换方案
    public final static String CMD_DELETE_EXCHANGE_SCHEME = "DelVipExchangeItem";//删除兑换方案
    public final static String CMD_START_EXCHANGE_SCHEME = "RestartVipExchangeItem";//启用兑换方案
    public final static String CMD_START_REVIEW_SCHEME = "RestartVipExchangeItem";
    public final static String CMD_STOP_EXCHANGE_SCHEME = "StopVipExchangeItem";//停用兑换方案
    //销售
    public final static String CMD_GET_SALE_SUM = "GetSheetPosAnalysisList";//销售汇总
    public final static String CMD_GET_SALE_LIST = "GetSheetPosAnalysis";//销售明细
    public final static String CMD_GET_DELIVER = "GetPosDealAnalysis";//配送销售收入
    public final static String CMD_GET_MATCH_OUT = "GetSheetMoAnalysis";//拼机出机
    public final static String CMD_GET_GOODS = "GetSheetBoAnalysis";//集团出货
    public final static String CMD_GET_WAREHOUSING = "GetSheetPiAnalysis";//采购入库
    public final static String CMD_GET_WAREHOUSE = "GetSheetTqAnalysis";//报溢/报损/削价
    public final static String CMD_GET_MATCH_IN = "GetSheetMiAnalysis";//拼机进机
    public final static String CMD_GET_PURCHASE_RETREAT = "GetSheetRoAnalysis";//集团分货(采购退厂)
    public final static String CMD_GET_INVENTORY = "GetSheetPdAnalysis";//盘点
    public final static String CMD_GET_NO_INVENTORY = "GetSheetNoPdAnalysis";//未盘货架货位库存
    public final static String CMD_GET_INVENTORY_BATCH = "GetSheetNoPdAnalysis";//盘点期间批次库存
    public final static String CMD_GET_PAYMENT = "GetPayDaySumAnalysis";//回款
    public final static String CMD_GET_SUP_BILL = "GetSupplierAnalysis";//供应商账单
    public final static String CMD_GET_BALANCE = "GetSpareAllList";//余额列表
    public final static String CMD_GET_BALANCE_FLOW = "GetSpareFlowList";//余额流水
    public final static String CMD_GET_GIFT = "GetVipGiftPublishList";//物品发布
    public final static String CMD_GET_HAIR_PROFIT = "GetPosMlList";
    public final static String CMD_GET_BIRTHDAY = "GetVipBirthdayAnalysis";//会员生日
    //采购
    public final static String CMD_GET_PURCHASE = "GetPurchaseAnalysis";//采购汇总
    public final static String CMD_GET_ACCOUNT = "GetItemFlowList";//商品明细

    //供应商对账
    public final static String CMD_GET_PURCHASE_SUP = "GetPurchaseSupplierAnalysisList";//供应商对账申报单
    public final static String CMD_ADD_FOLD = "AddSysFold";//新增目录
    public final static String CMD_ADD_FILE = "AddBiPosData";//新增文件
    public final static String CMD_DEL_FILE = "DelSysFile";//删除文件

    //云目录
    public final static String CMD_GET_FILES = "GetSysFileList";//数据字典文件列表
    public final static String CMD_GET_FILES_DETAIL = "GetSysFileListByParentId";//目录下文件列表


    //单据
    public final static String CMD_DELETE_UNIT = "DelItemUnit";//单位

    //集团出货单
    public static final String CMD_ADD_IC_BO_MASTER = "AddIcBoMaster";//新增商品集团出货单
    /**
     * The outbound, distribution, machine-in, machine-out and goods-in sheet groups below mostly
     * use Add, Up, Del, Cancel, Aud, Get...List and Del...Detail, each on its own stem: IcBo,
     * IcRo, IcMi, IcMo or IcPi. The goods-in detail-row delete is declared earlier as
     * CMD_DEL_IC_PI_MASTER_DETAIL.
     */
    public static final String CMD_UP_IC_BO_MASTER = "UpIcBoMaster";//修改商品集团出货单
    public static final String CMD_DEL_IC_BO_MASTER = "DelIcBoMaster";//删除商品集团出货单
    public static final String CMD_CANCLE_BO_MASTER = "CancelIcBoMaster";//作废商品集团出货单
    public static final String CMD_AUD_IC_BO_MASTER = "AudIcBoMaster";//审核商品集团出货单
    public static final String CMD_GET_IC_BO_MASTER_LIST = "GetIcBoMasterList";//集团出货分页列表
    public static final String CMD_GET_IC_BO_MASTER = "GetIcBoMaster";//商品集团出货单详情
    public static final String CMD_DEL_IC_BO_MASTER_DETAIL = "DelIcBoMasterDetail";//商品集团出货单详情行

    //集团分货单
    public static final String CMD_ADD_IC_RO_MASTER = "AddIcRoMaster";//新增商品集团分货单
    public static final String CMD_UP_IC_RO_MASTER = "UpIcRoMaster";//修改商品集团分货单
    public static final String CMD_DEL_IC_RO_MASTER = "DelIcRoMaster";//删除商品集团分货单
    public static final String CMD_CANCLE_RO_MASTER = "CancelIcRoMaster";//作废商品集团分货单
    public static final String CMD_AUD_IC_RO_MASTER = "AudIcRoMaster";//审核商品集团分货单
    public static final String CMD_GET_IC_RO_MASTER_LIST = "GetIcRoMasterList";//集团分货分页列表
    public static final String CMD_GET_IC_RO_MASTER = "GetIcRoMaster";//商品集团分货单详情
    public static final String CMD_DEL_IC_RO_MASTER_DETAIL = "DelIcRoMasterDetail";//商品集团分货单详情行

    //拼机进机单
    public static final String CMD_ADD_IC_MI_MASTER = "AddIcMiMaster";//新增商品拼机进机单
    public static final String CMD_UP_IC_MI_MASTER = "UpIcMiMaster";//修改商品拼机进机单
    public static final String CMD_DEL_IC_MI_MASTER = "DelIcMiMaster";//删除商品拼机进机单
    public static final String CMD_CANCLE_MI_MASTER = "CancelIcMiMaster";//作废商品拼机进机单
    public static final String CMD_AUD_IC_MI_MASTER = "AudIcMiMaster";//审核商品拼机进机单
    public static final String CMD_GET_IC_MI_MASTER_LIST = "GetIcMiMasterList";//拼机进机分页列表
    public static final String CMD_DEL_IC_MI_MASTER_DETAIL = "DelIcMiMasterDetail";//商品拼机进机单详情行

    //拼机出机单
    public static final String CMD_ADD_IC_MO_MASTER = "AddIcMoMaster";//新增商品拼机出机单
    public static final String CMD_UP_IC_MO_MASTER = "UpIcMoMaster";//修改商品拼机出机单
    public static final String CMD_DEL_IC_MO_MASTER = "DelIcMoMaster";//删除商品拼机出机单
    public static final String CMD_CANCLE_MO_MASTER = "CancelIcMoMaster";//作废商品拼机出机单
    public static final String CMD_AUD_IC_MO_MASTER = "AudIcMoMaster";//审核商品拼机出机单
    public static final String CMD_GET_IC_MO_MASTER_LIST = "GetIcMoMasterList";//拼机出机分页列表
    public static final String CMD_DEL_IC_MO_MASTER_DETAIL = "DelIcMoMasterDetail";//商品拼机出机单详情行

    //进货单
    public static final String CMD_ADD_IC_PI_MASTER = "AddIcPiMaster";//新增商品进货单
    public static final String CMD_UP_IC_PI_MASTER = "UpIcPiMaster";//修改商品进货单
    public static final String CMD_DEL_IC_PI_MASTER = "DelIcPiMaster";//删除商品进货单
    public static final String CMD_CANCLE_IP_MASTER = "CancelIcPiMaster";//作废商品进货单
    public static final String CMD_AUD_IC_PI_MASTER = "AudIcPiMaster";//审核商品进货单
    public static final String CMD_GET_IC_PI_MASTER_LIST = "GetIcPiMasterList";//进货分页列表
    public static final String CMD_GET_IC_PI_MASTER = "GetIcPiMaster";//商品进货单详情

    /**
     * These values run from 0 to 3 with no gaps. A value outside that range matches none of them.
     */
    public static final int ADD_ORG_ORDER_PO = 0;
    public static final int ADD_ORG_ORDER_PI = 1;
    public static final int ADD_ORG_ORDER_BO = 2;
    public static final int ADD_ORG_ORDER_MO = 3;
    public static final String ADD_ORG_ORDER_TYPE = "add_org_order_type";
    public static final String ADD_ORG_ORDER_SELECTION = "add_org_order_selection";

    public final static String CMD_CHECK_PD_MASTER_APPR_FLAG = "CheckIcPdMasterApprflag"; //获取盘点单初始化失败原因


    //供应商结算对账单
    public static final String  CMD_SUP_SETTLE_QUERY="GetRpSupSettleList";//查询供应商结算对账单
    /**
     * Settlement statement commands use the RpSupSettle stem. CMD_RP_SUP_SETTLE_CHILD_PAY and
     * CMD_GET_RP_SUP_SETTLE_TIME, declared earlier, share that stem.
     */
    public static final String  CMD_SUP_SETTLE_DETAIL_QUERY="GetRpSupSettle";//查询供应商结算对账单
    public static final String  CMD_RP_SUP_SETTLE_ADD="AddRpSupSettle";//新增供应商结算对账单
    public static final String  CMD_RP_SUP_SETTLE_UP="UpRpSupSettle";//修改供应商结算对账单
    public static final String  CMD_RP_SUP_SETTLE_AUDIT="AudRpSupSettle";//审核供应商结算对账单
    public static final String  CMD_RP_SUP_SETTLE_DEL="DelRpSupSettle";//删除供应商结算对账单
    public static final String  CMD_RP_SUP_SETTLE_VOID="CancelRpSupSettle";//作废供应商结算对账单

    //价格调整单
    public static final String CMD_PRICE_ADJUST_MASTER_QUERY = "GetPmPrcMasterList";//价格调整分页列表
    public static final String CMD_PRICE_ADJUST_MASTER_QUERY_DETAIL = "GetPmPrcMaster";//价格调整详情
    public static final String CMD_PRICE_ADJUST_MASTER_ADD = "AddPmPrcMaster";//新增价格调整
    public static final String CMD_PRICE_ADJUST_MASTER_UP = "UpPmPrcMaster";//修改价格调整
    public static final String CMD_PRICE_ADJUST_MASTER_AUD = "AudPmPrcMaster";//审核价格调整
    public static final String CMD_PRICE_ADJUST_MASTER_DEL = "DelPmPrcMaster";//删除价格调整

    //商品满减
    public static final String CMD_PRO_FULL_DIS_QUERY = "GetSpecMoreMasterList";//商品满减分页列表
    /**
     * The full-reduction, package, time-limited discount and time-period ladder groups each have
     * Add, Up, Del, Stop, Aud and Get...List commands. Each group has its own Spec stem: SpecMore,
     * SpecPack, SpecZkprc or SpecInterval.
     */
    public static final String CMD_PRO_FULL_DIS_ADD = "AddSpecMoreMaster";//新增商品满减
    public static final String CMD_PRO_FULL_DIS_UP = "UpSpecMoreMaster";//修改商品满减
    public static final String CMD_PRO_FULL_DIS_AUDIT = "AudSpecMoreMaster";//审核商品满减
    public static final String CMD_PRO_FULL_DIS_STOP = "StopSpecMoreMaster";//停用商品满减
    public static final String CMD_PRO_FULL_DIS_DEL = "DelSpecMoreMaster";//删除商品满减

    //商品套餐
    public static final String CMD_PRO_PACKAGE_ADD = "AddSpecPackMaster";//新增商品套餐
    public static final String CMD_PRO_PACKAGE_CHANGE = "UpSpecPackMaster";//修改商品套餐
    public static final String CMD_PRO_PACKAGE_DEL = "DelSpecPackMaster";//删除商品套餐
    public static final String CMD_PRO_PACKAGE_STOP = "StopSpecPackMaster";//停用商品套餐
    public static final String CMD_PRO_PACKAGE_QUERY = "GetSpecPackMasterList";//商品套餐分页列表
    public static final String CMD_PRO_PACKAGE_AUDIT = "AudSpecPackMaster";//审核商品套餐

    //商品限时折扣
    public static final String CMD_PRO_TIME_LIMIT_ADD = "AddSpecZkprcMaster";//新增商品限时折扣
    public static final String CMD_PRO_TIME_LIMIT_UP = "UpSpecZkprcMaster";//修改商品限时折扣
    public static final String CMD_PRO_TIME_LIMIT_QUERY = "GetSpecZkprcMasterList";//商品限时折扣分页列表
    public static final String CMD_PRO_TIME_LIMIT_DEL = "DelSpecZkprcMaster";//删除商品限时折扣
    public static final String CMD_PRO_TIME_LIMIT_STOP = "StopSpecZkprcMaster";//停用商品限时折扣
    public static final String CMD_PRO_TIME_LIMIT_AUDIT = "AudSpecZkprcMaster";//审核商品限时折扣

    //时段阶梯价
    public static final String CMD_PRO_TIME_PER_ADD = "AddSpecIntervalMaster";//新增时段阶梯价
    public static final String CMD_PRO_TIME_PER_UP = "UpSpecIntervalMaster";//修改时段阶梯价
    public static final String CMD_PRO_TIME_PERIOD_QUERY = "GetSpecIntervalMasterList";//时段阶梯价分页列表
    public static final String CMD_PRO_TIME_PERIOD_AUDIT = "AudSpecIntervalMaster";//审核时段阶梯价
    public static final String CMD_PRO_TIME_PERIOD_STOP = "StopSpecIntervalMaster";//停用时段阶梯价
    public static final String CMD_PRO_TIME_PERIOD_DEL = "DelSpecIntervalMaster";//删除时段阶梯价

    //分类库存预警
    public static final String CMD_GET_STOCK_LIMIT = "GetBiItemStockMaxMinList";//分类库存列表
    public static final String CMD_SAVE_STOCK_LIMIT = "AddBiItemStockMaxMin";//批量新增商品库存预警
    public static final String CMD_DELETE_STOCK_LIMIT = "DelBiItemStockMaxMin";//删除商品分类预警

    //云打印
    public static final String CMD_GET_GETSYSYUNPRINTLIST = "GetSysYunPrintList";//获取云打印列表

    //云聚合
    public static final String CMD_OTHER_SERVER = "GetSysOtherServerAndPayinfoList";

    //云聚合(其他支付)
    public static final String ADD_POS_OTHERPAY = "AddPosOtherPay";
    /**
     * Holds the same text as CMD_DEL_ITEM_PIC, "DelItemPic".
     */
    public static final String CMD_DELETE_IMAGE = "DelItemPic";//删除图片

    //库存查询
    public static final String CMD_GET_STOCK = "GetStockList";
    public static final String CMD_GET_ALLOCATION_INPUT = "GetIoinTot";//调拨入库
    public static final String CMD_GET_ALLOCATION_OUT = "GetIooutTotBranch";//调拨出库
    public static final String CMD_GET_ALLOCATION_ERR_SUM = "GetIoErrItem";//调拨异常汇总
    public static final String CMD_GET_ALLOCATION_ERR_DET = "GetIoErrDetail";//调拨异常详细

    //获取单据最大号
    public static final String CMD_GET_MAX_SHEET_NO = "GetPosMaxSheetNo";

    /**
     * Sale line types include a negative value: -1 here for gifts. SALE_TYPE_VIP below is -2, so
     * code that treats every negative value as a gift would also catch the VIP-price type.
     */
    public static final int SALE_TYPE_SALE = 0;//商品消费
    public static final int SALE_TYPE_RETURN = 1;//商品退款
    public static final int SALE_TYPE_GIVE = -1;//赠送

    /**
     * These int print types are unrelated to the String key PRINT_TYPE near the top despite the
     * shared prefix. PRINT_YTYPE_SELF continues the numbering at 3.
     */
    public static final int PRINT_TYPE_SALE = 0;//销售
    public static final int PRINT_TYPE_REFUND = 1;//退款
    public static final int PRINT_TYPE_REPRINT = 2;//重打

    public static final int PRINT_YTYPE_SELF = 3;

    ///////////////////////////////////////////////////////////////////////////
    // 范围类型
    ///////////////////////////////////////////////////////////////////////////
    public static final int INVENT_RANGE_TYPE_ITEM = 1;//范围类型：商品
    /**
     * Range types are 1, 2, 3 and 5, and no constant here holds 4, so a stored 4 matches none of
     * them.
     */
    public static final int INVENT_RANGE_TYPE_CLS = 2;//范围类型：分类
    public static final int INVENT_RANGE_TYPE_BRAND = 3;//范围类型：品牌


    public static final int INVENT_RANGE_TYPE_SUP = 5;//范围类型：供应商

    /**
     * The cycle flags run from 0 to 3 with no gaps.
     */
    public static final int SPEC_CYC_FLAG_FIXED = 0;//固定日期

    public static final int SPEC_CYC_FLAG_EVERY_DAY = 1;//每日

    public static final int SPEC_CYC_FLAG_WEEKLY = 2;//每周

    public static final int SPEC_CYC_FLAG_PER_MONTH = 3;//每月

    ///////////////////////////////////////////////////////////////////////////
    // 销售类型
    ///////////////////////////////////////////////////////////////////////////
    public static final int SALE_TYPE_POS = 0; //正常
    /**
     * Within this group, SALE_TYPE_PEND and SALE_TYPE_CHANGE_PRICE are both 2. SALE_TYPE_POS and
     * SALE_TYPE_DISCOUNT reuse 0 and 1 from SALE_TYPE_SALE and SALE_TYPE_RETURN above. The number
     * alone cannot show which name was meant.
     */
    public static final int SALE_TYPE_DISCOUNT = 1;//折扣
    public static final int SALE_TYPE_PEND = 2; // 挂单
    public static final int SALE_TYPE_CHANGE_PRICE = 2; //改价
    public static final int SALE_TYPE_PROMOTION = 3; //促销
    public static final int SALE_TYPE_VIP = -2;//会员价

    ///////////////////////////////////////////////////////////////////////////
    // 收银 结算 跳转收银
    ///////////////////////////////////////////////////////////////////////////
    public static final int DISCOUNT_CONFIRM = 1; // 整单折扣
    /**
     * Same value as DISCOUNT_CONFIRM, 1.
     */
    public static final int SETTLE_CONFIRM = 1; // 现价结算

    public static final String DOCUMENTS_BUNDLE_DATA = "documents_bundle_data";
    /**
     * 2 is also the value of DOCUMENTS_TO_ADD_CLS_ACTIVITY. A result handler keyed only on this
     * number treats the two requests alike.
     */
    public static final int INVENT_TO_ADD_ITEM_ACTIVITY = 2; //单品盘点 跳转商品分类页面
    public static final String DOCUMENTS_JUMP_TO_CREATE_ACTIVITY_TYPE = "documents_jump_to_create_activity_type";
    /**
     * Request codes and their OK results pair up by value: item 1 with DOCUMENTS_ADD_ITEM_OK 1,
     * class 2 with 2, and brand 3 with 3. Each pair has its own extra key: "Values", "ClsValues"
     * or "BrandValues".
     */
    public static final int DOCUMENTS_TO_ADD_ITEM_ACTIVITY = 1; //单品赠送 跳转商品分类页面
    public static final int DOCUMENTS_TO_ADD_CLS_ACTIVITY = 2; // 跳转商品分类页面
    public static final int DOCUMENTS_TO_ADD_BRAND_ACTIVITY = 3; // 跳转品牌页面
    public static final String DOCUMENTS_ADD_CLS_VALUES_NAME = "ClsValues";
    public static final int DOCUMENTS_ADD_CLS_OK = 2;
    public static final String DOCUMENTS_ADD_ITEM_VALUES_NAME = "Values";
    public static final int DOCUMENTS_ADD_ITEM_OK = 1;
    public static final String DOCUMENTS_ADD_BRAND_VALUES_NAME = "BrandValues";
    public static final int DOCUMENTS_ADD_BRAND_OK = 3;
    public static final String DOCUMENTS_FULL_DIS_CREATE_TITLE_DATA = "documents_full_dis_create_title_data";
    /**
     * The mode codes run from 1 to 4. INTENT_FROM_PRC_ADJUST_ADD through
     * INTENT_FROM_PRC_ADJUST_VOID below use the same numbers in the same order.
     */
    public static final int DOCUMENTS_ACTIVITY_ADD = 1;
    public static final int DOCUMENTS_ACTIVITY_EDIT = 2;
    public static final int DOCUMENTS_ACTIVITY_AUDIT = 3;
    public static final int DOCUMENTS_ACTIVITY_VOID = 4;

    ///////////////////////////////////////////////////////////////////////////
    // 价格调整主单 意图传递
    ///////////////////////////////////////////////////////////////////////////
    public static final String INTENT_FROM_PRC_ADJUST_ACTIVITY_TYPE = "intent_from_prc_adjust_act_type";
    public static final int INTENT_FROM_PRC_ADJUST_ADD = 1; //新建价格调整单
    public static final int INTENT_FROM_PRC_ADJUST_UP = 2; // 编辑价格调整单
    public static final int INTENT_FROM_PRC_ADJUST_AUDIT = 3; // 价格审核
    public static final int INTENT_FROM_PRC_ADJUST_VOID = 4; // 价格作废

    public static final String FLAG_TO_SALE_ACTIVITY = "flag_to_sale_activity";

    /**
     * Built once, when the class is initialized, from the application context's files directory
     * followed by "/saleQr.png". It is not a constant variable, so the first read of it runs
     * BaseApp.Companion.getContext().getFilesDir(). So does the first read of any other
     * non-constant field here. If that call throws, the class fails with
     * ExceptionInInitializerError, and every later use of it fails with NoClassDefFoundError. The
     * path stays fixed for the life of the process.
     */
    public static final String saleQrName = BaseApp.Companion.getContext().getFilesDir().getAbsolutePath() + "/saleQr.png";

    /**
     * Follows the same rule as saleQrName, ending in "/rechargeQr.png". Both files sit directly in
     * the files directory under different names, so writing one never replaces the other.
     */
    public static final String rechargeQrName = BaseApp.Companion.getContext().getFilesDir().getAbsolutePath() + "/rechargeQr.png";


    /**
     * SALEQRPATH and RECHARGEPATH hold key texts only; the actual file paths are saleQrName and
     * rechargeQrName above.
     */
    public static final String SALEQRPATH = "SALEQRPATH";
    public static final String RECHARGEPATH = "RECHARGEPATH";
    public static final String SALE2RECHRAGE = "SALE2RECHRAGE";
    public static final String TIMEDISCOUNT2ADDDETAIL = "TIMEDISCOUNT2ADDDETAIL";

    ///////////////////////////////////////////////////////////////////////////
    // 小票打印项
    ///////////////////////////////////////////////////////////////////////////
    public static final String TICKET_RECEIPT_YYY = "ticket_receipt_yyy";
    /**
     * Every receipt-item key starts with "ticket_receipt_". A few mix camel case into the text
     * ("cyNo", "vipNo"), and that case must be matched exactly.
     */
    public static final String TICKET_RECEIPT_ORG_AMT = "ticket_receipt_org_amt";
    public static final String TICKET_RECEIPT_ML_AMT = "ticket_receipt_ml_amt";
    public static final String TICKET_RECEIPT_REAL_AMT = "ticket_receipt_real_amt";
    public static final String TICKET_RECEIPT_DISCOUNT_AMT = "ticket_receipt_discount_amt";
    public static final String TICKET_RECEIPT_VIP_AMT = "ticket_receipt_vip_amt";
    public static final String TICKET_RECEIPT_SIZE = "ticket_receipt_size";
    public static final String TICKET_RECEIPT_ORG_PRICE = "ticket_receipt_org_price";
    public static final String TICKET_RECEIPT_SHEET_NO = "ticket_receipt_sheet_no";
    public static final String TICKET_RECEIPT_QR_CODE_ALIGN = "ticket_receipt_qr_code_align";
    public static final String TICKET_RECEIPT_QR_CODE_REMARK = "ticket_receipt_qr_code_remark";
    public static final String TICKET_RECEIPT_BRANCH_NAME = "ticket_receipt_branch_name";
    public static final String TICKET_RECEIPT_NULL_LINE = "ticket_receipt_null_line";
    public static final String TICKET_RECEIPT_CY_NO = "ticket_receipt_cyNo";
    public static final String TICKET_RECEIPT_FONT_SIZE = "ticket_receipt_font_size";
    public static final String TICKET_RECEIPT_DESK_NO_FONT_SIZE = "ticket_receipt_desk_no_font_size";
    public static final String TICKET_RECEIPT_FONT_ALIGN = "ticket_receipt_font_align";
    public static final String TICKET_RECEIPT_BARCODE_TYPE = "ticket_receipt_barcode_type";
    public static final String TICKET_RECEIPT_UNIT = "ticket_receipt_unit";
    public static final String TICKET_RECEIPT_BRANCH_TYPE = "ticket_receipt_branch_type";
    public static final String TICKET_RECEIPT_SHEET_NO_CODE = "ticket_receipt_sheet_no_code";
    public static final String TICKET_RECEIPT_VIP_PHONE = "ticket_receipt_vip_phone";
    public static final String TICKET_RECEIPT_VIP_NAME = "ticket_receipt_vip_name";
    public static final String TICKET_RECEIPT_VIP_NO = "ticket_receipt_vipNo";
    public static final String TICKET_RECEIPT_VIP_BALANCE_INTEGRAL = "ticket_receipt_vip_balance_integral";
    public static final String TICKET_RECEIPT_VIP_CONSUME_INTEGRAL = "ticket_receipt_vip_consume_integral";



    public static final String BUNDLE_GRANT_STR = "bundle_grant_str";
    /**
     * Only 3 and 4 are defined in this group; no constants here hold 0 to 2.
     */
    public static final int SALE_ORG_TYPE_TAKE_ORDER = 3; //扫码点餐订单
    public static final int SALE_ORG_TYPE_RETURN = 4; // 退单


    public static final String PAYMENT_SELECT_VIP_SEARCH_COUPON_TYPE = "payment_select_vip_search_coupon_type";
    public static final String BUNDEL_PIC_INFO = "pic_info";


    public static final String TICKETORGPRICE = "ticket_org_price";
    public static final String TICKETSHEETNO = "ticket_sheet_no";
    public static final String TICKETSUBNO = "ticket_subno";
    public static final String TICKETUNIT = "ticket_unit";
    public static final String TICKETBARCODE = "ticket_barcode";

    /**
     * A SimpleDateFormat-style pattern with HH, the 0 to 23 hour, so five minutes and nine seconds
     * past two in the afternoon formats its time part as 14:05:09. MM is the month and mm the
     * minute; swapping them changes the output silently rather than failing.
     */
    public static final String TIMETYPE = "yyyy-MM-dd HH:mm:ss";
    /**
     * hh is the 1 to 12 hour and there is no a marker, so 14:05:09 formats as 02:05:09, the same
     * text as that morning time. Parsing such text back cannot recover which half of the day was
     * meant.
     */
    public static final String TIMETYPE_12 = "yyyy-MM-dd hh:mm:ss";
    /**
     * Twelve digits with no separators and a two-digit year. For a time of 14:05:09, the last six
     * digits are "140509".
     */
    public static final String TIMETYPE1 = "yyMMddHHmmss";
    /**
     * Seventeen digits: a four-digit year, then month, day, 24-hour time and three-digit
     * milliseconds (SSS). Every field has a fixed width, so values formatted with it sort in time
     * order as plain strings.
     */
    public static final String TIMETYPE2 = "yyyyMMddHHmmssSSS";
    public static final String TIMETYPE3 = "yyyy-MM-dd";
    public static final String TIMETYPE4 = "yyyy-MM-dd HH:mm";
    public static final String TIMETYPE5 = "yyMMdd";
    /**
     * Produces five characters, such as 14:05, with no seconds and no date.
     */
    public static final String TIMETYPE6 = "HH:mm";

    ///////////////////////////////////////////////////////////////////////////
    // 角色模块
    ///////////////////////////////////////////////////////////////////////////
    public static final String ROLE_CHAIN = "G";//连锁管理总部
    /**
     * The role module codes are single upper-case letters from A to H. ROLE_CHAIN (G) is declared
     * first, but the letter, not the declaration order, identifies each module.
     */
    public static final String ROLE_SYS = "H";//系统设置
    public static final String ROLE_HOME_PAGE = "A";//首页导航
    public static final String ROLE_ARCHIVES = "B";//档案管理
    public static final String ROLE_VIP = "C";//会员管理
    public static final String ROLE_CASH = "D";//前台收银
    public static final String ROLE_PURCHASE = "E";//庭前管理
    public static final String ROLE_STORE = "F";//门店管理仓库
    /**
     * Most registration commands use the GetReg prefix. GET_SMS ("SendPtSmsCode") and the two
     * FindPassWord commands do not.
     */
    public static final String GET_REG_GRADE = "GetRegTrade";//获取行业等级
    public static final String GET_BIZ_TYPE = "GetRegBusiness";//获取工商营业执照类型
    public static final String GET_CITY_INFO = "GetRegAllDistrict";//获取全部城市信息
    public static final String GET_PHONE_CODE = "GetRegMobileCode";//获取手机端验证码
    public static final String GET_IMG_CODE = "GetRegVdCheckCode";//获取图片验证码
    public static final String GET_SMS = "SendPtSmsCode";//获取短信验证码
    public static final String GET_TOKEN = "GetRegToken";//获取token
    public static final String GET_REGISTER = "GetRegVdInfo";//注册
    public static final String RESET_PASSWORD = "FindPassWord";//通过短信和新密码重置密码
    public static final String RESET_PASSWORD_SMS = "FindPassWordSms";//发送重置密码的短信验证码


    /**
     * These four names lack the CMD_ prefix. GET_ITEM_SUBNO, GET_CLOUD_GOODS and GET_STOCK_LIST
     * repeat the texts of CMD_GET_ITEM_NO, CMD_QUERY_CLOUD and CMD_GET_STOCK. GET_POS_OTHERPAY is
     * the Get counterpart of ADD_POS_OTHERPAY.
     */
    public static final String GET_ITEM_SUBNO = "GetItemSubNo";
    public static final String GET_CLOUD_GOODS = "GetCloudGoods";
    public static final String GET_STOCK_LIST = "GetStockList";
    public static final String GET_POS_OTHERPAY = "GetPosOtherPay";

    public static final String CMD_GET_CLOUD_PAY_GRANT = "GetCloudPayGrant";
    public static final String CMD_RETURN_APPLYAFTERORDERMASTER = "ApplyAfterOrderMaster";
    public static final String CMD_RETURN_SSORDERMASTERVDCYRETPAY = "SsOrderMasterVdCyRetPay";

    ///////////////////////////////////////////////////////////////////////////
    // 退钱类型
    ///////////////////////////////////////////////////////////////////////////
    public static final int TYPE_RETURN_ALL = 0;
    public static final int TYPE_RETURN_SECTION = 1;

    /**
     * CMD_GET_APPLETS_ORDER and CMD_GET_APPLETS_ORDER_NEW are different commands:
     * "GetSsOrderMasterList" versus "GetSsOrderList".
     */
    public static final String CMD_GET_APPLETS_ORDER = "GetSsOrderMasterList";
    public static final String CMD_GET_APPLETS_ORDER_DETAIL = "GetSsOrderMaster";
    public static final String CMD_OPER_MASTER = "PrepareDeliverSsOrderMaster";
    /**
     * Grant strings have a read command and a save command, GetSysGrantAndroid and
     * UpSysGrantAndroid. BUNDLE_GRANT_STR, declared earlier, is a key text, not a command.
     */
    public static final String CMD_GET_GRANT_STRS = "GetSysGrantAndroid";
    public static final String CMD_SAVE_GRANT_STRS = "UpSysGrantAndroid";
    public static final String CMD_GET_GETVDCYORDERLIST = "GetVdCyOrderList";
    /**
     * The detail command's text has a capital T in "DeTail", and it has to be sent exactly as
     * written.
     */
    public static final String CMD_GET_GETVDCYORDERDETAIL = "GetVdCyOrderDeTail";
    public static final String CMD_UP_VDCYORDERSTATUS = "UpVdCyOrderStatus";
    public static final String CMD_SEND_VDCYNEWTEMPRECEORDERMSG = "SendVdCyNewTempReceOrderMsg";
    public static final String CMD_SEND_VDCYNEWTEMPTAKEMEALMSG = "SendVdCyNewTempTakeMealMsg";
    public static final String CMD_GET_APPLETS_ORDER_NEW = "GetSsOrderList";

    /**
     * The value of SETTING_ITME_PIC_SHOW, "setting_item_pic_show", is a prefix of the value held
     * here. Matching keys by prefix would not tell the two apart.
     */
    public static final String SETTING_ITEM_PIC_SHOW_TYPE = "setting_item_pic_show_type";
    public static final String SETTING_USE_ITEM_CLS_SORT = "setting_use_item_cls_sort";
    public static final String SETTING_ITME_PIC_SHOW = "setting_item_pic_show";//销售显示设置

    ///////////////////////////////////////////////////////////////////////////
    // 联迪通信命令
    ///////////////////////////////////////////////////////////////////////////
    public static final String CMD_PAY_SET = "SetBiApppayType";//联迪设置的上传
    /**
     * Setting and querying this payment setup use different stems: "SetBiApppayType" and
     * "GetBiApppayTypeList".
     */
    public static final String CMD_QUERY_PAY_SET = "GetBiApppayTypeList";

    public static final String FRONT_SALE_BUSINESS_SUMMARY_RETURN = "front_sale_business_summary_return";
    public static final String FRONT_SALE_BUSINESS_SUMMARY_YYY = "front_sale_business_summary_yyy";
    public static final String FRONT_SALE_BUSINESS_SUMMARY_CLS = "front_sale_business_summary_cls";
    public static final String FRONT_SALE_BUSINESS_SUMMARY_ITEM = "front_sale_business_summary_item";
    public static final String FRONT_SALE_BUSINESS_SUMMARY_TIME = "front_sale_business_summary_time";
    /**
     * The value spells "ptint" where the field name has PRINT. The value is the text any reader
     * must match.
     */
    public static final String FRONT_SALE_BUSINESS_SUMMARY_PRINT_PAPER_TYPE = "front_sale_business_summary_ptint_paper_type";
    public static final String SETTING_SALE_ITEM_WEIGHING = "setting_sale_item_weighing";
    public static final String SETTING_SALE_ITEM_SEARCH = "setting_sale_item_search";

    ///////////////////////////////////////////////////////////////////////////
    // 多支付管理
    ///////////////////////////////////////////////////////////////////////////
    public static final String SALE_FAST_OTHER_PAY_TPC_NAME = "sale_fast_other_pay_tpc_name";
    /**
     * TPC_NAME, TPC_NO and TPC_DATA are three separate keys sharing the "sale_fast_other_pay_tpc_"
     * stem.
     */
    public static final String SALE_FAST_OTHER_PAY_TPC_NO = "sale_fast_other_pay_tpc_no";
    public static final String SALE_FAST_OTHER_PAY_TPC_DATA = "sale_fast_other_pay_tpc_data";


    /**
     * The value is just "setting_branch". A search for the field name's wording will not find this
     * text.
     */
    public static final String SETTING_BARNCH_SELECT = "setting_branch";

    /**
     * These three keys share the "sp_auto_select_" stem and differ only in their endings.
     */
    public static final String SP_AUTO_SELECT_ITEM_BARCODE_TYPE = "sp_auto_select_item_barcode_type";
    public static final String SP_AUTO_SELECT_KEXIAN_VIEW_TYPE = "sp_auto_select_kexian_view_type";
    public static final String SP_AUTO_SELECT_ITEM_COLUMNS = "sp_auto_select_item_columns";

    public static final String alipay_pid = "YOUR_ALIPAY_PID";
}
