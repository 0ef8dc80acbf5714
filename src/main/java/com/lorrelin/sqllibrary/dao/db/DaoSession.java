/*
 * Builds one greenDAO session over a single Database. For each entity class, it takes the template
 * DaoConfig from daoConfigMap, clones it, gives the clone an identity scope of the requested type,
 * builds the entity's DAO on that clone, and registers the DAO under the entity class. Callers
 * reach a DAO in two ways: through the typed getters at the end, or through the generic
 * AbstractDaoSession methods, which find the DAO by entity class in the registry filled here. All
 * DAOs of one session hold this session object. clear() empties the identity caches of the configs
 * created here. The constructor works in three ordered passes over the same list: configs, then
 * DAOs, then registration.
 */
package com.lorrelin.sqllibrary.dao.db;

import com.lorrelin.sqllibrary.data.bi.bi_apppaytype;
import com.lorrelin.sqllibrary.data.bi.bi_area;
import com.lorrelin.sqllibrary.data.bi.bi_barcode;
import com.lorrelin.sqllibrary.data.bi.bi_barcode_size;
import com.lorrelin.sqllibrary.data.bi.bi_branch;
import com.lorrelin.sqllibrary.data.bi.bi_branchitem_detail;
import com.lorrelin.sqllibrary.data.bi.bi_branchitem_master;
import com.lorrelin.sqllibrary.data.bi.bi_brand;
import com.lorrelin.sqllibrary.data.bi.bi_cls;
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_detail;
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_master;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_branchprc;
import com.lorrelin.sqllibrary.data.bi.bi_item_prc;
import com.lorrelin.sqllibrary.data.bi.bi_label;
import com.lorrelin.sqllibrary.data.bi.bi_labelitem;
import com.lorrelin.sqllibrary.data.bi.bi_nummemo;
import com.lorrelin.sqllibrary.data.bi.bi_nummemo_item;
import com.lorrelin.sqllibrary.data.bi.bi_payinfo;
import com.lorrelin.sqllibrary.data.bi.bi_prop;
import com.lorrelin.sqllibrary.data.bi.bi_prop_item;
import com.lorrelin.sqllibrary.data.bi.bi_prop_list;
import com.lorrelin.sqllibrary.data.bi.bi_size;
import com.lorrelin.sqllibrary.data.bi.bi_size_item;
import com.lorrelin.sqllibrary.data.bi.bi_size_list;
import com.lorrelin.sqllibrary.data.bi.bi_strmemo;
import com.lorrelin.sqllibrary.data.bi.bi_strmemo_item;
import com.lorrelin.sqllibrary.data.bi.bi_sup;
import com.lorrelin.sqllibrary.data.bi.bi_supcls;
import com.lorrelin.sqllibrary.data.bi.bi_timeframe_item;
import com.lorrelin.sqllibrary.data.bi.bi_unit;
import com.lorrelin.sqllibrary.data.bi.bi_webcls;
import com.lorrelin.sqllibrary.data.bi.bi_webcls_item;
import com.lorrelin.sqllibrary.data.bi.bi_websrv;
import com.lorrelin.sqllibrary.data.bi.bi_websrv_item;
import com.lorrelin.sqllibrary.data.bi.del.bi_apppaytype_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_area_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_barcode_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_barcode_size_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_branch_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_branchitem_detail_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_branchitem_master_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_brand_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_cls_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_cookprn_detail_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_cookprn_master_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_item_branchprc_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_item_prc_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_label_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_labelitem_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_nummemo_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_nummemo_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_payinfo_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_prop_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_prop_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_prop_list_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_size_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_size_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_size_list_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_strmemo_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_strmemo_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_sup_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_supcls_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_timeframe_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_unit_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_webcls_item_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_websrv_del;
import com.lorrelin.sqllibrary.data.bi.del.bi_websrv_item_del;
import com.lorrelin.sqllibrary.data.cm_trans;
import com.lorrelin.sqllibrary.data.local.VPayData;
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail;
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master;
import com.lorrelin.sqllibrary.data.local.cy_print_scheme;
import com.lorrelin.sqllibrary.data.local.hisense.HisenseConfig;
import com.lorrelin.sqllibrary.data.local.hisense.up_data;
import com.lorrelin.sqllibrary.data.local.local_bi_item_sort;
import com.lorrelin.sqllibrary.data.local.local_sale_top_operation;
import com.lorrelin.sqllibrary.data.local.vpay_config;
import com.lorrelin.sqllibrary.data.pos.fast_food_pay_type;
import com.lorrelin.sqllibrary.data.pos.payment_type;
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_detail;
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_master;
import com.lorrelin.sqllibrary.data.pos.pos_grant_oper;
import com.lorrelin.sqllibrary.data.pos.pos_localsetup;
import com.lorrelin.sqllibrary.data.pos.pos_workinfo;
import com.lorrelin.sqllibrary.data.pos.pos_ycdata;
import com.lorrelin.sqllibrary.data.pos.up.pos_cust;
import com.lorrelin.sqllibrary.data.pos.up.pos_deal_tot;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_more;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret;
import com.lorrelin.sqllibrary.data.pos.up.pos_master;
import com.lorrelin.sqllibrary.data.pos.up.pos_pay;
import com.lorrelin.sqllibrary.data.self.pos_settle_pay_type;
import com.lorrelin.sqllibrary.data.self.pos_t_operator_logParam;
import com.lorrelin.sqllibrary.data.self.pos_t_sheetno;
import com.lorrelin.sqllibrary.data.self.sa_t_data_grant;
import com.lorrelin.sqllibrary.data.self.save_invent_init;
import com.lorrelin.sqllibrary.data.self.save_invent_init_list;
import com.lorrelin.sqllibrary.data.self.save_operator;
import com.lorrelin.sqllibrary.data.spec.local_spec_brand;
import com.lorrelin.sqllibrary.data.spec.local_spec_cls;
import com.lorrelin.sqllibrary.data.spec.local_spec_item;
import com.lorrelin.sqllibrary.data.spec.spec_otoresult_give;
import com.lorrelin.sqllibrary.data.spec.spec_otoresult_itemgroup;
import com.lorrelin.sqllibrary.data.spec.spec_pack_branch;
import com.lorrelin.sqllibrary.data.spec.spec_pack_item;
import com.lorrelin.sqllibrary.data.spec.spec_pack_master;
import com.lorrelin.sqllibrary.data.spec.spec_pack_vip;
import com.lorrelin.sqllibrary.data.spec.spec_result_branch;
import com.lorrelin.sqllibrary.data.spec.spec_result_brand;
import com.lorrelin.sqllibrary.data.spec.spec_result_cls;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.spec.spec_result_totdetail;
import com.lorrelin.sqllibrary.data.spec.spec_result_totmaster;
import com.lorrelin.sqllibrary.data.spec.spec_result_vip;
import com.lorrelin.sqllibrary.data.sys.del.sys_grant_android_del;
import com.lorrelin.sqllibrary.data.sys.del.sys_grant_del;
import com.lorrelin.sqllibrary.data.sys.del.sys_oper_branchlist_del;
import com.lorrelin.sqllibrary.data.sys.del.sys_oper_del;
import com.lorrelin.sqllibrary.data.sys.del.sys_role_del;
import com.lorrelin.sqllibrary.data.sys.sys_code;
import com.lorrelin.sqllibrary.data.sys.sys_deal;
import com.lorrelin.sqllibrary.data.sys.sys_deal_detail;
import com.lorrelin.sqllibrary.data.sys.sys_grant;
import com.lorrelin.sqllibrary.data.sys.sys_grant_android;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.sys.sys_oper_branchlist;
import com.lorrelin.sqllibrary.data.sys.sys_role;
import com.lorrelin.sqllibrary.data.sys.sys_system;
import com.lorrelin.sqllibrary.data.sys.sys_system_branch;
import com.lorrelin.sqllibrary.data.sys.sys_version;
import com.lorrelin.sqllibrary.data.sys.sys_vip_recharge;
import com.lorrelin.sqllibrary.data.testBean;
import com.lorrelin.sqllibrary.data.vip.vip_integralsetup;
import com.lorrelin.sqllibrary.food_data.cy_flavor;
import com.lorrelin.sqllibrary.food_data.cy_flavor_item;
import com.lorrelin.sqllibrary.food_data.cy_iteminfo;
import com.lorrelin.sqllibrary.food_data.cy_makeinfo;
import com.lorrelin.sqllibrary.food_data.cy_makeitem;
import com.lorrelin.sqllibrary.food_data.cy_maketype;
import com.lorrelin.sqllibrary.food_data.cy_posdetail;
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf;
import com.lorrelin.sqllibrary.food_data.cy_posmaster;
import com.lorrelin.sqllibrary.food_data.cy_without;
import com.lorrelin.sqllibrary.food_data.del.cy_flavor_del;
import com.lorrelin.sqllibrary.food_data.del.cy_iteminfo_del;
import com.lorrelin.sqllibrary.food_data.del.cy_makeinfo_del;
import com.lorrelin.sqllibrary.food_data.del.cy_makeitem_del;
import com.lorrelin.sqllibrary.food_data.del.cy_maketype_del;
import com.lorrelin.sqllibrary.food_data.del.cy_without_del;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity configuration copies owned by this session. Each is cloned from the template in
     * daoConfigMap, so the identity scope attached to it in the constructor belongs to this
     * session alone. Another session built from the same map gets its own clones and its own
     * caches. The fields are final and set once in the constructor, which lets clear() call them
     * without null checks.
     */
    private final DaoConfig bi_apppaytypeDaoConfig;
    private final DaoConfig bi_areaDaoConfig;
    private final DaoConfig bi_barcodeDaoConfig;
    private final DaoConfig bi_barcode_sizeDaoConfig;
    private final DaoConfig bi_branchDaoConfig;
    private final DaoConfig bi_branchitem_detailDaoConfig;
    private final DaoConfig bi_branchitem_masterDaoConfig;
    private final DaoConfig bi_brandDaoConfig;
    private final DaoConfig bi_clsDaoConfig;
    private final DaoConfig bi_cookprn_detailDaoConfig;
    private final DaoConfig bi_cookprn_masterDaoConfig;
    private final DaoConfig bi_itemDaoConfig;
    private final DaoConfig bi_item_branchprcDaoConfig;
    private final DaoConfig bi_item_prcDaoConfig;
    private final DaoConfig bi_labelDaoConfig;
    private final DaoConfig bi_labelitemDaoConfig;
    private final DaoConfig bi_nummemoDaoConfig;
    private final DaoConfig bi_nummemo_itemDaoConfig;
    private final DaoConfig bi_payinfoDaoConfig;
    private final DaoConfig bi_propDaoConfig;
    private final DaoConfig bi_prop_itemDaoConfig;
    private final DaoConfig bi_prop_listDaoConfig;
    private final DaoConfig bi_sizeDaoConfig;
    private final DaoConfig bi_size_itemDaoConfig;
    private final DaoConfig bi_size_listDaoConfig;
    private final DaoConfig bi_strmemoDaoConfig;
    private final DaoConfig bi_strmemo_itemDaoConfig;
    private final DaoConfig bi_supDaoConfig;
    private final DaoConfig bi_supclsDaoConfig;
    private final DaoConfig bi_timeframe_itemDaoConfig;
    private final DaoConfig bi_unitDaoConfig;
    private final DaoConfig bi_webclsDaoConfig;
    private final DaoConfig bi_webcls_itemDaoConfig;
    private final DaoConfig bi_websrvDaoConfig;
    private final DaoConfig bi_websrv_itemDaoConfig;

    /**
     * Configs for the entity classes whose names end in _del. Each is cloned and scoped in the
     * same way as its unsuffixed counterpart but is a separate object, so the two never share an
     * identity cache. Filling or emptying one leaves the other untouched.
     */
    private final DaoConfig bi_apppaytype_delDaoConfig;
    private final DaoConfig bi_area_delDaoConfig;
    private final DaoConfig bi_barcode_delDaoConfig;
    private final DaoConfig bi_barcode_size_delDaoConfig;
    private final DaoConfig bi_branch_delDaoConfig;
    private final DaoConfig bi_branchitem_detail_delDaoConfig;
    private final DaoConfig bi_branchitem_master_delDaoConfig;
    private final DaoConfig bi_brand_delDaoConfig;
    private final DaoConfig bi_cls_delDaoConfig;
    private final DaoConfig bi_cookprn_detail_delDaoConfig;
    private final DaoConfig bi_cookprn_master_delDaoConfig;
    private final DaoConfig bi_item_branchprc_delDaoConfig;
    private final DaoConfig bi_item_delDaoConfig;
    private final DaoConfig bi_item_prc_delDaoConfig;
    private final DaoConfig bi_label_delDaoConfig;
    private final DaoConfig bi_labelitem_delDaoConfig;
    private final DaoConfig bi_nummemo_delDaoConfig;
    private final DaoConfig bi_nummemo_item_delDaoConfig;
    private final DaoConfig bi_payinfo_delDaoConfig;
    private final DaoConfig bi_prop_delDaoConfig;
    private final DaoConfig bi_prop_item_delDaoConfig;
    private final DaoConfig bi_prop_list_delDaoConfig;
    private final DaoConfig bi_size_delDaoConfig;
    private final DaoConfig bi_size_item_delDaoConfig;
    private final DaoConfig bi_size_list_delDaoConfig;
    private final DaoConfig bi_strmemo_delDaoConfig;
    private final DaoConfig bi_strmemo_item_delDaoConfig;
    private final DaoConfig bi_sup_delDaoConfig;
    private final DaoConfig bi_supcls_delDaoConfig;
    private final DaoConfig bi_timeframe_item_delDaoConfig;
    private final DaoConfig bi_unit_delDaoConfig;
    private final DaoConfig bi_webcls_item_delDaoConfig;
    private final DaoConfig bi_websrv_delDaoConfig;
    private final DaoConfig bi_websrv_item_delDaoConfig;

    /**
     * Configs for entity classes from the data.local packages and the top-level data package.
     * Their textual order has no effect on behaviour. What matters is that each field is filled
     * from the template keyed by its own DAO class, because a DaoConfig carries the table name,
     * column lists and statements for one table.
     */
    private final DaoConfig cm_transDaoConfig;
    private final DaoConfig vPayDataDaoConfig;
    private final DaoConfig barcode_detailDaoConfig;
    private final DaoConfig barcode_masterDaoConfig;
    private final DaoConfig cy_print_schemeDaoConfig;
    private final DaoConfig hisenseConfigDaoConfig;
    private final DaoConfig up_dataDaoConfig;
    private final DaoConfig local_bi_item_sortDaoConfig;
    private final DaoConfig local_sale_top_operationDaoConfig;
    private final DaoConfig vpay_configDaoConfig;

    /**
     * The constructor applies the same IdentityScopeType to every config, so within one session
     * caching cannot differ between any two entities here, such as pos_master and pos_detail.
     * Either all are cached by key or none are.
     */
    private final DaoConfig fast_food_pay_typeDaoConfig;
    private final DaoConfig payment_typeDaoConfig;
    private final DaoConfig pos_doudisp_detailDaoConfig;
    private final DaoConfig pos_doudisp_masterDaoConfig;
    private final DaoConfig pos_grant_operDaoConfig;
    private final DaoConfig pos_localsetupDaoConfig;
    private final DaoConfig pos_workinfoDaoConfig;
    private final DaoConfig pos_ycdataDaoConfig;
    private final DaoConfig pos_custDaoConfig;
    private final DaoConfig pos_deal_totDaoConfig;
    private final DaoConfig pos_detailDaoConfig;
    private final DaoConfig pos_detail_moreDaoConfig;
    private final DaoConfig pos_detail_retDaoConfig;
    private final DaoConfig pos_masterDaoConfig;
    private final DaoConfig pos_payDaoConfig;
    private final DaoConfig pos_settle_pay_typeDaoConfig;
    private final DaoConfig pos_t_operator_logParamDaoConfig;
    private final DaoConfig pos_t_sheetnoDaoConfig;
    private final DaoConfig sa_t_data_grantDaoConfig;
    private final DaoConfig save_invent_initDaoConfig;
    private final DaoConfig save_invent_init_listDaoConfig;
    private final DaoConfig save_operatorDaoConfig;

    /**
     * Configs for the spec package entities. The grouping is only a layout choice, and the session
     * treats each config exactly like those in the other groups.
     */
    private final DaoConfig local_spec_brandDaoConfig;
    private final DaoConfig local_spec_clsDaoConfig;
    private final DaoConfig local_spec_itemDaoConfig;
    private final DaoConfig spec_otoresult_giveDaoConfig;
    private final DaoConfig spec_otoresult_itemgroupDaoConfig;
    private final DaoConfig spec_pack_branchDaoConfig;
    private final DaoConfig spec_pack_itemDaoConfig;
    private final DaoConfig spec_pack_masterDaoConfig;
    private final DaoConfig spec_pack_vipDaoConfig;
    private final DaoConfig spec_result_branchDaoConfig;
    private final DaoConfig spec_result_brandDaoConfig;
    private final DaoConfig spec_result_clsDaoConfig;
    private final DaoConfig spec_result_itemDaoConfig;
    private final DaoConfig spec_result_totdetailDaoConfig;
    private final DaoConfig spec_result_totmasterDaoConfig;
    private final DaoConfig spec_result_vipDaoConfig;

    /**
     * Configs for the sys package entities, their _del forms, and two classes from other packages,
     * testBean and vip_integralsetup. Their place in this block has no effect on how they are set
     * up or cleared.
     */
    private final DaoConfig sys_grant_android_delDaoConfig;
    private final DaoConfig sys_grant_delDaoConfig;
    private final DaoConfig sys_oper_branchlist_delDaoConfig;
    private final DaoConfig sys_oper_delDaoConfig;
    private final DaoConfig sys_role_delDaoConfig;
    private final DaoConfig sys_codeDaoConfig;
    private final DaoConfig sys_dealDaoConfig;
    private final DaoConfig sys_deal_detailDaoConfig;
    private final DaoConfig sys_grantDaoConfig;
    private final DaoConfig sys_grant_androidDaoConfig;
    private final DaoConfig sys_operDaoConfig;
    private final DaoConfig sys_oper_branchlistDaoConfig;
    private final DaoConfig sys_roleDaoConfig;
    private final DaoConfig sys_systemDaoConfig;
    private final DaoConfig sys_system_branchDaoConfig;
    private final DaoConfig sys_versionDaoConfig;
    private final DaoConfig sys_vip_rechargeDaoConfig;
    private final DaoConfig testBeanDaoConfig;
    private final DaoConfig vip_integralsetupDaoConfig;

    /**
     * Configs for the food_data entity classes. They are cloned, scoped, used and cleared through
     * the same steps as every other group.
     */
    private final DaoConfig cy_flavorDaoConfig;
    private final DaoConfig cy_flavor_itemDaoConfig;
    private final DaoConfig cy_iteminfoDaoConfig;
    private final DaoConfig cy_makeinfoDaoConfig;
    private final DaoConfig cy_makeitemDaoConfig;
    private final DaoConfig cy_maketypeDaoConfig;
    private final DaoConfig cy_posdetailDaoConfig;
    private final DaoConfig cy_posdetail_kwzfDaoConfig;
    private final DaoConfig cy_posmasterDaoConfig;
    private final DaoConfig cy_withoutDaoConfig;

    /**
     * Configs for the food_data _del entity classes, independent of their counterparts above in
     * both configuration and cache.
     */
    private final DaoConfig cy_flavor_delDaoConfig;
    private final DaoConfig cy_iteminfo_delDaoConfig;
    private final DaoConfig cy_makeinfo_delDaoConfig;
    private final DaoConfig cy_makeitem_delDaoConfig;
    private final DaoConfig cy_maketype_delDaoConfig;
    private final DaoConfig cy_without_delDaoConfig;


    /**
     * One DAO instance per entity class, created once in the constructor and returned unchanged by
     * the getters. Every caller of this session therefore shares one DAO, and through it one
     * identity cache, per entity. Each field's declared type is a DAO class in this package, and
     * that same class is the key used to fetch the config from daoConfigMap.
     */
    private final bi_apppaytypeDao bi_apppaytypeDao;
    private final bi_areaDao bi_areaDao;
    private final bi_barcodeDao bi_barcodeDao;
    private final bi_barcode_sizeDao bi_barcode_sizeDao;
    private final bi_branchDao bi_branchDao;
    private final bi_branchitem_detailDao bi_branchitem_detailDao;
    private final bi_branchitem_masterDao bi_branchitem_masterDao;
    private final bi_brandDao bi_brandDao;
    private final bi_clsDao bi_clsDao;
    private final bi_cookprn_detailDao bi_cookprn_detailDao;
    private final bi_cookprn_masterDao bi_cookprn_masterDao;
    private final bi_itemDao bi_itemDao;
    private final bi_item_branchprcDao bi_item_branchprcDao;
    private final bi_item_prcDao bi_item_prcDao;
    private final bi_labelDao bi_labelDao;
    private final bi_labelitemDao bi_labelitemDao;
    private final bi_nummemoDao bi_nummemoDao;
    private final bi_nummemo_itemDao bi_nummemo_itemDao;
    private final bi_payinfoDao bi_payinfoDao;
    private final bi_propDao bi_propDao;
    private final bi_prop_itemDao bi_prop_itemDao;
    private final bi_prop_listDao bi_prop_listDao;
    private final bi_sizeDao bi_sizeDao;
    private final bi_size_itemDao bi_size_itemDao;
    private final bi_size_listDao bi_size_listDao;
    private final bi_strmemoDao bi_strmemoDao;
    private final bi_strmemo_itemDao bi_strmemo_itemDao;
    private final bi_supDao bi_supDao;
    private final bi_supclsDao bi_supclsDao;
    private final bi_timeframe_itemDao bi_timeframe_itemDao;
    private final bi_unitDao bi_unitDao;
    private final bi_webclsDao bi_webclsDao;
    private final bi_webcls_itemDao bi_webcls_itemDao;
    private final bi_websrvDao bi_websrvDao;
    private final bi_websrv_itemDao bi_websrv_itemDao;

    /**
     * DAOs for the _del entity classes. Each is kept as a field with its own getter and is also
     * registered under its _del entity class. An object of bi_item_del passed to a generic session
     * method such as insert is therefore routed to bi_item_delDao and not to bi_itemDao.
     */
    private final bi_apppaytype_delDao bi_apppaytype_delDao;
    private final bi_area_delDao bi_area_delDao;
    private final bi_barcode_delDao bi_barcode_delDao;
    private final bi_barcode_size_delDao bi_barcode_size_delDao;
    private final bi_branch_delDao bi_branch_delDao;
    private final bi_branchitem_detail_delDao bi_branchitem_detail_delDao;
    private final bi_branchitem_master_delDao bi_branchitem_master_delDao;
    private final bi_brand_delDao bi_brand_delDao;
    private final bi_cls_delDao bi_cls_delDao;
    private final bi_cookprn_detail_delDao bi_cookprn_detail_delDao;
    private final bi_cookprn_master_delDao bi_cookprn_master_delDao;
    private final bi_item_branchprc_delDao bi_item_branchprc_delDao;
    private final bi_item_delDao bi_item_delDao;
    private final bi_item_prc_delDao bi_item_prc_delDao;
    private final bi_label_delDao bi_label_delDao;
    private final bi_labelitem_delDao bi_labelitem_delDao;
    private final bi_nummemo_delDao bi_nummemo_delDao;
    private final bi_nummemo_item_delDao bi_nummemo_item_delDao;
    private final bi_payinfo_delDao bi_payinfo_delDao;
    private final bi_prop_delDao bi_prop_delDao;
    private final bi_prop_item_delDao bi_prop_item_delDao;
    private final bi_prop_list_delDao bi_prop_list_delDao;
    private final bi_size_delDao bi_size_delDao;
    private final bi_size_item_delDao bi_size_item_delDao;
    private final bi_size_list_delDao bi_size_list_delDao;
    private final bi_strmemo_delDao bi_strmemo_delDao;
    private final bi_strmemo_item_delDao bi_strmemo_item_delDao;
    private final bi_sup_delDao bi_sup_delDao;
    private final bi_supcls_delDao bi_supcls_delDao;
    private final bi_timeframe_item_delDao bi_timeframe_item_delDao;
    private final bi_unit_delDao bi_unit_delDao;
    private final bi_webcls_item_delDao bi_webcls_item_delDao;
    private final bi_websrv_delDao bi_websrv_delDao;
    private final bi_websrv_item_delDao bi_websrv_item_delDao;

    /**
     * Field names lower-case the first letter of capitalized DAO class names, as vPayDataDao for
     * VPayDataDao, while the getters keep the capital, as getVPayDataDao. A new entity with a
     * capitalized class should follow the same pattern so callers can predict the accessor name.
     */
    private final cm_transDao cm_transDao;
    private final VPayDataDao vPayDataDao;
    private final barcode_detailDao barcode_detailDao;
    private final barcode_masterDao barcode_masterDao;
    private final cy_print_schemeDao cy_print_schemeDao;
    private final HisenseConfigDao hisenseConfigDao;
    private final up_dataDao up_dataDao;
    private final local_bi_item_sortDao local_bi_item_sortDao;
    private final local_sale_top_operationDao local_sale_top_operationDao;
    private final vpay_configDao vpay_configDao;

    /**
     * Each DAO here keeps a reference to this session, received through its constructor together
     * with its config. The session and its DAOs therefore belong together and should be discarded
     * together.
     */
    private final fast_food_pay_typeDao fast_food_pay_typeDao;
    private final payment_typeDao payment_typeDao;
    private final pos_doudisp_detailDao pos_doudisp_detailDao;
    private final pos_doudisp_masterDao pos_doudisp_masterDao;
    private final pos_grant_operDao pos_grant_operDao;
    private final pos_localsetupDao pos_localsetupDao;
    private final pos_workinfoDao pos_workinfoDao;
    private final pos_ycdataDao pos_ycdataDao;
    private final pos_custDao pos_custDao;
    private final pos_deal_totDao pos_deal_totDao;
    private final pos_detailDao pos_detailDao;
    private final pos_detail_moreDao pos_detail_moreDao;
    private final pos_detail_retDao pos_detail_retDao;
    private final pos_masterDao pos_masterDao;
    private final pos_payDao pos_payDao;
    private final pos_settle_pay_typeDao pos_settle_pay_typeDao;
    private final pos_t_operator_logParamDao pos_t_operator_logParamDao;
    private final pos_t_sheetnoDao pos_t_sheetnoDao;
    private final sa_t_data_grantDao sa_t_data_grantDao;
    private final save_invent_initDao save_invent_initDao;
    private final save_invent_init_listDao save_invent_init_listDao;
    private final save_operatorDao save_operatorDao;

    /**
     * Because these fields are final, a DAO obtained once from a getter can be kept by the caller.
     * Doing so is equivalent to calling the getter each time for the life of the session.
     */
    private final local_spec_brandDao local_spec_brandDao;
    private final local_spec_clsDao local_spec_clsDao;
    private final local_spec_itemDao local_spec_itemDao;
    private final spec_otoresult_giveDao spec_otoresult_giveDao;
    private final spec_otoresult_itemgroupDao spec_otoresult_itemgroupDao;
    private final spec_pack_branchDao spec_pack_branchDao;
    private final spec_pack_itemDao spec_pack_itemDao;
    private final spec_pack_masterDao spec_pack_masterDao;
    private final spec_pack_vipDao spec_pack_vipDao;
    private final spec_result_branchDao spec_result_branchDao;
    private final spec_result_brandDao spec_result_brandDao;
    private final spec_result_clsDao spec_result_clsDao;
    private final spec_result_itemDao spec_result_itemDao;
    private final spec_result_totdetailDao spec_result_totdetailDao;
    private final spec_result_totmasterDao spec_result_totmasterDao;
    private final spec_result_vipDao spec_result_vipDao;

    /**
     * DAOs for the sys entities and their _del forms, plus testBean and vip_integralsetup. Each is
     * paired with the config of the same name prefix in the constructor.
     */
    private final sys_grant_android_delDao sys_grant_android_delDao;
    private final sys_grant_delDao sys_grant_delDao;
    private final sys_oper_branchlist_delDao sys_oper_branchlist_delDao;
    private final sys_oper_delDao sys_oper_delDao;
    private final sys_role_delDao sys_role_delDao;
    private final sys_codeDao sys_codeDao;
    private final sys_dealDao sys_dealDao;
    private final sys_deal_detailDao sys_deal_detailDao;
    private final sys_grantDao sys_grantDao;
    private final sys_grant_androidDao sys_grant_androidDao;
    private final sys_operDao sys_operDao;
    private final sys_oper_branchlistDao sys_oper_branchlistDao;
    private final sys_roleDao sys_roleDao;
    private final sys_systemDao sys_systemDao;
    private final sys_system_branchDao sys_system_branchDao;
    private final sys_versionDao sys_versionDao;
    private final sys_vip_rechargeDao sys_vip_rechargeDao;
    private final testBeanDao testBeanDao;
    private final vip_integralsetupDao vip_integralsetupDao;

    /**
     * DAOs for the food_data entities. Like every DAO here, each has a single instance per
     * session.
     */
    private final cy_flavorDao cy_flavorDao;
    private final cy_flavor_itemDao cy_flavor_itemDao;
    private final cy_iteminfoDao cy_iteminfoDao;
    private final cy_makeinfoDao cy_makeinfoDao;
    private final cy_makeitemDao cy_makeitemDao;
    private final cy_maketypeDao cy_maketypeDao;
    private final cy_posdetailDao cy_posdetailDao;
    private final cy_posdetail_kwzfDao cy_posdetail_kwzfDao;
    private final cy_posmasterDao cy_posmasterDao;
    private final cy_withoutDao cy_withoutDao;

    /**
     * DAOs for the food_data _del entities, registered under their own entity classes so they
     * never replace the unsuffixed DAOs in the registry.
     */
    private final cy_flavor_delDao cy_flavor_delDao;
    private final cy_iteminfo_delDao cy_iteminfo_delDao;
    private final cy_makeinfo_delDao cy_makeinfo_delDao;
    private final cy_makeitem_delDao cy_makeitem_delDao;
    private final cy_maketype_delDao cy_maketype_delDao;
    private final cy_without_delDao cy_without_delDao;

    /**
     * Preconditions: db is the database the session itself keeps. type selects caching for every
     * entity; IdentityScopeType.None keeps no cache, and Session caches loaded entities by key.
     * daoConfigMap must hold a config for each DAO class named below, keyed by that DAO class. An
     * absent key makes get return null, and the clone() that follows throws NullPointerException,
     * so the constructor fails before any DAO exists. No statement is run against the database
     * during construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession. It keeps the database for session-wide work
        // such as runInTx and callInTx, and it sets up the empty entity-to-DAO registry that the
        // registerDao calls later fill.
        super(db);

        // Pass one: for each DAO class, fetch the shared template, clone it, and give the clone an
        // identity scope. Cloning keeps the cache per session, since calling initIdentityScope on
        // the template would attach a scope to an object every session built from the map starts
        // from. With type None the clone ends without a scope. With Session, a numeric key gets a
        // long-keyed scope and any other key an object-keyed scope.
        bi_apppaytypeDaoConfig = daoConfigMap.get(bi_apppaytypeDao.class).clone();
        bi_apppaytypeDaoConfig.initIdentityScope(type);
        bi_areaDaoConfig = daoConfigMap.get(bi_areaDao.class).clone();
        bi_areaDaoConfig.initIdentityScope(type);
        bi_barcodeDaoConfig = daoConfigMap.get(bi_barcodeDao.class).clone();
        bi_barcodeDaoConfig.initIdentityScope(type);
        bi_barcode_sizeDaoConfig = daoConfigMap.get(bi_barcode_sizeDao.class).clone();
        bi_barcode_sizeDaoConfig.initIdentityScope(type);
        bi_branchDaoConfig = daoConfigMap.get(bi_branchDao.class).clone();
        bi_branchDaoConfig.initIdentityScope(type);
        bi_branchitem_detailDaoConfig = daoConfigMap.get(bi_branchitem_detailDao.class).clone();
        bi_branchitem_detailDaoConfig.initIdentityScope(type);
        bi_branchitem_masterDaoConfig = daoConfigMap.get(bi_branchitem_masterDao.class).clone();
        bi_branchitem_masterDaoConfig.initIdentityScope(type);
        bi_brandDaoConfig = daoConfigMap.get(bi_brandDao.class).clone();
        bi_brandDaoConfig.initIdentityScope(type);
        bi_clsDaoConfig = daoConfigMap.get(bi_clsDao.class).clone();
        bi_clsDaoConfig.initIdentityScope(type);
        bi_cookprn_detailDaoConfig = daoConfigMap.get(bi_cookprn_detailDao.class).clone();
        bi_cookprn_detailDaoConfig.initIdentityScope(type);
        bi_cookprn_masterDaoConfig = daoConfigMap.get(bi_cookprn_masterDao.class).clone();
        bi_cookprn_masterDaoConfig.initIdentityScope(type);
        // Example with type Session: calling getBi_itemDao().load(key) twice for the same key
        // returns the identical bi_item object, because the second call finds it in this config's
        // scope. After clear(), the next load reads the row again and returns a new object.
        bi_itemDaoConfig = daoConfigMap.get(bi_itemDao.class).clone();
        bi_itemDaoConfig.initIdentityScope(type);
        bi_item_branchprcDaoConfig = daoConfigMap.get(bi_item_branchprcDao.class).clone();
        bi_item_branchprcDaoConfig.initIdentityScope(type);
        bi_item_prcDaoConfig = daoConfigMap.get(bi_item_prcDao.class).clone();
        bi_item_prcDaoConfig.initIdentityScope(type);
        bi_labelDaoConfig = daoConfigMap.get(bi_labelDao.class).clone();
        bi_labelDaoConfig.initIdentityScope(type);
        bi_labelitemDaoConfig = daoConfigMap.get(bi_labelitemDao.class).clone();
        bi_labelitemDaoConfig.initIdentityScope(type);
        bi_nummemoDaoConfig = daoConfigMap.get(bi_nummemoDao.class).clone();
        bi_nummemoDaoConfig.initIdentityScope(type);
        bi_nummemo_itemDaoConfig = daoConfigMap.get(bi_nummemo_itemDao.class).clone();
        bi_nummemo_itemDaoConfig.initIdentityScope(type);
        bi_payinfoDaoConfig = daoConfigMap.get(bi_payinfoDao.class).clone();
        bi_payinfoDaoConfig.initIdentityScope(type);
        bi_propDaoConfig = daoConfigMap.get(bi_propDao.class).clone();
        bi_propDaoConfig.initIdentityScope(type);
        bi_prop_itemDaoConfig = daoConfigMap.get(bi_prop_itemDao.class).clone();
        bi_prop_itemDaoConfig.initIdentityScope(type);
        bi_prop_listDaoConfig = daoConfigMap.get(bi_prop_listDao.class).clone();
        bi_prop_listDaoConfig.initIdentityScope(type);
        bi_sizeDaoConfig = daoConfigMap.get(bi_sizeDao.class).clone();
        bi_sizeDaoConfig.initIdentityScope(type);
        bi_size_itemDaoConfig = daoConfigMap.get(bi_size_itemDao.class).clone();
        bi_size_itemDaoConfig.initIdentityScope(type);
        bi_size_listDaoConfig = daoConfigMap.get(bi_size_listDao.class).clone();
        bi_size_listDaoConfig.initIdentityScope(type);
        bi_strmemoDaoConfig = daoConfigMap.get(bi_strmemoDao.class).clone();
        bi_strmemoDaoConfig.initIdentityScope(type);
        bi_strmemo_itemDaoConfig = daoConfigMap.get(bi_strmemo_itemDao.class).clone();
        bi_strmemo_itemDaoConfig.initIdentityScope(type);
        bi_supDaoConfig = daoConfigMap.get(bi_supDao.class).clone();
        bi_supDaoConfig.initIdentityScope(type);
        bi_supclsDaoConfig = daoConfigMap.get(bi_supclsDao.class).clone();
        bi_supclsDaoConfig.initIdentityScope(type);
        bi_timeframe_itemDaoConfig = daoConfigMap.get(bi_timeframe_itemDao.class).clone();
        bi_timeframe_itemDaoConfig.initIdentityScope(type);
        bi_unitDaoConfig = daoConfigMap.get(bi_unitDao.class).clone();
        bi_unitDaoConfig.initIdentityScope(type);
        bi_webclsDaoConfig = daoConfigMap.get(bi_webclsDao.class).clone();
        bi_webclsDaoConfig.initIdentityScope(type);
        bi_webcls_itemDaoConfig = daoConfigMap.get(bi_webcls_itemDao.class).clone();
        bi_webcls_itemDaoConfig.initIdentityScope(type);
        bi_websrvDaoConfig = daoConfigMap.get(bi_websrvDao.class).clone();
        bi_websrvDaoConfig.initIdentityScope(type);
        bi_websrv_itemDaoConfig = daoConfigMap.get(bi_websrv_itemDao.class).clone();
        bi_websrv_itemDaoConfig.initIdentityScope(type);

        // The _del templates are looked up by their own DAO classes, such as bi_item_delDao.class.
        // Each clone gets a fresh scope even when the unsuffixed counterpart's scope already holds
        // objects with equal keys.
        bi_apppaytype_delDaoConfig = daoConfigMap.get(bi_apppaytype_delDao.class).clone();
        bi_apppaytype_delDaoConfig.initIdentityScope(type);
        bi_area_delDaoConfig = daoConfigMap.get(bi_area_delDao.class).clone();
        bi_area_delDaoConfig.initIdentityScope(type);
        bi_barcode_delDaoConfig = daoConfigMap.get(bi_barcode_delDao.class).clone();
        bi_barcode_delDaoConfig.initIdentityScope(type);
        bi_barcode_size_delDaoConfig = daoConfigMap.get(bi_barcode_size_delDao.class).clone();
        bi_barcode_size_delDaoConfig.initIdentityScope(type);
        bi_branch_delDaoConfig = daoConfigMap.get(bi_branch_delDao.class).clone();
        bi_branch_delDaoConfig.initIdentityScope(type);
        bi_branchitem_detail_delDaoConfig = daoConfigMap.get(bi_branchitem_detail_delDao.class).clone();
        bi_branchitem_detail_delDaoConfig.initIdentityScope(type);
        bi_branchitem_master_delDaoConfig = daoConfigMap.get(bi_branchitem_master_delDao.class).clone();
        bi_branchitem_master_delDaoConfig.initIdentityScope(type);
        bi_brand_delDaoConfig = daoConfigMap.get(bi_brand_delDao.class).clone();
        bi_brand_delDaoConfig.initIdentityScope(type);
        bi_cls_delDaoConfig = daoConfigMap.get(bi_cls_delDao.class).clone();
        bi_cls_delDaoConfig.initIdentityScope(type);
        bi_cookprn_detail_delDaoConfig = daoConfigMap.get(bi_cookprn_detail_delDao.class).clone();
        bi_cookprn_detail_delDaoConfig.initIdentityScope(type);
        bi_cookprn_master_delDaoConfig = daoConfigMap.get(bi_cookprn_master_delDao.class).clone();
        bi_cookprn_master_delDaoConfig.initIdentityScope(type);
        bi_item_branchprc_delDaoConfig = daoConfigMap.get(bi_item_branchprc_delDao.class).clone();
        bi_item_branchprc_delDaoConfig.initIdentityScope(type);
        // In the _del block, bi_item_del comes after bi_item_branchprc_del, while in the
        // unsuffixed block bi_item comes before it. Order within pass one does not change the
        // result, because no config reads another.
        bi_item_delDaoConfig = daoConfigMap.get(bi_item_delDao.class).clone();
        bi_item_delDaoConfig.initIdentityScope(type);
        bi_item_prc_delDaoConfig = daoConfigMap.get(bi_item_prc_delDao.class).clone();
        bi_item_prc_delDaoConfig.initIdentityScope(type);
        bi_label_delDaoConfig = daoConfigMap.get(bi_label_delDao.class).clone();
        bi_label_delDaoConfig.initIdentityScope(type);
        bi_labelitem_delDaoConfig = daoConfigMap.get(bi_labelitem_delDao.class).clone();
        bi_labelitem_delDaoConfig.initIdentityScope(type);
        bi_nummemo_delDaoConfig = daoConfigMap.get(bi_nummemo_delDao.class).clone();
        bi_nummemo_delDaoConfig.initIdentityScope(type);
        bi_nummemo_item_delDaoConfig = daoConfigMap.get(bi_nummemo_item_delDao.class).clone();
        bi_nummemo_item_delDaoConfig.initIdentityScope(type);
        bi_payinfo_delDaoConfig = daoConfigMap.get(bi_payinfo_delDao.class).clone();
        bi_payinfo_delDaoConfig.initIdentityScope(type);
        bi_prop_delDaoConfig = daoConfigMap.get(bi_prop_delDao.class).clone();
        bi_prop_delDaoConfig.initIdentityScope(type);
        bi_prop_item_delDaoConfig = daoConfigMap.get(bi_prop_item_delDao.class).clone();
        bi_prop_item_delDaoConfig.initIdentityScope(type);
        bi_prop_list_delDaoConfig = daoConfigMap.get(bi_prop_list_delDao.class).clone();
        bi_prop_list_delDaoConfig.initIdentityScope(type);
        bi_size_delDaoConfig = daoConfigMap.get(bi_size_delDao.class).clone();
        bi_size_delDaoConfig.initIdentityScope(type);
        bi_size_item_delDaoConfig = daoConfigMap.get(bi_size_item_delDao.class).clone();
        bi_size_item_delDaoConfig.initIdentityScope(type);
        bi_size_list_delDaoConfig = daoConfigMap.get(bi_size_list_delDao.class).clone();
        bi_size_list_delDaoConfig.initIdentityScope(type);
        bi_strmemo_delDaoConfig = daoConfigMap.get(bi_strmemo_delDao.class).clone();
        bi_strmemo_delDaoConfig.initIdentityScope(type);
        bi_strmemo_item_delDaoConfig = daoConfigMap.get(bi_strmemo_item_delDao.class).clone();
        bi_strmemo_item_delDaoConfig.initIdentityScope(type);
        bi_sup_delDaoConfig = daoConfigMap.get(bi_sup_delDao.class).clone();
        bi_sup_delDaoConfig.initIdentityScope(type);
        bi_supcls_delDaoConfig = daoConfigMap.get(bi_supcls_delDao.class).clone();
        bi_supcls_delDaoConfig.initIdentityScope(type);
        bi_timeframe_item_delDaoConfig = daoConfigMap.get(bi_timeframe_item_delDao.class).clone();
        bi_timeframe_item_delDaoConfig.initIdentityScope(type);
        bi_unit_delDaoConfig = daoConfigMap.get(bi_unit_delDao.class).clone();
        bi_unit_delDaoConfig.initIdentityScope(type);
        bi_webcls_item_delDaoConfig = daoConfigMap.get(bi_webcls_item_delDao.class).clone();
        bi_webcls_item_delDaoConfig.initIdentityScope(type);
        bi_websrv_delDaoConfig = daoConfigMap.get(bi_websrv_delDao.class).clone();
        bi_websrv_delDaoConfig.initIdentityScope(type);
        bi_websrv_item_delDaoConfig = daoConfigMap.get(bi_websrv_item_delDao.class).clone();
        bi_websrv_item_delDaoConfig.initIdentityScope(type);

        // VPayDataDao.class is the key for the config that ends up in vPayDataDao. The key must be
        // the DAO class exactly, not the entity class VPayData, or get returns null and the clone
        // fails.
        cm_transDaoConfig = daoConfigMap.get(cm_transDao.class).clone();
        cm_transDaoConfig.initIdentityScope(type);
        vPayDataDaoConfig = daoConfigMap.get(VPayDataDao.class).clone();
        vPayDataDaoConfig.initIdentityScope(type);
        barcode_detailDaoConfig = daoConfigMap.get(barcode_detailDao.class).clone();
        barcode_detailDaoConfig.initIdentityScope(type);
        barcode_masterDaoConfig = daoConfigMap.get(barcode_masterDao.class).clone();
        barcode_masterDaoConfig.initIdentityScope(type);
        cy_print_schemeDaoConfig = daoConfigMap.get(cy_print_schemeDao.class).clone();
        cy_print_schemeDaoConfig.initIdentityScope(type);
        hisenseConfigDaoConfig = daoConfigMap.get(HisenseConfigDao.class).clone();
        hisenseConfigDaoConfig.initIdentityScope(type);
        up_dataDaoConfig = daoConfigMap.get(up_dataDao.class).clone();
        up_dataDaoConfig.initIdentityScope(type);
        local_bi_item_sortDaoConfig = daoConfigMap.get(local_bi_item_sortDao.class).clone();
        local_bi_item_sortDaoConfig.initIdentityScope(type);
        local_sale_top_operationDaoConfig = daoConfigMap.get(local_sale_top_operationDao.class).clone();
        local_sale_top_operationDaoConfig.initIdentityScope(type);
        vpay_configDaoConfig = daoConfigMap.get(vpay_configDao.class).clone();
        vpay_configDaoConfig.initIdentityScope(type);

        // Each init must follow its own clone and come before pass two builds the DAO. The
        // relative order of the clone-and-init pairs does not matter, since no config depends on
        // another.
        fast_food_pay_typeDaoConfig = daoConfigMap.get(fast_food_pay_typeDao.class).clone();
        fast_food_pay_typeDaoConfig.initIdentityScope(type);
        payment_typeDaoConfig = daoConfigMap.get(payment_typeDao.class).clone();
        payment_typeDaoConfig.initIdentityScope(type);
        pos_doudisp_detailDaoConfig = daoConfigMap.get(pos_doudisp_detailDao.class).clone();
        pos_doudisp_detailDaoConfig.initIdentityScope(type);
        pos_doudisp_masterDaoConfig = daoConfigMap.get(pos_doudisp_masterDao.class).clone();
        pos_doudisp_masterDaoConfig.initIdentityScope(type);
        pos_grant_operDaoConfig = daoConfigMap.get(pos_grant_operDao.class).clone();
        pos_grant_operDaoConfig.initIdentityScope(type);
        pos_localsetupDaoConfig = daoConfigMap.get(pos_localsetupDao.class).clone();
        pos_localsetupDaoConfig.initIdentityScope(type);
        pos_workinfoDaoConfig = daoConfigMap.get(pos_workinfoDao.class).clone();
        pos_workinfoDaoConfig.initIdentityScope(type);
        pos_ycdataDaoConfig = daoConfigMap.get(pos_ycdataDao.class).clone();
        pos_ycdataDaoConfig.initIdentityScope(type);
        pos_custDaoConfig = daoConfigMap.get(pos_custDao.class).clone();
        pos_custDaoConfig.initIdentityScope(type);
        pos_deal_totDaoConfig = daoConfigMap.get(pos_deal_totDao.class).clone();
        pos_deal_totDaoConfig.initIdentityScope(type);
        // pos_detailDaoConfig and pos_masterDaoConfig get separate scopes even though they are set
        // up a few lines apart. An object cached by one is never returned by the other DAO.
        pos_detailDaoConfig = daoConfigMap.get(pos_detailDao.class).clone();
        pos_detailDaoConfig.initIdentityScope(type);
        pos_detail_moreDaoConfig = daoConfigMap.get(pos_detail_moreDao.class).clone();
        pos_detail_moreDaoConfig.initIdentityScope(type);
        pos_detail_retDaoConfig = daoConfigMap.get(pos_detail_retDao.class).clone();
        pos_detail_retDaoConfig.initIdentityScope(type);
        pos_masterDaoConfig = daoConfigMap.get(pos_masterDao.class).clone();
        pos_masterDaoConfig.initIdentityScope(type);
        pos_payDaoConfig = daoConfigMap.get(pos_payDao.class).clone();
        pos_payDaoConfig.initIdentityScope(type);
        pos_settle_pay_typeDaoConfig = daoConfigMap.get(pos_settle_pay_typeDao.class).clone();
        pos_settle_pay_typeDaoConfig.initIdentityScope(type);
        pos_t_operator_logParamDaoConfig = daoConfigMap.get(pos_t_operator_logParamDao.class).clone();
        pos_t_operator_logParamDaoConfig.initIdentityScope(type);
        pos_t_sheetnoDaoConfig = daoConfigMap.get(pos_t_sheetnoDao.class).clone();
        pos_t_sheetnoDaoConfig.initIdentityScope(type);
        sa_t_data_grantDaoConfig = daoConfigMap.get(sa_t_data_grantDao.class).clone();
        sa_t_data_grantDaoConfig.initIdentityScope(type);
        save_invent_initDaoConfig = daoConfigMap.get(save_invent_initDao.class).clone();
        save_invent_initDaoConfig.initIdentityScope(type);
        save_invent_init_listDaoConfig = daoConfigMap.get(save_invent_init_listDao.class).clone();
        save_invent_init_listDaoConfig.initIdentityScope(type);
        save_operatorDaoConfig = daoConfigMap.get(save_operatorDao.class).clone();
        save_operatorDaoConfig.initIdentityScope(type);

        // Spec configs are prepared exactly like the rest. Any entity whose DAO the surrounding
        // code adds must get both lines, the clone and the initIdentityScope, or its field stays
        // unset and the final field fails to compile.
        local_spec_brandDaoConfig = daoConfigMap.get(local_spec_brandDao.class).clone();
        local_spec_brandDaoConfig.initIdentityScope(type);
        local_spec_clsDaoConfig = daoConfigMap.get(local_spec_clsDao.class).clone();
        local_spec_clsDaoConfig.initIdentityScope(type);
        local_spec_itemDaoConfig = daoConfigMap.get(local_spec_itemDao.class).clone();
        local_spec_itemDaoConfig.initIdentityScope(type);
        spec_otoresult_giveDaoConfig = daoConfigMap.get(spec_otoresult_giveDao.class).clone();
        spec_otoresult_giveDaoConfig.initIdentityScope(type);
        spec_otoresult_itemgroupDaoConfig = daoConfigMap.get(spec_otoresult_itemgroupDao.class).clone();
        spec_otoresult_itemgroupDaoConfig.initIdentityScope(type);
        spec_pack_branchDaoConfig = daoConfigMap.get(spec_pack_branchDao.class).clone();
        spec_pack_branchDaoConfig.initIdentityScope(type);
        spec_pack_itemDaoConfig = daoConfigMap.get(spec_pack_itemDao.class).clone();
        spec_pack_itemDaoConfig.initIdentityScope(type);
        spec_pack_masterDaoConfig = daoConfigMap.get(spec_pack_masterDao.class).clone();
        spec_pack_masterDaoConfig.initIdentityScope(type);
        spec_pack_vipDaoConfig = daoConfigMap.get(spec_pack_vipDao.class).clone();
        spec_pack_vipDaoConfig.initIdentityScope(type);
        spec_result_branchDaoConfig = daoConfigMap.get(spec_result_branchDao.class).clone();
        spec_result_branchDaoConfig.initIdentityScope(type);
        spec_result_brandDaoConfig = daoConfigMap.get(spec_result_brandDao.class).clone();
        spec_result_brandDaoConfig.initIdentityScope(type);
        spec_result_clsDaoConfig = daoConfigMap.get(spec_result_clsDao.class).clone();
        spec_result_clsDaoConfig.initIdentityScope(type);
        spec_result_itemDaoConfig = daoConfigMap.get(spec_result_itemDao.class).clone();
        spec_result_itemDaoConfig.initIdentityScope(type);
        spec_result_totdetailDaoConfig = daoConfigMap.get(spec_result_totdetailDao.class).clone();
        spec_result_totdetailDaoConfig.initIdentityScope(type);
        spec_result_totmasterDaoConfig = daoConfigMap.get(spec_result_totmasterDao.class).clone();
        spec_result_totmasterDaoConfig.initIdentityScope(type);
        spec_result_vipDaoConfig = daoConfigMap.get(spec_result_vipDao.class).clone();
        spec_result_vipDaoConfig.initIdentityScope(type);

        // initIdentityScope builds a new scope on each call, so calling it twice on one config
        // would drop whatever the first scope held. Each config is initialized once here.
        sys_grant_android_delDaoConfig = daoConfigMap.get(sys_grant_android_delDao.class).clone();
        sys_grant_android_delDaoConfig.initIdentityScope(type);
        sys_grant_delDaoConfig = daoConfigMap.get(sys_grant_delDao.class).clone();
        sys_grant_delDaoConfig.initIdentityScope(type);
        sys_oper_branchlist_delDaoConfig = daoConfigMap.get(sys_oper_branchlist_delDao.class).clone();
        sys_oper_branchlist_delDaoConfig.initIdentityScope(type);
        sys_oper_delDaoConfig = daoConfigMap.get(sys_oper_delDao.class).clone();
        sys_oper_delDaoConfig.initIdentityScope(type);
        sys_role_delDaoConfig = daoConfigMap.get(sys_role_delDao.class).clone();
        sys_role_delDaoConfig.initIdentityScope(type);
        sys_codeDaoConfig = daoConfigMap.get(sys_codeDao.class).clone();
        sys_codeDaoConfig.initIdentityScope(type);
        sys_dealDaoConfig = daoConfigMap.get(sys_dealDao.class).clone();
        sys_dealDaoConfig.initIdentityScope(type);
        sys_deal_detailDaoConfig = daoConfigMap.get(sys_deal_detailDao.class).clone();
        sys_deal_detailDaoConfig.initIdentityScope(type);
        sys_grantDaoConfig = daoConfigMap.get(sys_grantDao.class).clone();
        sys_grantDaoConfig.initIdentityScope(type);
        sys_grant_androidDaoConfig = daoConfigMap.get(sys_grant_androidDao.class).clone();
        sys_grant_androidDaoConfig.initIdentityScope(type);
        sys_operDaoConfig = daoConfigMap.get(sys_operDao.class).clone();
        sys_operDaoConfig.initIdentityScope(type);
        sys_oper_branchlistDaoConfig = daoConfigMap.get(sys_oper_branchlistDao.class).clone();
        sys_oper_branchlistDaoConfig.initIdentityScope(type);
        sys_roleDaoConfig = daoConfigMap.get(sys_roleDao.class).clone();
        sys_roleDaoConfig.initIdentityScope(type);
        sys_systemDaoConfig = daoConfigMap.get(sys_systemDao.class).clone();
        sys_systemDaoConfig.initIdentityScope(type);
        sys_system_branchDaoConfig = daoConfigMap.get(sys_system_branchDao.class).clone();
        sys_system_branchDaoConfig.initIdentityScope(type);
        sys_versionDaoConfig = daoConfigMap.get(sys_versionDao.class).clone();
        sys_versionDaoConfig.initIdentityScope(type);
        sys_vip_rechargeDaoConfig = daoConfigMap.get(sys_vip_rechargeDao.class).clone();
        sys_vip_rechargeDaoConfig.initIdentityScope(type);
        // testBean follows the same pattern as production entities and so also needs an entry in
        // daoConfigMap. Without one, the constructor fails here like for any other class.
        testBeanDaoConfig = daoConfigMap.get(testBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);
        vip_integralsetupDaoConfig = daoConfigMap.get(vip_integralsetupDao.class).clone();
        vip_integralsetupDaoConfig.initIdentityScope(type);

        // Food_data configs are cloned and scoped after all the others. A failure here, such as an
        // absent map key, still aborts the whole constructor, and no partially built session is
        // returned.
        cy_flavorDaoConfig = daoConfigMap.get(cy_flavorDao.class).clone();
        cy_flavorDaoConfig.initIdentityScope(type);
        cy_flavor_itemDaoConfig = daoConfigMap.get(cy_flavor_itemDao.class).clone();
        cy_flavor_itemDaoConfig.initIdentityScope(type);
        cy_iteminfoDaoConfig = daoConfigMap.get(cy_iteminfoDao.class).clone();
        cy_iteminfoDaoConfig.initIdentityScope(type);
        cy_makeinfoDaoConfig = daoConfigMap.get(cy_makeinfoDao.class).clone();
        cy_makeinfoDaoConfig.initIdentityScope(type);
        cy_makeitemDaoConfig = daoConfigMap.get(cy_makeitemDao.class).clone();
        cy_makeitemDaoConfig.initIdentityScope(type);
        cy_maketypeDaoConfig = daoConfigMap.get(cy_maketypeDao.class).clone();
        cy_maketypeDaoConfig.initIdentityScope(type);
        cy_posdetailDaoConfig = daoConfigMap.get(cy_posdetailDao.class).clone();
        cy_posdetailDaoConfig.initIdentityScope(type);
        cy_posdetail_kwzfDaoConfig = daoConfigMap.get(cy_posdetail_kwzfDao.class).clone();
        cy_posdetail_kwzfDaoConfig.initIdentityScope(type);
        cy_posmasterDaoConfig = daoConfigMap.get(cy_posmasterDao.class).clone();
        cy_posmasterDaoConfig.initIdentityScope(type);
        cy_withoutDaoConfig = daoConfigMap.get(cy_withoutDao.class).clone();
        cy_withoutDaoConfig.initIdentityScope(type);

        // Last block of pass one. After it, every config field holds a scoped clone, which pass
        // two relies on.
        cy_flavor_delDaoConfig = daoConfigMap.get(cy_flavor_delDao.class).clone();
        cy_flavor_delDaoConfig.initIdentityScope(type);
        cy_iteminfo_delDaoConfig = daoConfigMap.get(cy_iteminfo_delDao.class).clone();
        cy_iteminfo_delDaoConfig.initIdentityScope(type);
        cy_makeinfo_delDaoConfig = daoConfigMap.get(cy_makeinfo_delDao.class).clone();
        cy_makeinfo_delDaoConfig.initIdentityScope(type);
        cy_makeitem_delDaoConfig = daoConfigMap.get(cy_makeitem_delDao.class).clone();
        cy_makeitem_delDaoConfig.initIdentityScope(type);
        cy_maketype_delDaoConfig = daoConfigMap.get(cy_maketype_delDao.class).clone();
        cy_maketype_delDaoConfig.initIdentityScope(type);
        cy_without_delDaoConfig = daoConfigMap.get(cy_without_delDao.class).clone();
        cy_without_delDaoConfig.initIdentityScope(type);

        // Pass two: each DAO is built on its already-scoped clone. A DAO reads the identity scope
        // from its config when it is constructed, so moving any initIdentityScope call below this
        // point would leave that DAO uncached even with type Session. Passing this gives each DAO
        // its session reference.
        bi_apppaytypeDao = new bi_apppaytypeDao(bi_apppaytypeDaoConfig, this);
        bi_areaDao = new bi_areaDao(bi_areaDaoConfig, this);
        bi_barcodeDao = new bi_barcodeDao(bi_barcodeDaoConfig, this);
        bi_barcode_sizeDao = new bi_barcode_sizeDao(bi_barcode_sizeDaoConfig, this);
        bi_branchDao = new bi_branchDao(bi_branchDaoConfig, this);
        bi_branchitem_detailDao = new bi_branchitem_detailDao(bi_branchitem_detailDaoConfig, this);
        bi_branchitem_masterDao = new bi_branchitem_masterDao(bi_branchitem_masterDaoConfig, this);
        bi_brandDao = new bi_brandDao(bi_brandDaoConfig, this);
        bi_clsDao = new bi_clsDao(bi_clsDaoConfig, this);
        bi_cookprn_detailDao = new bi_cookprn_detailDao(bi_cookprn_detailDaoConfig, this);
        bi_cookprn_masterDao = new bi_cookprn_masterDao(bi_cookprn_masterDaoConfig, this);
        // bi_itemDao receives bi_itemDaoConfig and so caches through the scope set up for that
        // config in pass one. The worked example there therefore applies to calls made through
        // this DAO.
        bi_itemDao = new bi_itemDao(bi_itemDaoConfig, this);
        bi_item_branchprcDao = new bi_item_branchprcDao(bi_item_branchprcDaoConfig, this);
        bi_item_prcDao = new bi_item_prcDao(bi_item_prcDaoConfig, this);
        bi_labelDao = new bi_labelDao(bi_labelDaoConfig, this);
        bi_labelitemDao = new bi_labelitemDao(bi_labelitemDaoConfig, this);
        bi_nummemoDao = new bi_nummemoDao(bi_nummemoDaoConfig, this);
        bi_nummemo_itemDao = new bi_nummemo_itemDao(bi_nummemo_itemDaoConfig, this);
        bi_payinfoDao = new bi_payinfoDao(bi_payinfoDaoConfig, this);
        bi_propDao = new bi_propDao(bi_propDaoConfig, this);
        bi_prop_itemDao = new bi_prop_itemDao(bi_prop_itemDaoConfig, this);
        bi_prop_listDao = new bi_prop_listDao(bi_prop_listDaoConfig, this);
        bi_sizeDao = new bi_sizeDao(bi_sizeDaoConfig, this);
        bi_size_itemDao = new bi_size_itemDao(bi_size_itemDaoConfig, this);
        bi_size_listDao = new bi_size_listDao(bi_size_listDaoConfig, this);
        bi_strmemoDao = new bi_strmemoDao(bi_strmemoDaoConfig, this);
        bi_strmemo_itemDao = new bi_strmemo_itemDao(bi_strmemo_itemDaoConfig, this);
        bi_supDao = new bi_supDao(bi_supDaoConfig, this);
        bi_supclsDao = new bi_supclsDao(bi_supclsDaoConfig, this);
        bi_timeframe_itemDao = new bi_timeframe_itemDao(bi_timeframe_itemDaoConfig, this);
        bi_unitDao = new bi_unitDao(bi_unitDaoConfig, this);
        bi_webclsDao = new bi_webclsDao(bi_webclsDaoConfig, this);
        bi_webcls_itemDao = new bi_webcls_itemDao(bi_webcls_itemDaoConfig, this);
        bi_websrvDao = new bi_websrvDao(bi_websrvDaoConfig, this);
        bi_websrv_itemDao = new bi_websrv_itemDao(bi_websrv_itemDaoConfig, this);

        // Each _del DAO must get the _del config. Passing its unsuffixed counterpart's config
        // would still compile, since both are DaoConfig, but the DAO would then work on the other
        // table's name and columns.
        bi_apppaytype_delDao = new bi_apppaytype_delDao(bi_apppaytype_delDaoConfig, this);
        bi_area_delDao = new bi_area_delDao(bi_area_delDaoConfig, this);
        bi_barcode_delDao = new bi_barcode_delDao(bi_barcode_delDaoConfig, this);
        bi_barcode_size_delDao = new bi_barcode_size_delDao(bi_barcode_size_delDaoConfig, this);
        bi_branch_delDao = new bi_branch_delDao(bi_branch_delDaoConfig, this);
        bi_branchitem_detail_delDao = new bi_branchitem_detail_delDao(bi_branchitem_detail_delDaoConfig, this);
        bi_branchitem_master_delDao = new bi_branchitem_master_delDao(bi_branchitem_master_delDaoConfig, this);
        bi_brand_delDao = new bi_brand_delDao(bi_brand_delDaoConfig, this);
        bi_cls_delDao = new bi_cls_delDao(bi_cls_delDaoConfig, this);
        bi_cookprn_detail_delDao = new bi_cookprn_detail_delDao(bi_cookprn_detail_delDaoConfig, this);
        bi_cookprn_master_delDao = new bi_cookprn_master_delDao(bi_cookprn_master_delDaoConfig, this);
        bi_item_branchprc_delDao = new bi_item_branchprc_delDao(bi_item_branchprc_delDaoConfig, this);
        bi_item_delDao = new bi_item_delDao(bi_item_delDaoConfig, this);
        bi_item_prc_delDao = new bi_item_prc_delDao(bi_item_prc_delDaoConfig, this);
        bi_label_delDao = new bi_label_delDao(bi_label_delDaoConfig, this);
        bi_labelitem_delDao = new bi_labelitem_delDao(bi_labelitem_delDaoConfig, this);
        bi_nummemo_delDao = new bi_nummemo_delDao(bi_nummemo_delDaoConfig, this);
        bi_nummemo_item_delDao = new bi_nummemo_item_delDao(bi_nummemo_item_delDaoConfig, this);
        bi_payinfo_delDao = new bi_payinfo_delDao(bi_payinfo_delDaoConfig, this);
        bi_prop_delDao = new bi_prop_delDao(bi_prop_delDaoConfig, this);
        bi_prop_item_delDao = new bi_prop_item_delDao(bi_prop_item_delDaoConfig, this);
        bi_prop_list_delDao = new bi_prop_list_delDao(bi_prop_list_delDaoConfig, this);
        bi_size_delDao = new bi_size_delDao(bi_size_delDaoConfig, this);
        bi_size_item_delDao = new bi_size_item_delDao(bi_size_item_delDaoConfig, this);
        bi_size_list_delDao = new bi_size_list_delDao(bi_size_list_delDaoConfig, this);
        bi_strmemo_delDao = new bi_strmemo_delDao(bi_strmemo_delDaoConfig, this);
        bi_strmemo_item_delDao = new bi_strmemo_item_delDao(bi_strmemo_item_delDaoConfig, this);
        bi_sup_delDao = new bi_sup_delDao(bi_sup_delDaoConfig, this);
        bi_supcls_delDao = new bi_supcls_delDao(bi_supcls_delDaoConfig, this);
        bi_timeframe_item_delDao = new bi_timeframe_item_delDao(bi_timeframe_item_delDaoConfig, this);
        bi_unit_delDao = new bi_unit_delDao(bi_unit_delDaoConfig, this);
        bi_webcls_item_delDao = new bi_webcls_item_delDao(bi_webcls_item_delDaoConfig, this);
        bi_websrv_delDao = new bi_websrv_delDao(bi_websrv_delDaoConfig, this);
        bi_websrv_item_delDao = new bi_websrv_item_delDao(bi_websrv_item_delDaoConfig, this);

        // The DAO constructors receive this before the constructor has finished. Nothing here
        // calls back into them, so they see the session only after registration completes.
        cm_transDao = new cm_transDao(cm_transDaoConfig, this);
        vPayDataDao = new VPayDataDao(vPayDataDaoConfig, this);
        barcode_detailDao = new barcode_detailDao(barcode_detailDaoConfig, this);
        barcode_masterDao = new barcode_masterDao(barcode_masterDaoConfig, this);
        cy_print_schemeDao = new cy_print_schemeDao(cy_print_schemeDaoConfig, this);
        hisenseConfigDao = new HisenseConfigDao(hisenseConfigDaoConfig, this);
        up_dataDao = new up_dataDao(up_dataDaoConfig, this);
        local_bi_item_sortDao = new local_bi_item_sortDao(local_bi_item_sortDaoConfig, this);
        local_sale_top_operationDao = new local_sale_top_operationDao(local_sale_top_operationDaoConfig, this);
        vpay_configDao = new vpay_configDao(vpay_configDaoConfig, this);

        // Construction order among DAOs has no effect, as no DAO constructor receives another DAO.
        // Only the config-to-DAO pairing must stay exact.
        fast_food_pay_typeDao = new fast_food_pay_typeDao(fast_food_pay_typeDaoConfig, this);
        payment_typeDao = new payment_typeDao(payment_typeDaoConfig, this);
        pos_doudisp_detailDao = new pos_doudisp_detailDao(pos_doudisp_detailDaoConfig, this);
        pos_doudisp_masterDao = new pos_doudisp_masterDao(pos_doudisp_masterDaoConfig, this);
        pos_grant_operDao = new pos_grant_operDao(pos_grant_operDaoConfig, this);
        pos_localsetupDao = new pos_localsetupDao(pos_localsetupDaoConfig, this);
        pos_workinfoDao = new pos_workinfoDao(pos_workinfoDaoConfig, this);
        pos_ycdataDao = new pos_ycdataDao(pos_ycdataDaoConfig, this);
        pos_custDao = new pos_custDao(pos_custDaoConfig, this);
        pos_deal_totDao = new pos_deal_totDao(pos_deal_totDaoConfig, this);
        pos_detailDao = new pos_detailDao(pos_detailDaoConfig, this);
        pos_detail_moreDao = new pos_detail_moreDao(pos_detail_moreDaoConfig, this);
        pos_detail_retDao = new pos_detail_retDao(pos_detail_retDaoConfig, this);
        pos_masterDao = new pos_masterDao(pos_masterDaoConfig, this);
        pos_payDao = new pos_payDao(pos_payDaoConfig, this);
        pos_settle_pay_typeDao = new pos_settle_pay_typeDao(pos_settle_pay_typeDaoConfig, this);
        pos_t_operator_logParamDao = new pos_t_operator_logParamDao(pos_t_operator_logParamDaoConfig, this);
        pos_t_sheetnoDao = new pos_t_sheetnoDao(pos_t_sheetnoDaoConfig, this);
        sa_t_data_grantDao = new sa_t_data_grantDao(sa_t_data_grantDaoConfig, this);
        save_invent_initDao = new save_invent_initDao(save_invent_initDaoConfig, this);
        save_invent_init_listDao = new save_invent_init_listDao(save_invent_init_listDaoConfig, this);
        save_operatorDao = new save_operatorDao(save_operatorDaoConfig, this);

        // Spec DAOs are built on the spec configs one-for-one, and the field name, DAO class and
        // config name share the same prefix in each line.
        local_spec_brandDao = new local_spec_brandDao(local_spec_brandDaoConfig, this);
        local_spec_clsDao = new local_spec_clsDao(local_spec_clsDaoConfig, this);
        local_spec_itemDao = new local_spec_itemDao(local_spec_itemDaoConfig, this);
        spec_otoresult_giveDao = new spec_otoresult_giveDao(spec_otoresult_giveDaoConfig, this);
        spec_otoresult_itemgroupDao = new spec_otoresult_itemgroupDao(spec_otoresult_itemgroupDaoConfig, this);
        spec_pack_branchDao = new spec_pack_branchDao(spec_pack_branchDaoConfig, this);
        spec_pack_itemDao = new spec_pack_itemDao(spec_pack_itemDaoConfig, this);
        spec_pack_masterDao = new spec_pack_masterDao(spec_pack_masterDaoConfig, this);
        spec_pack_vipDao = new spec_pack_vipDao(spec_pack_vipDaoConfig, this);
        spec_result_branchDao = new spec_result_branchDao(spec_result_branchDaoConfig, this);
        spec_result_brandDao = new spec_result_brandDao(spec_result_brandDaoConfig, this);
        spec_result_clsDao = new spec_result_clsDao(spec_result_clsDaoConfig, this);
        spec_result_itemDao = new spec_result_itemDao(spec_result_itemDaoConfig, this);
        spec_result_totdetailDao = new spec_result_totdetailDao(spec_result_totdetailDaoConfig, this);
        spec_result_totmasterDao = new spec_result_totmasterDao(spec_result_totmasterDaoConfig, this);
        spec_result_vipDao = new spec_result_vipDao(spec_result_vipDaoConfig, this);

        // The sys _del DAOs come first in this block, ahead of the unsuffixed sys DAOs. Placement
        // within pass two has no effect.
        sys_grant_android_delDao = new sys_grant_android_delDao(sys_grant_android_delDaoConfig, this);
        sys_grant_delDao = new sys_grant_delDao(sys_grant_delDaoConfig, this);
        sys_oper_branchlist_delDao = new sys_oper_branchlist_delDao(sys_oper_branchlist_delDaoConfig, this);
        sys_oper_delDao = new sys_oper_delDao(sys_oper_delDaoConfig, this);
        sys_role_delDao = new sys_role_delDao(sys_role_delDaoConfig, this);
        sys_codeDao = new sys_codeDao(sys_codeDaoConfig, this);
        sys_dealDao = new sys_dealDao(sys_dealDaoConfig, this);
        sys_deal_detailDao = new sys_deal_detailDao(sys_deal_detailDaoConfig, this);
        sys_grantDao = new sys_grantDao(sys_grantDaoConfig, this);
        sys_grant_androidDao = new sys_grant_androidDao(sys_grant_androidDaoConfig, this);
        sys_operDao = new sys_operDao(sys_operDaoConfig, this);
        sys_oper_branchlistDao = new sys_oper_branchlistDao(sys_oper_branchlistDaoConfig, this);
        sys_roleDao = new sys_roleDao(sys_roleDaoConfig, this);
        sys_systemDao = new sys_systemDao(sys_systemDaoConfig, this);
        sys_system_branchDao = new sys_system_branchDao(sys_system_branchDaoConfig, this);
        sys_versionDao = new sys_versionDao(sys_versionDaoConfig, this);
        sys_vip_rechargeDao = new sys_vip_rechargeDao(sys_vip_rechargeDaoConfig, this);
        testBeanDao = new testBeanDao(testBeanDaoConfig, this);
        vip_integralsetupDao = new vip_integralsetupDao(vip_integralsetupDaoConfig, this);

        // Food_data DAOs built on their scoped configs. From here on, load and query results
        // through these DAOs go through the scopes created in pass one.
        cy_flavorDao = new cy_flavorDao(cy_flavorDaoConfig, this);
        cy_flavor_itemDao = new cy_flavor_itemDao(cy_flavor_itemDaoConfig, this);
        cy_iteminfoDao = new cy_iteminfoDao(cy_iteminfoDaoConfig, this);
        cy_makeinfoDao = new cy_makeinfoDao(cy_makeinfoDaoConfig, this);
        cy_makeitemDao = new cy_makeitemDao(cy_makeitemDaoConfig, this);
        cy_maketypeDao = new cy_maketypeDao(cy_maketypeDaoConfig, this);
        cy_posdetailDao = new cy_posdetailDao(cy_posdetailDaoConfig, this);
        cy_posdetail_kwzfDao = new cy_posdetail_kwzfDao(cy_posdetail_kwzfDaoConfig, this);
        cy_posmasterDao = new cy_posmasterDao(cy_posmasterDaoConfig, this);
        cy_withoutDao = new cy_withoutDao(cy_withoutDaoConfig, this);

        // Last block of pass two. After it, every DAO field is set, which the getters and pass
        // three depend on.
        cy_flavor_delDao = new cy_flavor_delDao(cy_flavor_delDaoConfig, this);
        cy_iteminfo_delDao = new cy_iteminfo_delDao(cy_iteminfo_delDaoConfig, this);
        cy_makeinfo_delDao = new cy_makeinfo_delDao(cy_makeinfo_delDaoConfig, this);
        cy_makeitem_delDao = new cy_makeitem_delDao(cy_makeitem_delDaoConfig, this);
        cy_maketype_delDao = new cy_maketype_delDao(cy_maketype_delDaoConfig, this);
        cy_without_delDao = new cy_without_delDao(cy_without_delDaoConfig, this);

        // Pass three: registerDao maps each entity class to its DAO in the AbstractDaoSession
        // registry. The generic session methods insert, update, delete, load, loadAll,
        // queryBuilder and getDao find the DAO by the entity's runtime class or the class
        // argument. For an entity class left out here they throw DaoException, even though its
        // typed getter still works.
        registerDao(bi_apppaytype.class, bi_apppaytypeDao);
        registerDao(bi_area.class, bi_areaDao);
        registerDao(bi_barcode.class, bi_barcodeDao);
        registerDao(bi_barcode_size.class, bi_barcode_sizeDao);
        registerDao(bi_branch.class, bi_branchDao);
        registerDao(bi_branchitem_detail.class, bi_branchitem_detailDao);
        registerDao(bi_branchitem_master.class, bi_branchitem_masterDao);
        registerDao(bi_brand.class, bi_brandDao);
        registerDao(bi_cls.class, bi_clsDao);
        registerDao(bi_cookprn_detail.class, bi_cookprn_detailDao);
        registerDao(bi_cookprn_master.class, bi_cookprn_masterDao);
        registerDao(bi_item.class, bi_itemDao);
        registerDao(bi_item_branchprc.class, bi_item_branchprcDao);
        registerDao(bi_item_prc.class, bi_item_prcDao);
        registerDao(bi_label.class, bi_labelDao);
        registerDao(bi_labelitem.class, bi_labelitemDao);
        registerDao(bi_nummemo.class, bi_nummemoDao);
        registerDao(bi_nummemo_item.class, bi_nummemo_itemDao);
        registerDao(bi_payinfo.class, bi_payinfoDao);
        registerDao(bi_prop.class, bi_propDao);
        registerDao(bi_prop_item.class, bi_prop_itemDao);
        registerDao(bi_prop_list.class, bi_prop_listDao);
        registerDao(bi_size.class, bi_sizeDao);
        registerDao(bi_size_item.class, bi_size_itemDao);
        registerDao(bi_size_list.class, bi_size_listDao);
        registerDao(bi_strmemo.class, bi_strmemoDao);
        registerDao(bi_strmemo_item.class, bi_strmemo_itemDao);
        registerDao(bi_sup.class, bi_supDao);
        registerDao(bi_supcls.class, bi_supclsDao);
        registerDao(bi_timeframe_item.class, bi_timeframe_itemDao);
        registerDao(bi_unit.class, bi_unitDao);
        registerDao(bi_webcls.class, bi_webclsDao);
        registerDao(bi_webcls_item.class, bi_webcls_itemDao);
        registerDao(bi_websrv.class, bi_websrvDao);
        registerDao(bi_websrv_item.class, bi_websrv_itemDao);


        // The keys here are the _del entity classes, distinct from their counterparts, so both
        // families sit in the registry without displacing each other. The registry keeps one DAO
        // per entity class, so registering a class twice would leave only the later DAO reachable.
        registerDao(bi_apppaytype_del.class, bi_apppaytype_delDao);
        registerDao(bi_area_del.class, bi_area_delDao);
        registerDao(bi_barcode_del.class, bi_barcode_delDao);
        registerDao(bi_barcode_size_del.class, bi_barcode_size_delDao);
        registerDao(bi_branch_del.class, bi_branch_delDao);
        registerDao(bi_branchitem_detail_del.class, bi_branchitem_detail_delDao);
        registerDao(bi_branchitem_master_del.class, bi_branchitem_master_delDao);
        registerDao(bi_brand_del.class, bi_brand_delDao);
        registerDao(bi_cls_del.class, bi_cls_delDao);
        registerDao(bi_cookprn_detail_del.class, bi_cookprn_detail_delDao);
        registerDao(bi_cookprn_master_del.class, bi_cookprn_master_delDao);
        registerDao(bi_item_branchprc_del.class, bi_item_branchprc_delDao);
        registerDao(bi_item_del.class, bi_item_delDao);
        registerDao(bi_item_prc_del.class, bi_item_prc_delDao);
        registerDao(bi_label_del.class, bi_label_delDao);
        registerDao(bi_labelitem_del.class, bi_labelitem_delDao);
        registerDao(bi_nummemo_del.class, bi_nummemo_delDao);
        registerDao(bi_nummemo_item_del.class, bi_nummemo_item_delDao);
        registerDao(bi_payinfo_del.class, bi_payinfo_delDao);
        registerDao(bi_prop_del.class, bi_prop_delDao);
        registerDao(bi_prop_item_del.class, bi_prop_item_delDao);
        registerDao(bi_prop_list_del.class, bi_prop_list_delDao);
        registerDao(bi_size_del.class, bi_size_delDao);
        registerDao(bi_size_item_del.class, bi_size_item_delDao);
        registerDao(bi_size_list_del.class, bi_size_list_delDao);
        registerDao(bi_strmemo_del.class, bi_strmemo_delDao);
        registerDao(bi_strmemo_item_del.class, bi_strmemo_item_delDao);
        registerDao(bi_sup_del.class, bi_sup_delDao);
        registerDao(bi_supcls_del.class, bi_supcls_delDao);
        registerDao(bi_timeframe_item_del.class, bi_timeframe_item_delDao);
        registerDao(bi_unit_del.class, bi_unit_delDao);
        registerDao(bi_webcls_item_del.class, bi_webcls_item_delDao);
        registerDao(bi_websrv_del.class, bi_websrv_delDao);
        registerDao(bi_websrv_item_del.class, bi_websrv_item_delDao);

        // VPayData.class, the entity, is the key here, while VPayDataDao.class was the key into
        // daoConfigMap. The two maps are keyed differently: by entity class in the registry and by
        // DAO class in the config map.
        registerDao(cm_trans.class, cm_transDao);
        registerDao(VPayData.class, vPayDataDao);
        registerDao(barcode_detail.class, barcode_detailDao);
        registerDao(barcode_master.class, barcode_masterDao);
        registerDao(cy_print_scheme.class, cy_print_schemeDao);
        registerDao(HisenseConfig.class, hisenseConfigDao);
        registerDao(up_data.class, up_dataDao);
        registerDao(local_bi_item_sort.class, local_bi_item_sortDao);
        registerDao(local_sale_top_operation.class, local_sale_top_operationDao);
        registerDao(vpay_config.class, vpay_configDao);

        // Registration pairs each entity class with the DAO built for that entity's config. A
        // mismatched pair would send generic calls for one entity to a DAO working on another
        // table.
        registerDao(fast_food_pay_type.class, fast_food_pay_typeDao);
        registerDao(payment_type.class, payment_typeDao);
        registerDao(pos_doudisp_detail.class, pos_doudisp_detailDao);
        registerDao(pos_doudisp_master.class, pos_doudisp_masterDao);
        registerDao(pos_grant_oper.class, pos_grant_operDao);
        registerDao(pos_localsetup.class, pos_localsetupDao);
        registerDao(pos_workinfo.class, pos_workinfoDao);
        registerDao(pos_ycdata.class, pos_ycdataDao);
        registerDao(pos_cust.class, pos_custDao);
        registerDao(pos_deal_tot.class, pos_deal_totDao);
        registerDao(pos_detail.class, pos_detailDao);
        registerDao(pos_detail_more.class, pos_detail_moreDao);
        registerDao(pos_detail_ret.class, pos_detail_retDao);
        registerDao(pos_master.class, pos_masterDao);
        registerDao(pos_pay.class, pos_payDao);
        registerDao(pos_settle_pay_type.class, pos_settle_pay_typeDao);
        registerDao(pos_t_operator_logParam.class, pos_t_operator_logParamDao);
        registerDao(pos_t_sheetno.class, pos_t_sheetnoDao);
        registerDao(sa_t_data_grant.class, sa_t_data_grantDao);
        registerDao(save_invent_init.class, save_invent_initDao);
        registerDao(save_invent_init_list.class, save_invent_init_listDao);
        registerDao(save_operator.class, save_operatorDao);

        // Spec entities become reachable through session methods such as
        // loadAll(spec_pack_master.class) once registered here. loadAll then delegates to
        // spec_pack_masterDao.
        registerDao(local_spec_brand.class, local_spec_brandDao);
        registerDao(local_spec_cls.class, local_spec_clsDao);
        registerDao(local_spec_item.class, local_spec_itemDao);
        registerDao(spec_otoresult_give.class, spec_otoresult_giveDao);
        registerDao(spec_otoresult_itemgroup.class, spec_otoresult_itemgroupDao);
        registerDao(spec_pack_branch.class, spec_pack_branchDao);
        registerDao(spec_pack_item.class, spec_pack_itemDao);
        registerDao(spec_pack_master.class, spec_pack_masterDao);
        registerDao(spec_pack_vip.class, spec_pack_vipDao);
        registerDao(spec_result_branch.class, spec_result_branchDao);
        registerDao(spec_result_brand.class, spec_result_brandDao);
        registerDao(spec_result_cls.class, spec_result_clsDao);
        registerDao(spec_result_item.class, spec_result_itemDao);
        registerDao(spec_result_totdetail.class, spec_result_totdetailDao);
        registerDao(spec_result_totmaster.class, spec_result_totmasterDao);
        registerDao(spec_result_vip.class, spec_result_vipDao);

        // getAllDaos() on the session returns the DAOs registered in this pass. A DAO built in
        // pass two but never registered would be skipped by any code that iterates that
        // collection.
        registerDao(sys_grant_android_del.class, sys_grant_android_delDao);
        registerDao(sys_grant_del.class, sys_grant_delDao);
        registerDao(sys_oper_branchlist_del.class, sys_oper_branchlist_delDao);
        registerDao(sys_oper_del.class, sys_oper_delDao);
        registerDao(sys_role_del.class, sys_role_delDao);
        registerDao(sys_code.class, sys_codeDao);
        registerDao(sys_deal.class, sys_dealDao);
        registerDao(sys_deal_detail.class, sys_deal_detailDao);
        registerDao(sys_grant.class, sys_grantDao);
        registerDao(sys_grant_android.class, sys_grant_androidDao);
        registerDao(sys_oper.class, sys_operDao);
        registerDao(sys_oper_branchlist.class, sys_oper_branchlistDao);
        registerDao(sys_role.class, sys_roleDao);
        registerDao(sys_system.class, sys_systemDao);
        registerDao(sys_system_branch.class, sys_system_branchDao);
        registerDao(sys_version.class, sys_versionDao);
        registerDao(sys_vip_recharge.class, sys_vip_rechargeDao);
        // testBean is registered like the production entities, so generic calls with a testBean
        // object reach testBeanDao in the same way.
        registerDao(testBean.class, testBeanDao);
        registerDao(vip_integralsetup.class, vip_integralsetupDao);

        // Food_data registrations. After the final line of this pass, the session is complete and
        // the constructor returns.
        registerDao(cy_flavor.class, cy_flavorDao);
        registerDao(cy_flavor_item.class, cy_flavor_itemDao);
        registerDao(cy_iteminfo.class, cy_iteminfoDao);
        registerDao(cy_makeinfo.class, cy_makeinfoDao);
        registerDao(cy_makeitem.class, cy_makeitemDao);
        registerDao(cy_maketype.class, cy_maketypeDao);
        registerDao(cy_posdetail.class, cy_posdetailDao);
        registerDao(cy_posdetail_kwzf.class, cy_posdetail_kwzfDao);
        registerDao(cy_posmaster.class, cy_posmasterDao);
        registerDao(cy_without.class, cy_withoutDao);

        // The _del food_data classes are registered last. Because keys are distinct classes, this
        // does not affect the entries registered above.
        registerDao(cy_flavor_del.class, cy_flavor_delDao);
        registerDao(cy_iteminfo_del.class, cy_iteminfo_delDao);
        registerDao(cy_makeinfo_del.class, cy_makeinfo_delDao);
        registerDao(cy_makeitem_del.class, cy_makeitem_delDao);
        registerDao(cy_maketype_del.class, cy_maketype_delDao);
        registerDao(cy_without_del.class, cy_without_delDao);
    }
    
    /**
     * Empties the identity cache of each config created in the constructor, without touching the
     * database. Objects already handed out stay usable by callers but are no longer tracked, so a
     * later load for the same key builds a new object from the current row. With type None the
     * configs have no scope, and each call below does nothing.
     */
    public void clear() {
        // A config added to the constructor must also be listed here. Otherwise its cache survives
        // clear() and can keep returning objects that no longer match rows changed outside its
        // DAO.
        bi_apppaytypeDaoConfig.clearIdentityScope();
        bi_areaDaoConfig.clearIdentityScope();
        bi_barcodeDaoConfig.clearIdentityScope();
        bi_barcode_sizeDaoConfig.clearIdentityScope();
        bi_branchDaoConfig.clearIdentityScope();
        bi_branchitem_detailDaoConfig.clearIdentityScope();
        bi_branchitem_masterDaoConfig.clearIdentityScope();
        bi_brandDaoConfig.clearIdentityScope();
        bi_clsDaoConfig.clearIdentityScope();
        bi_cookprn_detailDaoConfig.clearIdentityScope();
        bi_cookprn_masterDaoConfig.clearIdentityScope();
        bi_itemDaoConfig.clearIdentityScope();
        bi_item_branchprcDaoConfig.clearIdentityScope();
        bi_item_prcDaoConfig.clearIdentityScope();
        bi_labelDaoConfig.clearIdentityScope();
        bi_labelitemDaoConfig.clearIdentityScope();
        bi_nummemoDaoConfig.clearIdentityScope();
        bi_nummemo_itemDaoConfig.clearIdentityScope();
        bi_payinfoDaoConfig.clearIdentityScope();
        bi_propDaoConfig.clearIdentityScope();
        bi_prop_itemDaoConfig.clearIdentityScope();
        bi_prop_listDaoConfig.clearIdentityScope();
        bi_sizeDaoConfig.clearIdentityScope();
        bi_size_itemDaoConfig.clearIdentityScope();
        bi_size_listDaoConfig.clearIdentityScope();
        bi_strmemoDaoConfig.clearIdentityScope();
        bi_strmemo_itemDaoConfig.clearIdentityScope();
        bi_supDaoConfig.clearIdentityScope();
        bi_supclsDaoConfig.clearIdentityScope();
        bi_timeframe_itemDaoConfig.clearIdentityScope();
        bi_unitDaoConfig.clearIdentityScope();
        bi_webclsDaoConfig.clearIdentityScope();
        bi_webcls_itemDaoConfig.clearIdentityScope();
        bi_websrvDaoConfig.clearIdentityScope();
        bi_websrv_itemDaoConfig.clearIdentityScope();
        // The _del scopes are cleared alongside their counterparts, so after clear() neither
        // family returns objects loaded before the call.
        bi_apppaytype_delDaoConfig.clearIdentityScope();
        bi_area_delDaoConfig.clearIdentityScope();
        bi_barcode_delDaoConfig.clearIdentityScope();
        bi_barcode_size_delDaoConfig.clearIdentityScope();
        bi_branch_delDaoConfig.clearIdentityScope();
        bi_branchitem_detail_delDaoConfig.clearIdentityScope();
        bi_branchitem_master_delDaoConfig.clearIdentityScope();
        bi_brand_delDaoConfig.clearIdentityScope();
        bi_cls_delDaoConfig.clearIdentityScope();
        bi_cookprn_detail_delDaoConfig.clearIdentityScope();
        bi_cookprn_master_delDaoConfig.clearIdentityScope();
        bi_item_branchprc_delDaoConfig.clearIdentityScope();
        bi_item_delDaoConfig.clearIdentityScope();
        bi_item_prc_delDaoConfig.clearIdentityScope();
        bi_label_delDaoConfig.clearIdentityScope();
        bi_labelitem_delDaoConfig.clearIdentityScope();
        bi_nummemo_delDaoConfig.clearIdentityScope();
        bi_nummemo_item_delDaoConfig.clearIdentityScope();
        bi_payinfo_delDaoConfig.clearIdentityScope();
        bi_prop_delDaoConfig.clearIdentityScope();
        bi_prop_item_delDaoConfig.clearIdentityScope();
        bi_prop_list_delDaoConfig.clearIdentityScope();
        bi_size_delDaoConfig.clearIdentityScope();
        bi_size_item_delDaoConfig.clearIdentityScope();
        bi_size_list_delDaoConfig.clearIdentityScope();
        bi_strmemo_delDaoConfig.clearIdentityScope();
        bi_strmemo_item_delDaoConfig.clearIdentityScope();
        bi_sup_delDaoConfig.clearIdentityScope();
        bi_supcls_delDaoConfig.clearIdentityScope();
        bi_timeframe_item_delDaoConfig.clearIdentityScope();
        bi_unit_delDaoConfig.clearIdentityScope();
        bi_webcls_item_delDaoConfig.clearIdentityScope();
        bi_websrv_delDaoConfig.clearIdentityScope();
        bi_websrv_item_delDaoConfig.clearIdentityScope();

        // Each call affects only its own config. The order of these calls makes no difference to
        // the state after clear() returns.
        cm_transDaoConfig.clearIdentityScope();
        vPayDataDaoConfig.clearIdentityScope();
        barcode_detailDaoConfig.clearIdentityScope();
        barcode_masterDaoConfig.clearIdentityScope();
        cy_print_schemeDaoConfig.clearIdentityScope();
        hisenseConfigDaoConfig.clearIdentityScope();
        up_dataDaoConfig.clearIdentityScope();
        local_bi_item_sortDaoConfig.clearIdentityScope();
        local_sale_top_operationDaoConfig.clearIdentityScope();
        vpay_configDaoConfig.clearIdentityScope();

        // The pos caches are emptied here as well. Example: a pos_master object loaded before
        // clear() and loaded again by the same key afterwards comes back as a different object
        // with the row's current values.
        fast_food_pay_typeDaoConfig.clearIdentityScope();
        payment_typeDaoConfig.clearIdentityScope();
        pos_doudisp_detailDaoConfig.clearIdentityScope();
        pos_doudisp_masterDaoConfig.clearIdentityScope();
        pos_grant_operDaoConfig.clearIdentityScope();
        pos_localsetupDaoConfig.clearIdentityScope();
        pos_workinfoDaoConfig.clearIdentityScope();
        pos_ycdataDaoConfig.clearIdentityScope();
        pos_custDaoConfig.clearIdentityScope();
        pos_deal_totDaoConfig.clearIdentityScope();
        pos_detailDaoConfig.clearIdentityScope();
        pos_detail_moreDaoConfig.clearIdentityScope();
        pos_detail_retDaoConfig.clearIdentityScope();
        pos_masterDaoConfig.clearIdentityScope();
        pos_payDaoConfig.clearIdentityScope();
        pos_settle_pay_typeDaoConfig.clearIdentityScope();
        pos_t_operator_logParamDaoConfig.clearIdentityScope();
        pos_t_sheetnoDaoConfig.clearIdentityScope();
        sa_t_data_grantDaoConfig.clearIdentityScope();
        save_invent_initDaoConfig.clearIdentityScope();
        save_invent_init_listDaoConfig.clearIdentityScope();
        save_operatorDaoConfig.clearIdentityScope();

        // Spec caches cleared. Queries built before clear() still run, but the entities they load
        // afterwards are placed into the now-empty scope.
        local_spec_brandDaoConfig.clearIdentityScope();
        local_spec_clsDaoConfig.clearIdentityScope();
        local_spec_itemDaoConfig.clearIdentityScope();
        spec_otoresult_giveDaoConfig.clearIdentityScope();
        spec_otoresult_itemgroupDaoConfig.clearIdentityScope();
        spec_pack_branchDaoConfig.clearIdentityScope();
        spec_pack_itemDaoConfig.clearIdentityScope();
        spec_pack_masterDaoConfig.clearIdentityScope();
        spec_pack_vipDaoConfig.clearIdentityScope();
        spec_result_branchDaoConfig.clearIdentityScope();
        spec_result_brandDaoConfig.clearIdentityScope();
        spec_result_clsDaoConfig.clearIdentityScope();
        spec_result_itemDaoConfig.clearIdentityScope();
        spec_result_totdetailDaoConfig.clearIdentityScope();
        spec_result_totmasterDaoConfig.clearIdentityScope();
        spec_result_vipDaoConfig.clearIdentityScope();

        // Sys caches cleared, including those of testBean and vip_integralsetup.
        sys_grant_android_delDaoConfig.clearIdentityScope();
        sys_grant_delDaoConfig.clearIdentityScope();
        sys_oper_branchlist_delDaoConfig.clearIdentityScope();
        sys_oper_delDaoConfig.clearIdentityScope();
        sys_role_delDaoConfig.clearIdentityScope();
        sys_codeDaoConfig.clearIdentityScope();
        sys_dealDaoConfig.clearIdentityScope();
        sys_deal_detailDaoConfig.clearIdentityScope();
        sys_grantDaoConfig.clearIdentityScope();
        sys_grant_androidDaoConfig.clearIdentityScope();
        sys_operDaoConfig.clearIdentityScope();
        sys_oper_branchlistDaoConfig.clearIdentityScope();
        sys_roleDaoConfig.clearIdentityScope();
        sys_systemDaoConfig.clearIdentityScope();
        sys_system_branchDaoConfig.clearIdentityScope();
        sys_versionDaoConfig.clearIdentityScope();
        sys_vip_rechargeDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
        vip_integralsetupDaoConfig.clearIdentityScope();

        // Food_data caches cleared.
        cy_flavorDaoConfig.clearIdentityScope();
        cy_flavor_itemDaoConfig.clearIdentityScope();
        cy_iteminfoDaoConfig.clearIdentityScope();
        cy_makeinfoDaoConfig.clearIdentityScope();
        cy_makeitemDaoConfig.clearIdentityScope();
        cy_maketypeDaoConfig.clearIdentityScope();
        cy_posdetailDaoConfig.clearIdentityScope();
        cy_posdetail_kwzfDaoConfig.clearIdentityScope();
        cy_posmasterDaoConfig.clearIdentityScope();
        cy_withoutDaoConfig.clearIdentityScope();

        // The _del food_data caches are the last ones cleared; after this line, no config of this
        // session holds a cached entity.
        cy_flavor_delDaoConfig.clearIdentityScope();
        cy_iteminfo_delDaoConfig.clearIdentityScope();
        cy_makeinfo_delDaoConfig.clearIdentityScope();
        cy_makeitem_delDaoConfig.clearIdentityScope();
        cy_maketype_delDaoConfig.clearIdentityScope();
        cy_without_delDaoConfig.clearIdentityScope();
    }

    /**
     * Typed accessors follow. Each returns the final field set in the constructor, so the same DAO
     * comes back for the session's whole life. It is the same object that
     * getDao(bi_apppaytype.class) would return through the registry.
     */
    public bi_apppaytypeDao getBi_apppaytypeDao() {
        return bi_apppaytypeDao;
    }

    public bi_areaDao getBi_areaDao() {
        return bi_areaDao;
    }

    public bi_barcodeDao getBi_barcodeDao() {
        return bi_barcodeDao;
    }

    public bi_barcode_sizeDao getBi_barcode_sizeDao() {
        return bi_barcode_sizeDao;
    }

    public bi_branchDao getBi_branchDao() {
        return bi_branchDao;
    }

    public bi_branchitem_detailDao getBi_branchitem_detailDao() {
        return bi_branchitem_detailDao;
    }

    public bi_branchitem_masterDao getBi_branchitem_masterDao() {
        return bi_branchitem_masterDao;
    }

    public bi_brandDao getBi_brandDao() {
        return bi_brandDao;
    }

    public bi_clsDao getBi_clsDao() {
        return bi_clsDao;
    }

    public bi_cookprn_detailDao getBi_cookprn_detailDao() {
        return bi_cookprn_detailDao;
    }

    public bi_cookprn_masterDao getBi_cookprn_masterDao() {
        return bi_cookprn_masterDao;
    }

    /**
     * Returns the DAO whose cache the bi_item example in the constructor describes. Loads through
     * it share that cache with any other caller of this session.
     */
    public bi_itemDao getBi_itemDao() {
        return bi_itemDao;
    }

    public bi_item_branchprcDao getBi_item_branchprcDao() {
        return bi_item_branchprcDao;
    }

    public bi_item_prcDao getBi_item_prcDao() {
        return bi_item_prcDao;
    }

    public bi_labelDao getBi_labelDao() {
        return bi_labelDao;
    }

    public bi_labelitemDao getBi_labelitemDao() {
        return bi_labelitemDao;
    }

    public bi_nummemoDao getBi_nummemoDao() {
        return bi_nummemoDao;
    }

    public bi_nummemo_itemDao getBi_nummemo_itemDao() {
        return bi_nummemo_itemDao;
    }

    public bi_payinfoDao getBi_payinfoDao() {
        return bi_payinfoDao;
    }

    public bi_propDao getBi_propDao() {
        return bi_propDao;
    }

    public bi_prop_itemDao getBi_prop_itemDao() {
        return bi_prop_itemDao;
    }

    public bi_prop_listDao getBi_prop_listDao() {
        return bi_prop_listDao;
    }

    public bi_sizeDao getBi_sizeDao() {
        return bi_sizeDao;
    }

    public bi_size_itemDao getBi_size_itemDao() {
        return bi_size_itemDao;
    }

    public bi_size_listDao getBi_size_listDao() {
        return bi_size_listDao;
    }

    public bi_strmemoDao getBi_strmemoDao() {
        return bi_strmemoDao;
    }

    public bi_strmemo_itemDao getBi_strmemo_itemDao() {
        return bi_strmemo_itemDao;
    }

    public bi_supDao getBi_supDao() {
        return bi_supDao;
    }

    public bi_supclsDao getBi_supclsDao() {
        return bi_supclsDao;
    }

    public bi_timeframe_itemDao getBi_timeframe_itemDao() {
        return bi_timeframe_itemDao;
    }

    public bi_unitDao getBi_unitDao() {
        return bi_unitDao;
    }

    public bi_webclsDao getBi_webclsDao() {
        return bi_webclsDao;
    }

    public bi_webcls_itemDao getBi_webcls_itemDao() {
        return bi_webcls_itemDao;
    }

    public bi_websrvDao getBi_websrvDao() {
        return bi_websrvDao;
    }

    public bi_websrv_itemDao getBi_websrv_itemDao() {
        return bi_websrv_itemDao;
    }

    /**
     * Accessors for the _del DAOs. Each returns a DAO distinct from the one returned by the getter
     * without the suffix, for example getBi_item_delDao() versus getBi_itemDao().
     */
    public bi_apppaytype_delDao getBi_apppaytype_delDao() {
        return bi_apppaytype_delDao;
    }

    public bi_area_delDao getBi_area_delDao() {
        return bi_area_delDao;
    }

    public bi_barcode_delDao getBi_barcode_delDao() {
        return bi_barcode_delDao;
    }

    public bi_barcode_size_delDao getBi_barcode_size_delDao() {
        return bi_barcode_size_delDao;
    }

    public bi_branch_delDao getBi_branch_delDao() {
        return bi_branch_delDao;
    }

    public bi_branchitem_detail_delDao getBi_branchitem_detail_delDao() {
        return bi_branchitem_detail_delDao;
    }

    public bi_branchitem_master_delDao getBi_branchitem_master_delDao() {
        return bi_branchitem_master_delDao;
    }

    public bi_brand_delDao getBi_brand_delDao() {
        return bi_brand_delDao;
    }

    public bi_cls_delDao getBi_cls_delDao() {
        return bi_cls_delDao;
    }

    public bi_cookprn_detail_delDao getBi_cookprn_detail_delDao() {
        return bi_cookprn_detail_delDao;
    }

    public bi_cookprn_master_delDao getBi_cookprn_master_delDao() {
        return bi_cookprn_master_delDao;
    }

    public bi_item_branchprc_delDao getBi_item_branchprc_delDao() {
        return bi_item_branchprc_delDao;
    }

    public bi_item_delDao getBi_item_delDao() {
        return bi_item_delDao;
    }

    public bi_item_prc_delDao getBi_item_prc_delDao() {
        return bi_item_prc_delDao;
    }

    public bi_label_delDao getBi_label_delDao() {
        return bi_label_delDao;
    }

    public bi_labelitem_delDao getBi_labelitem_delDao() {
        return bi_labelitem_delDao;
    }

    public bi_nummemo_delDao getBi_nummemo_delDao() {
        return bi_nummemo_delDao;
    }

    public bi_nummemo_item_delDao getBi_nummemo_item_delDao() {
        return bi_nummemo_item_delDao;
    }

    public bi_payinfo_delDao getBi_payinfo_delDao() {
        return bi_payinfo_delDao;
    }

    public bi_prop_delDao getBi_prop_delDao() {
        return bi_prop_delDao;
    }

    public bi_prop_item_delDao getBi_prop_item_delDao() {
        return bi_prop_item_delDao;
    }

    public bi_prop_list_delDao getBi_prop_list_delDao() {
        return bi_prop_list_delDao;
    }

    public bi_size_delDao getBi_size_delDao() {
        return bi_size_delDao;
    }

    public bi_size_item_delDao getBi_size_item_delDao() {
        return bi_size_item_delDao;
    }

    public bi_size_list_delDao getBi_size_list_delDao() {
        return bi_size_list_delDao;
    }

    public bi_strmemo_delDao getBi_strmemo_delDao() {
        return bi_strmemo_delDao;
    }

    public bi_strmemo_item_delDao getBi_strmemo_item_delDao() {
        return bi_strmemo_item_delDao;
    }

    public bi_sup_delDao getBi_sup_delDao() {
        return bi_sup_delDao;
    }

    public bi_supcls_delDao getBi_supcls_delDao() {
        return bi_supcls_delDao;
    }

    public bi_timeframe_item_delDao getBi_timeframe_item_delDao() {
        return bi_timeframe_item_delDao;
    }

    public bi_unit_delDao getBi_unit_delDao() {
        return bi_unit_delDao;
    }

    public bi_webcls_item_delDao getBi_webcls_item_delDao() {
        return bi_webcls_item_delDao;
    }

    public bi_websrv_delDao getBi_websrv_delDao() {
        return bi_websrv_delDao;
    }

    public bi_websrv_item_delDao getBi_websrv_item_delDao() {
        return bi_websrv_item_delDao;
    }


    /**
     * The remaining accessors are built the same way: each returns one final field and never
     * creates a DAO.
     */
    public cm_transDao getCm_transDao() {
        return cm_transDao;
    }

    /**
     * The getter keeps the capital V from the class VPayDataDao, while the field it returns is
     * named vPayDataDao.
     */
    public VPayDataDao getVPayDataDao() {
        return vPayDataDao;
    }

    public barcode_detailDao getBarcode_detailDao() {
        return barcode_detailDao;
    }

    public barcode_masterDao getBarcode_masterDao() {
        return barcode_masterDao;
    }

    public cy_print_schemeDao getCy_print_schemeDao() {
        return cy_print_schemeDao;
    }

    public HisenseConfigDao getHisenseConfigDao() {
        return hisenseConfigDao;
    }

    public up_dataDao getUp_dataDao() {
        return up_dataDao;
    }

    public local_bi_item_sortDao getLocal_bi_item_sortDao() {
        return local_bi_item_sortDao;
    }

    public local_sale_top_operationDao getLocal_sale_top_operationDao() {
        return local_sale_top_operationDao;
    }

    public vpay_configDao getVpay_configDao() {
        return vpay_configDao;
    }


    /**
     * Accessors for the pos, pos.up and self package DAOs, each returning the instance registered
     * for its entity class in the constructor.
     */
    public fast_food_pay_typeDao getFast_food_pay_typeDao() {
        return fast_food_pay_typeDao;
    }

    public payment_typeDao getPayment_typeDao() {
        return payment_typeDao;
    }

    public pos_doudisp_detailDao getPos_doudisp_detailDao() {
        return pos_doudisp_detailDao;
    }

    public pos_doudisp_masterDao getPos_doudisp_masterDao() {
        return pos_doudisp_masterDao;
    }

    public pos_grant_operDao getPos_grant_operDao() {
        return pos_grant_operDao;
    }

    public pos_localsetupDao getPos_localsetupDao() {
        return pos_localsetupDao;
    }

    public pos_workinfoDao getPos_workinfoDao() {
        return pos_workinfoDao;
    }

    public pos_ycdataDao getPos_ycdataDao() {
        return pos_ycdataDao;
    }

    public pos_custDao getPos_custDao() {
        return pos_custDao;
    }

    public pos_deal_totDao getPos_deal_totDao() {
        return pos_deal_totDao;
    }

    public pos_detailDao getPos_detailDao() {
        return pos_detailDao;
    }

    public pos_detail_moreDao getPos_detail_moreDao() {
        return pos_detail_moreDao;
    }

    public pos_detail_retDao getPos_detail_retDao() {
        return pos_detail_retDao;
    }

    /**
     * Returns the pos_master DAO. Objects it loads are cached in pos_masterDaoConfig's scope when
     * the session was built with type Session.
     */
    public pos_masterDao getPos_masterDao() {
        return pos_masterDao;
    }

    public pos_payDao getPos_payDao() {
        return pos_payDao;
    }

    public pos_settle_pay_typeDao getPos_settle_pay_typeDao() {
        return pos_settle_pay_typeDao;
    }

    public pos_t_operator_logParamDao getPos_t_operator_logParamDao() {
        return pos_t_operator_logParamDao;
    }

    public pos_t_sheetnoDao getPos_t_sheetnoDao() {
        return pos_t_sheetnoDao;
    }

    public sa_t_data_grantDao getSa_t_data_grantDao() {
        return sa_t_data_grantDao;
    }

    public save_invent_initDao getSave_invent_initDao() {
        return save_invent_initDao;
    }

    public save_invent_init_listDao getSave_invent_init_listDao() {
        return save_invent_init_listDao;
    }

    public save_operatorDao getSave_operatorDao() {
        return save_operatorDao;
    }


    /**
     * Accessors for the spec DAOs; the same instances back generic session calls on the spec
     * entity classes.
     */
    public local_spec_brandDao getLocal_spec_brandDao() {
        return local_spec_brandDao;
    }

    public local_spec_clsDao getLocal_spec_clsDao() {
        return local_spec_clsDao;
    }

    public local_spec_itemDao getLocal_spec_itemDao() {
        return local_spec_itemDao;
    }

    public spec_otoresult_giveDao getSpec_otoresult_giveDao() {
        return spec_otoresult_giveDao;
    }

    public spec_otoresult_itemgroupDao getSpec_otoresult_itemgroupDao() {
        return spec_otoresult_itemgroupDao;
    }

    public spec_pack_branchDao getSpec_pack_branchDao() {
        return spec_pack_branchDao;
    }

    public spec_pack_itemDao getSpec_pack_itemDao() {
        return spec_pack_itemDao;
    }

    public spec_pack_masterDao getSpec_pack_masterDao() {
        return spec_pack_masterDao;
    }

    public spec_pack_vipDao getSpec_pack_vipDao() {
        return spec_pack_vipDao;
    }

    public spec_result_branchDao getSpec_result_branchDao() {
        return spec_result_branchDao;
    }

    public spec_result_brandDao getSpec_result_brandDao() {
        return spec_result_brandDao;
    }

    public spec_result_clsDao getSpec_result_clsDao() {
        return spec_result_clsDao;
    }

    public spec_result_itemDao getSpec_result_itemDao() {
        return spec_result_itemDao;
    }

    public spec_result_totdetailDao getSpec_result_totdetailDao() {
        return spec_result_totdetailDao;
    }

    public spec_result_totmasterDao getSpec_result_totmasterDao() {
        return spec_result_totmasterDao;
    }

    public spec_result_vipDao getSpec_result_vipDao() {
        return spec_result_vipDao;
    }

    /**
     * Accessors for the sys _del DAOs, separate from the sys DAOs returned further down.
     */
    public sys_grant_android_delDao getSys_grant_android_delDao() {
        return sys_grant_android_delDao;
    }

    public sys_grant_delDao getSys_grant_delDao() {
        return sys_grant_delDao;
    }

    public sys_oper_branchlist_delDao getSys_oper_branchlist_delDao() {
        return sys_oper_branchlist_delDao;
    }

    public sys_oper_delDao getSys_oper_delDao() {
        return sys_oper_delDao;
    }

    public sys_role_delDao getSys_role_delDao() {
        return sys_role_delDao;
    }

    public sys_codeDao getSys_codeDao() {
        return sys_codeDao;
    }

    public sys_dealDao getSys_dealDao() {
        return sys_dealDao;
    }

    public sys_deal_detailDao getSys_deal_detailDao() {
        return sys_deal_detailDao;
    }

    public sys_grantDao getSys_grantDao() {
        return sys_grantDao;
    }

    public sys_grant_androidDao getSys_grant_androidDao() {
        return sys_grant_androidDao;
    }

    public sys_operDao getSys_operDao() {
        return sys_operDao;
    }

    public sys_oper_branchlistDao getSys_oper_branchlistDao() {
        return sys_oper_branchlistDao;
    }

    public sys_roleDao getSys_roleDao() {
        return sys_roleDao;
    }

    public sys_systemDao getSys_systemDao() {
        return sys_systemDao;
    }

    public sys_system_branchDao getSys_system_branchDao() {
        return sys_system_branchDao;
    }

    public sys_versionDao getSys_versionDao() {
        return sys_versionDao;
    }

    public sys_vip_rechargeDao getSys_vip_rechargeDao() {
        return sys_vip_rechargeDao;
    }

    /**
     * Returns the DAO for testBean, which was configured, registered and cleared like the other
     * entities.
     */
    public testBeanDao getTestBeanDao() {
        return testBeanDao;
    }

    public vip_integralsetupDao getVip_integralsetupDao() {
        return vip_integralsetupDao;
    }

    /**
     * Accessors for the food_data DAOs.
     */
    public cy_flavorDao getCy_flavorDao() {
        return cy_flavorDao;
    }

    public cy_flavor_itemDao getCy_flavor_itemDao() {
        return cy_flavor_itemDao;
    }

    public cy_iteminfoDao getCy_iteminfoDao() {
        return cy_iteminfoDao;
    }

    public cy_makeinfoDao getCy_makeinfoDao() {
        return cy_makeinfoDao;
    }

    public cy_makeitemDao getCy_makeitemDao() {
        return cy_makeitemDao;
    }

    public cy_maketypeDao getCy_maketypeDao() {
        return cy_maketypeDao;
    }

    public cy_posdetailDao getCy_posdetailDao() {
        return cy_posdetailDao;
    }

    public cy_posdetail_kwzfDao getCy_posdetail_kwzfDao() {
        return cy_posdetail_kwzfDao;
    }

    public cy_posmasterDao getCy_posmasterDao() {
        return cy_posmasterDao;
    }

    public cy_withoutDao getCy_withoutDao() {
        return cy_withoutDao;
    }

    /**
     * Accessors for the food_data _del DAOs, each tied to the config of the same prefix.
     */
    public cy_flavor_delDao getCy_flavor_delDao() {
        return cy_flavor_delDao;
    }

    public cy_iteminfo_delDao getCy_iteminfo_delDao() {
        return cy_iteminfo_delDao;
    }

    public cy_makeinfo_delDao getCy_makeinfo_delDao() {
        return cy_makeinfo_delDao;
    }

    public cy_makeitem_delDao getCy_makeitem_delDao() {
        return cy_makeitem_delDao;
    }

    public cy_maketype_delDao getCy_maketype_delDao() {
        return cy_maketype_delDao;
    }

    /**
     * Last accessor. Like the others, it returns a DAO that stays valid as long as this session is
     * in use.
     */
    public cy_without_delDao getCy_without_delDao() {
        return cy_without_delDao;
    }
}
