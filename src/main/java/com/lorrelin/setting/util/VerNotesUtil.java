/*
 * Builds the in-app release history as a list of note entries, one per app version, with the
 * newest version first. The single static method allocates a new list on each call, appends a
 * fixed sequence of entries and returns it. There is no shared state, so a caller may modify the
 * list it gets without affecting later calls. Each entry pairs a version label and a release-date
 * label with the note lines for that version, all as ready-to-display text. Adding a release means
 * inserting a new add call at the top of the method so the descending order holds.
 */
package com.lorrelin.setting.util;

import com.lorrelin.setting.data.VerUpdateNoteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and is never instantiated here; its only member is a static builder for the
 * release-note list.
 */
public class VerNotesUtil {

    /**
     * Builds a fresh ArrayList from scratch on every call, so repeated calls rebuild every entry.
     * The list is never empty and always holds the same entries in the same order.
     */
    public static List<VerUpdateNoteEntry> getVerNotes() {
        // Local to this call; nothing else references it until it is returned, which is why
        // returning it directly shares no state between callers.
        List<VerUpdateNoteEntry> noteEntries = new ArrayList<>();
        // This is the newest release, so it goes first. The first argument is the version label
        // and the second the date label, each with its Chinese caption prefix built into the
        // string. Every remaining argument is one displayed note line. Its leading ordinal, such
        // as 1., is part of the text rather than generated, so inserting or removing a line means
        // renumbering the rest by hand.
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.08.31", "发布日期：2023-08-31"
                , "1.新增支持外卖平台", "2.主题界面优化", "3.前台销售购物车商品改价增加业务参数：“是否允许低于进价”销售控制", "4.新增前台销售顶部操作栏改版(前台销售顶部操作栏可在系统设置中自定义显示，如商城订单，扫码点餐，外卖等入口以及功能图标)"
                , "5.原“主题切换（前台销售是否显示商品）”修改为“前台收银模式”并迁移至：系统设置 — 功能设置", "6.优化在不同设备上因分辨率差异导致的界面显示问题", "7.解决一些已知bug"));
        // Entries differ in how many note lines they pass, here ten against seven just above, so
        // the entry type must accept a variable count. Nothing in this method limits the number of
        // lines.
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.08.02", "发布日期：2023-08-02"
                , "1.新增单据盘点商品选择界面支持多条码进行搜索", "2.餐饮商品新增称重菜属性", "3.通信秤新增容大串口秤支持", "4.顾显新增联迪数码管支持", "5.ai识别新增元芒AI秤算法支持",
                "6.标签打印新增商米标签打印支持", "7.优化称重商品逻辑", "8.优化购物车统计信息", "9.登录界面新增点击左下方版本号弹出版本更新说明信息", "10.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.06.27", "发布日期：2023-06-27"
                , "1.厨打小票增加厨打分单模式", "2.业务参数-收银参数：新增自动抹零类型：舍去角", "3.系统设置-商品分类排序设置：新增全部和热销商品分类控制", "4.销售界面顶部新增当前门店名称信息",
                "5.第三方支付新增开启单品营销上传商品信息", "6.前台支付新增银行卡支付", "7.厨打新增支持普通商品打印", "8.优化新版销售小票格式","9.修复会员特权取价失败问题","10.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.05.31", "发布日期：2023-05-31"
                , "1.交易查询，整单退货新增款项流向确认提示。", "2.自选快餐自助刷卡模式新增读卡器自动刷卡。", "3.挂单列表新增桌号显示。", "4.前台销售优化牌号重置（解决在不退出前台销售的情况下牌号不重置问题）。",
                "5.前台销售新增预包装打印。", "6.前台销售支付界面新增整单优惠。", "7.自选快餐新增餐段价格模式（此模式新增快速支付）。", "8.主界面以及销售界面顶部新增软件版本号显示。",
                "9.快速新增商品新增单位默认值以及单位选择。","10.会员充值，会员冲减、会员兑换，新增会员新增数字键盘，新增会员界面增加会员充值跳转。","11.解决芯烨标签打印机连接不上问题","12.解决蓝牙小票打印机连接超时问题",
                "13.新增是否默认进入自选快餐收银功能。","14.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.04.13", "发布日期：2023-04-13"
                , "1.增加主题颜色选择功能", "2.增加自选快餐收银模式", "3.增加是否开启快速收银参数", "4.增加是否显示商品特性标识参数", "5.优化厨打小票字体放大功能", "6.新增多个前台权限控制参数支持"
                , "7.前台收银购物车优化", "8.增加结算界面金额验证，解决结算金额与商品详情汇总金额不一致问题", "9.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.03.29", "发布日期：2023-03-29"
                , "1.修复营业汇总报错问题", "2.优化设置界面，小票参数更改保存提示", "3.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.03.22", "发布日期：2023-03-22"
                , "1.新增销售小票打印份数设置", "2.修复前台销售使用快速支付时，牌号不自增问题", "3.修复商米机器连接标签打印机，开机之后，第一单不打印问题", "4.新增会员余额不足提示", "5.厨打小票新增排版设置"
                , "6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.02.16", "发布日期：2023-02-16"
                , "1.厨打增加USB打印选项", "2.销售界面增加大图模式", "3.兼容美团硬件", "4.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：3.01.12", "发布日期：2023-01-12"
                , "1.增加练习收银模式", "2.前台销售界面增加参数：只查称重/计份商品", "3.AI秤sdk 升级", "4.解决一些已知bug"));
        // Entries run from newest to oldest down the method, and only the sequence of add calls
        // keeps that order. Nothing sorts the list, so a misplaced insertion shows up directly in
        // the displayed order.
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.12.16", "发布日期：2022-12-16"
                , "1.新增商品分类排序功能", "2.新增中科英泰一体秤支持", "3.威支付支付界面修改", "4.销售小票优化", "5.ai秤增加边销售边学习功能", "6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.11.22", "发布日期：2022-11-22"
                , "1.对接微信电子小票", "2.对接抖音优惠券", "3.前台销售会员查询增加后4位模糊匹配", "4.增加第三方支付快速支付", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.11.05", "发布日期：2022-11-05"
                , "1.销售小票样式改版", "2.新增ai秤功能", "3.登录时，增加本地时间与服务器时间验证", "4.离线登录时，增加定时网络检测和自动在线登录", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.10.08", "发布日期：2022-10-08"
                , "1.修复盘点录入单修改数量无效问题", "2.优化离线数据上传流程", "3.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.09.21", "发布日期：2022-09-21"
                , "1.新增小程序扫码点餐功能", "2.新增N元N件促销支持", "3.新增阶梯促销支持",
                "4.新增时段促销支持", "5.优化威支付支付流程", "6.增加对会员特权价格支持","7.结算界面优惠券功能新增折扣券支持",
                "8.解决一些已知bug"));
        // This is the smallest entry here, with just two note lines and no closing general bug-fix
        // line. The structure does not require that last line.
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.08.19", "发布日期：2022-08-19"
                , "1.修复新建分类报错问题 ", "2.部分退货退款返还路径微改"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.08.18", "发布日期：2022-08-18"
                , "1.更新威支付aar", "2.增加对满减满折促销功能的支持", "3.增加对满赠优惠促销功能的支持", "4.优化小程序订单打印", "5.增加对佰伦斯条码秤支持","6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.07.29", "发布日期：2022-07-29"
                , "1.增加结账小票桌号打印", "2.修复自动更新检查失效问题", "3.自助收银会员卡支付单上传状态修正", "4.标签设计界面增加usb标签打印机选择功能","5.优惠券增加门店过滤",
                "6.增加商品退货功能","7.增加营业汇总功能","8.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.06.15", "发布日期：2022-06-15"
                , "1.商品新增，增加不定价称重商品选项", "2.菜品增加沽清功能", "3.会员充值，增加自定义付款方式", "4.优化威支付快速支付功能", "5.标签打印新增TSC标签机兼容","6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.05.18", "发布日期：2022-05-18"
                , "1.采购：入库验收单、采购订货单、采购退货单新增单据打印功能", "2.新增当前会员充值时是否符合所选充值方案判断", "3.新增三方支付反冲功能"
                , "4.标签打印增加快速添加商品功能", "5.新增边录单边建档，快速新增商品参数","6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.04.14", "发布日期：2022-04-14"
                , "1.打印设置界面，增加标签打印机选择功能，解决小票打印和标签打印混乱", "2.修复汉印标签机，模板翻转180度功能", "3.增加威支付退款等待界面", "4.增加收银员权限控制"
                , "5.通讯秤选择界面，增加大华通信秤选项","6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.03.22", "发布日期：2022-03-22"
                , "1.优化结算付款流程", "2.修复盘点审核不生效问题", "3.优化抹零逻辑", "4.修复扫码计份商品数量错误问题", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.03.03", "发布日期：2022-03-03"
                , "1.适配安卓11版本", "2.修复大华条码秤生鲜码不生效问题", "3.修复餐饮模式下，挂单取单，口味做法丢失问题", "4.前台销售增加库存检查功能", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.02.21", "发布日期：2022-02-21"
                , "1.增加客显模式选择，支持多种展示样式", "2.修复收银抹零参数初始化失败问题", "3.修复大华秤商品下发，金额13位不生效问题", "4.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.02.18", "发布日期：2022-02-18"
                , "1.修复弱网状态下退货时，数据错误问题", "2.增加网络厨打", "3.数据下载进度条优化", "4.修复由于抹零导致报表数据不准确问题", "5.一些界面UI优化", "6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.01.23", "发布日期：2022-01-23"
                , "1.优化机构商品动态更新功能", "2.增加参数控制，结算时，是否允许用现金结算", "3.媒体库增加删除功能", "4.解决一些已知bug"));
        // This version label carries an extra underscore suffix. Labels are plain text and are not
        // parsed or compared anywhere in this method, so any suffix format is accepted.
        noteEntries.add(new VerUpdateNoteEntry("App版本：2.01.15_1", "发布日期：2022-01-15"
                , "1.增加威支付快速支付", "2.增加卸载重装时，标签复原功能", "3.增加宝盈数码管客显显示", "4.会员充值时，支持使用三方支付", "5.条码秤下发，增加全选按钮", "6.预置多种标签格式", "7.结算界面和交易小票增加加价显示", "8.新建菜品时，支持口味做法选项", "9.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.12.21", "发布日期：2021-12-21"
                , "1.usb打印机连接流程优化", "2.菜品增加必选做法弹出框", "3.解决相同商品累加时，大小单位识别错误问题", "4.优化威支付扫码流程", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.12.02", "发布日期：2021-12-02"
                , "1.增加餐饮特性", "2.解决程序从后台切换到前台时，打印不可用问题", "3.增加品项标签设计与打印", "4.增加汉印LQP80标签机兼容", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.10.27", "发布日期：2021-10-27"
                , "1.解决商品档案里的辅助条码无法查询的问题", "2.解决某些情况下，会员结算报错问题", "3.优化聚合支付提示", "4.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.10.14", "发布日期：2021-10-14"
                , "1.解决不定价商品小票打印总计错误问题", "2.解决单据机构仓库参数错误问题", "3.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.09.30", "发布日期：2021-09-30"
                , "1.增加前台销售查看进价权限", "2.解决交易数据汇总金额与详情累加金额不等的问题", "3.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.09.18", "发布日期：2021-09-18"
                , "1.标签打印兼容汉印HT100", "2.解决权限未初始化导致程序闪退的问题", "3.会员增加密码验证", "4.登录增加账号过期提示", "5.解决称重商品数量小于1时，无法退货的问题", "6.优化交班汇总流程，解决海量数据交班时，程序无响应问题", "7.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.09.13", "发布日期：2021-09-13"
                , "1.会员充值新增威支付付款方式", "2.新增相同商品自动累加参数", "3.解决特价打包商品积分不累加问题", "4.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.08.31", "发布日期：2021-08-31"
                , "1.解决威支付退款时，提示退款金额为负数的问题", "2.解决商米机型，打印小票自动弹开钱箱的问题", "3.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.08.27", "发布日期：2021-08-27"
                , "1.优化流程，订货单引用上个单据的业务员", "2.解决充值方案显示异常错误", "3.修改供应商分类异常,采购仓库选择改成门店", "4.前台销售支持后六位条码检索", "5.小程序订单新增核销页面",
                "6.usb打印标题重复问题", "7.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.08.20", "发布日期：2021-08-20"
                , "1.解决交班时，第三方支付统计错误问题", "2.修改退货支付方式错误，交班打印小票支付方式错误", "3.暂时禁用第三方支付方式删除功能", "4.商品档案增加单位列表选择", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.08.10", "发布日期：2021-08-10"
                , "1.增加自定义付款方式", "2.交班页面新增优惠金额显示", "3.销售界面会员充值交互优化", "4.盘点单支持数量输入小数", "5.品档案多单位价格根据基本单位的价格进行变化", "6.解决部分客户usb打印时不稳定的问题","7.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.07.28", "发布日期：2021-07-28"
                , "1.条码秤下发页面优化", "2.礼券档案改为支付方式", "3.解决挂单打印数据异常问题", "4.修改条码秤下发重复添加商品问题", "5.修复Token刷新不起作用问题"
                , "6.解决条码为空时 选择商品报错问题", "7.修改仓库盘点报null异常问题", "8.修改调拨单调出金额不对问题","9.解决一些已知bug"));
        // Argument lists wrap across several source lines freely; the line breaks inside the call
        // have no effect on the stored note strings.
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.07.15", "发布日期：2021-07-15"
                , "1.支持称重商品重量保留三位小数", "2.新增挂单打印凭证功能", "3.新增热销商品类别",
                "4.解决员工管理岗位异常显示问题", "5.增加商品不积分设置", "6.条码秤下发页面重做", "7.新增开业清库功能", "8.新增系统开账功能",
                "9.兼容盈多多机器硬件", "10.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.07.02", "发布日期：2021-07-02"
                , "1.优化弱网状态下软件UI交互", "2.兼容arm64-v8a，armeabi-v7a架构的机器", "3.优化条码秤通信失败提示", "4.优化查询商品多单位数据错误时报错提示", "5.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.06.29", "发布日期：2021-06-29"
                , "1.修复调拨单单价错误问题", "2.标签设计界面优化", "3.结算模块，优化多种支付付款时的业务逻辑", "4.增加会员储值反冲功能", "5.小程序订单界面优化", "6.解决一些已知bug"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.06.16", "发布日期：2021-06-16"
                , "1.修复一些接口网络超时导致程序崩溃问题", "2.小票增加图片打印功能", "3.解决打包促销商品销售，后台报表数量错误问题", "4.优化无网情况下的界面交互", "5.条码秤下发模块优化", "6.自定义标签页面UI更改"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.05.26", "发布日期：2021-05-26"
                , "1.修正称重计份商品业务参数", "2.结算界面对接外接键盘，增加删除、结算等快捷操作", "3.解决条码秤下发模块，加载删除商品程序报错问题","4.增加快速新增商品是否管理库存参数"
                , "5.条码秤下发模块,过滤掉非称重计份商品", "6.增加销售界面数量上限控制", "7.增加取消赠送商品功能", "8.增加结算时，非现金支付不弹开钱箱"
                , "9.结算界面，增加键盘回车付款", "10.增加断网提示功能"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.05.20", "发布日期：2021-05-20"
                , "1.生鲜秤模式下，称重流程优化", "2.销售界面增加更多功能入口", "3.前台销售增加库存查询模块", "4.修复结算时使用多种付款方式结账，退款时退款金额错误问题", "5.增加牌号功能"
                , "6.增加快速商品调价模块", "7.增加快速商品入库模块"));
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.04.29", "发布日期：2021-04-29"
                , "1.会员档案下拉框默认提示修改为“全部”", "2.购物袋设置增加图片切换功能", "3.主页图表UI优化", "4.客显增加威支付付款码显示", "5.修复和优化已知问题"));
        // This is the oldest release, so it is the last element. Its final note line records the
        // introduction of these version notes.
        noteEntries.add(new VerUpdateNoteEntry("App版本：1.04.20", "发布日期：2021-04-20"
                , "1.增加软件自动检测升级功能", "2.收银界面移除机构和仓库显示", "3.门店管理数据加载优化", "4.条码秤下发界面优化", "5.会员使用时，检查当前机构是否可用", "6.修复促销改赠送，修改其他商品数量，会导致赠送失效问题", "7.交班应交金额问题修正", "8.解决抹零情况下，会员退款金额错误问题", "9.增加版本更新说明"));
        // Hands the list to the caller. Index zero is always the newest release and the last index
        // the oldest.
        return noteEntries;
    }
}
