/*
 * Ties the DAO classes of one database schema, version 46, to a greenDAO Database. createAllTables
 * and dropAllTables run each DAO's static table statement in turn, and the constructor registers
 * each DAO class so its metadata lands in daoConfigMap. newSession hands that map and the database
 * to a DaoSession, from which callers obtain the DAOs. The nested OpenHelper builds every listed
 * table when Android first creates the database file; DevOpenHelper answers any version change by
 * dropping every listed table and rebuilding it, which loses all stored rows. The usual order is
 * helper, then writable database, then DaoMaster, then session, as newDevSession shows.
 */
package com.lorrelin.sqllibrary.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 46): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to each OpenHelper constructor as the version that
     * Android's SQLiteOpenHelper compares with the one stored in the database file. Raising it,
     * say from 46 to 47, makes the next open of an existing file call onUpgrade(db, 46, 47); with
     * DevOpenHelper that wipes every table. Opening a file already stored at a higher version than
     * this makes SQLiteOpenHelper call onDowngrade, which throws by default.
     */
    public static final int SCHEMA_VERSION = 46;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each line hands db to one DAO's static createTable, which issues that DAO's CREATE
        // statement. With ifNotExists false, a table that already exists makes its statement fail,
        // and the exception ends the sequence, so the tables listed after it are not created. With
        // true, each statement becomes a no-op for a table already present, so a caller can rerun
        // the whole list to add only the missing tables.
        bi_apppaytypeDao.createTable(db, ifNotExists);
        bi_areaDao.createTable(db, ifNotExists);
        bi_barcodeDao.createTable(db, ifNotExists);
        bi_barcode_sizeDao.createTable(db, ifNotExists);
        bi_branchDao.createTable(db, ifNotExists);
        bi_branchitem_detailDao.createTable(db, ifNotExists);
        bi_branchitem_masterDao.createTable(db, ifNotExists);
        bi_brandDao.createTable(db, ifNotExists);
        bi_clsDao.createTable(db, ifNotExists);
        bi_cookprn_detailDao.createTable(db, ifNotExists);
        bi_cookprn_masterDao.createTable(db, ifNotExists);
        bi_itemDao.createTable(db, ifNotExists);
        bi_item_branchprcDao.createTable(db, ifNotExists);
        bi_item_prcDao.createTable(db, ifNotExists);
        bi_labelDao.createTable(db, ifNotExists);
        bi_labelitemDao.createTable(db, ifNotExists);
        bi_nummemoDao.createTable(db, ifNotExists);
        bi_nummemo_itemDao.createTable(db, ifNotExists);
        bi_payinfoDao.createTable(db, ifNotExists);
        bi_propDao.createTable(db, ifNotExists);
        bi_prop_itemDao.createTable(db, ifNotExists);
        bi_prop_listDao.createTable(db, ifNotExists);
        bi_sizeDao.createTable(db, ifNotExists);
        bi_size_itemDao.createTable(db, ifNotExists);
        bi_size_listDao.createTable(db, ifNotExists);
        bi_strmemoDao.createTable(db, ifNotExists);
        bi_strmemo_itemDao.createTable(db, ifNotExists);
        bi_supDao.createTable(db, ifNotExists);
        bi_supclsDao.createTable(db, ifNotExists);
        bi_timeframe_itemDao.createTable(db, ifNotExists);
        bi_unitDao.createTable(db, ifNotExists);
        bi_webclsDao.createTable(db, ifNotExists);
        bi_webcls_itemDao.createTable(db, ifNotExists);
        bi_websrvDao.createTable(db, ifNotExists);
        bi_websrv_itemDao.createTable(db, ifNotExists);
        // Each entity needs a line in all three lists: here, in dropAllTables and in the
        // constructor. A DAO added only here gets a table but no DaoConfig in daoConfigMap. A
        // table left out of dropAllTables keeps its old columns across a DevOpenHelper upgrade,
        // and the createAllTables(db, false) that follows the drop then throws because that table
        // still exists.
        bi_apppaytype_delDao.createTable(db, ifNotExists);
        bi_area_delDao.createTable(db, ifNotExists);
        bi_barcode_delDao.createTable(db, ifNotExists);
        bi_barcode_size_delDao.createTable(db, ifNotExists);
        bi_branch_delDao.createTable(db, ifNotExists);
        bi_branchitem_detail_delDao.createTable(db, ifNotExists);
        bi_branchitem_master_delDao.createTable(db, ifNotExists);
        bi_brand_delDao.createTable(db, ifNotExists);
        bi_cls_delDao.createTable(db, ifNotExists);
        bi_cookprn_detail_delDao.createTable(db, ifNotExists);
        bi_cookprn_master_delDao.createTable(db, ifNotExists);
        bi_item_branchprc_delDao.createTable(db, ifNotExists);
        bi_item_delDao.createTable(db, ifNotExists);
        bi_item_prc_delDao.createTable(db, ifNotExists);
        bi_label_delDao.createTable(db, ifNotExists);
        bi_labelitem_delDao.createTable(db, ifNotExists);
        bi_nummemo_delDao.createTable(db, ifNotExists);
        bi_nummemo_item_delDao.createTable(db, ifNotExists);
        bi_payinfo_delDao.createTable(db, ifNotExists);
        bi_prop_delDao.createTable(db, ifNotExists);
        bi_prop_item_delDao.createTable(db, ifNotExists);
        bi_prop_list_delDao.createTable(db, ifNotExists);
        bi_size_delDao.createTable(db, ifNotExists);
        bi_size_item_delDao.createTable(db, ifNotExists);
        bi_size_list_delDao.createTable(db, ifNotExists);
        bi_strmemo_delDao.createTable(db, ifNotExists);
        bi_strmemo_item_delDao.createTable(db, ifNotExists);
        bi_sup_delDao.createTable(db, ifNotExists);
        bi_supcls_delDao.createTable(db, ifNotExists);
        bi_timeframe_item_delDao.createTable(db, ifNotExists);
        bi_unit_delDao.createTable(db, ifNotExists);
        bi_webcls_item_delDao.createTable(db, ifNotExists);
        bi_websrv_delDao.createTable(db, ifNotExists);
        bi_websrv_item_delDao.createTable(db, ifNotExists);
        cm_transDao.createTable(db, ifNotExists);
        VPayDataDao.createTable(db, ifNotExists);
        barcode_detailDao.createTable(db, ifNotExists);
        barcode_masterDao.createTable(db, ifNotExists);
        cy_print_schemeDao.createTable(db, ifNotExists);
        HisenseConfigDao.createTable(db, ifNotExists);
        up_dataDao.createTable(db, ifNotExists);
        local_bi_item_sortDao.createTable(db, ifNotExists);
        local_sale_top_operationDao.createTable(db, ifNotExists);
        vpay_configDao.createTable(db, ifNotExists);
        fast_food_pay_typeDao.createTable(db, ifNotExists);
        payment_typeDao.createTable(db, ifNotExists);
        pos_doudisp_detailDao.createTable(db, ifNotExists);
        pos_doudisp_masterDao.createTable(db, ifNotExists);
        pos_grant_operDao.createTable(db, ifNotExists);
        pos_localsetupDao.createTable(db, ifNotExists);
        pos_workinfoDao.createTable(db, ifNotExists);
        pos_ycdataDao.createTable(db, ifNotExists);
        pos_custDao.createTable(db, ifNotExists);
        pos_deal_totDao.createTable(db, ifNotExists);
        pos_detailDao.createTable(db, ifNotExists);
        pos_detail_moreDao.createTable(db, ifNotExists);
        pos_detail_retDao.createTable(db, ifNotExists);
        pos_masterDao.createTable(db, ifNotExists);
        pos_payDao.createTable(db, ifNotExists);
        pos_settle_pay_typeDao.createTable(db, ifNotExists);
        pos_t_operator_logParamDao.createTable(db, ifNotExists);
        pos_t_sheetnoDao.createTable(db, ifNotExists);
        sa_t_data_grantDao.createTable(db, ifNotExists);
        save_invent_initDao.createTable(db, ifNotExists);
        save_invent_init_listDao.createTable(db, ifNotExists);
        save_operatorDao.createTable(db, ifNotExists);
        local_spec_brandDao.createTable(db, ifNotExists);
        local_spec_clsDao.createTable(db, ifNotExists);
        local_spec_itemDao.createTable(db, ifNotExists);
        spec_otoresult_giveDao.createTable(db, ifNotExists);
        spec_otoresult_itemgroupDao.createTable(db, ifNotExists);
        spec_pack_branchDao.createTable(db, ifNotExists);
        spec_pack_itemDao.createTable(db, ifNotExists);
        spec_pack_masterDao.createTable(db, ifNotExists);
        spec_pack_vipDao.createTable(db, ifNotExists);
        spec_result_branchDao.createTable(db, ifNotExists);
        spec_result_brandDao.createTable(db, ifNotExists);
        spec_result_clsDao.createTable(db, ifNotExists);
        spec_result_itemDao.createTable(db, ifNotExists);
        spec_result_totdetailDao.createTable(db, ifNotExists);
        spec_result_totmasterDao.createTable(db, ifNotExists);
        spec_result_vipDao.createTable(db, ifNotExists);
        sys_grant_android_delDao.createTable(db, ifNotExists);
        sys_grant_delDao.createTable(db, ifNotExists);
        sys_oper_branchlist_delDao.createTable(db, ifNotExists);
        sys_oper_delDao.createTable(db, ifNotExists);
        sys_role_delDao.createTable(db, ifNotExists);
        sys_codeDao.createTable(db, ifNotExists);
        sys_dealDao.createTable(db, ifNotExists);
        sys_deal_detailDao.createTable(db, ifNotExists);
        sys_grantDao.createTable(db, ifNotExists);
        sys_grant_androidDao.createTable(db, ifNotExists);
        sys_operDao.createTable(db, ifNotExists);
        sys_oper_branchlistDao.createTable(db, ifNotExists);
        sys_roleDao.createTable(db, ifNotExists);
        sys_systemDao.createTable(db, ifNotExists);
        sys_system_branchDao.createTable(db, ifNotExists);
        sys_versionDao.createTable(db, ifNotExists);
        sys_vip_rechargeDao.createTable(db, ifNotExists);
        testBeanDao.createTable(db, ifNotExists);
        vip_integralsetupDao.createTable(db, ifNotExists);
        cy_flavorDao.createTable(db, ifNotExists);
        cy_flavor_itemDao.createTable(db, ifNotExists);
        cy_iteminfoDao.createTable(db, ifNotExists);
        cy_makeinfoDao.createTable(db, ifNotExists);
        cy_makeitemDao.createTable(db, ifNotExists);
        cy_maketypeDao.createTable(db, ifNotExists);
        cy_posdetailDao.createTable(db, ifNotExists);
        cy_posdetail_kwzfDao.createTable(db, ifNotExists);
        cy_posmasterDao.createTable(db, ifNotExists);
        cy_withoutDao.createTable(db, ifNotExists);
        cy_flavor_delDao.createTable(db, ifNotExists);
        cy_iteminfo_delDao.createTable(db, ifNotExists);
        cy_makeinfo_delDao.createTable(db, ifNotExists);
        cy_makeitem_delDao.createTable(db, ifNotExists);
        cy_maketype_delDao.createTable(db, ifNotExists);
        cy_without_delDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirror of createAllTables: each DAO's static dropTable issues a DROP statement for its
        // table. With ifExists true an absent table is skipped, so the call also works on a file
        // created under an older list that lacked some of these tables. With false, the first
        // missing table throws and every table listed after it stays in place. Dropping removes
        // the rows along with the structure, so nothing here keeps any data.
        bi_apppaytypeDao.dropTable(db, ifExists);
        bi_areaDao.dropTable(db, ifExists);
        bi_barcodeDao.dropTable(db, ifExists);
        bi_barcode_sizeDao.dropTable(db, ifExists);
        bi_branchDao.dropTable(db, ifExists);
        bi_branchitem_detailDao.dropTable(db, ifExists);
        bi_branchitem_masterDao.dropTable(db, ifExists);
        bi_brandDao.dropTable(db, ifExists);
        bi_clsDao.dropTable(db, ifExists);
        bi_cookprn_detailDao.dropTable(db, ifExists);
        bi_cookprn_masterDao.dropTable(db, ifExists);
        bi_itemDao.dropTable(db, ifExists);
        bi_item_branchprcDao.dropTable(db, ifExists);
        bi_item_prcDao.dropTable(db, ifExists);
        bi_labelDao.dropTable(db, ifExists);
        bi_labelitemDao.dropTable(db, ifExists);
        bi_nummemoDao.dropTable(db, ifExists);
        bi_nummemo_itemDao.dropTable(db, ifExists);
        bi_payinfoDao.dropTable(db, ifExists);
        bi_propDao.dropTable(db, ifExists);
        bi_prop_itemDao.dropTable(db, ifExists);
        bi_prop_listDao.dropTable(db, ifExists);
        bi_sizeDao.dropTable(db, ifExists);
        bi_size_itemDao.dropTable(db, ifExists);
        bi_size_listDao.dropTable(db, ifExists);
        bi_strmemoDao.dropTable(db, ifExists);
        bi_strmemo_itemDao.dropTable(db, ifExists);
        bi_supDao.dropTable(db, ifExists);
        bi_supclsDao.dropTable(db, ifExists);
        bi_timeframe_itemDao.dropTable(db, ifExists);
        bi_unitDao.dropTable(db, ifExists);
        bi_webclsDao.dropTable(db, ifExists);
        bi_webcls_itemDao.dropTable(db, ifExists);
        bi_websrvDao.dropTable(db, ifExists);
        bi_websrv_itemDao.dropTable(db, ifExists);
        bi_apppaytype_delDao.dropTable(db, ifExists);
        bi_area_delDao.dropTable(db, ifExists);
        bi_barcode_delDao.dropTable(db, ifExists);
        bi_barcode_size_delDao.dropTable(db, ifExists);
        bi_branch_delDao.dropTable(db, ifExists);
        bi_branchitem_detail_delDao.dropTable(db, ifExists);
        bi_branchitem_master_delDao.dropTable(db, ifExists);
        bi_brand_delDao.dropTable(db, ifExists);
        bi_cls_delDao.dropTable(db, ifExists);
        bi_cookprn_detail_delDao.dropTable(db, ifExists);
        bi_cookprn_master_delDao.dropTable(db, ifExists);
        bi_item_branchprc_delDao.dropTable(db, ifExists);
        bi_item_delDao.dropTable(db, ifExists);
        bi_item_prc_delDao.dropTable(db, ifExists);
        bi_label_delDao.dropTable(db, ifExists);
        bi_labelitem_delDao.dropTable(db, ifExists);
        bi_nummemo_delDao.dropTable(db, ifExists);
        bi_nummemo_item_delDao.dropTable(db, ifExists);
        bi_payinfo_delDao.dropTable(db, ifExists);
        bi_prop_delDao.dropTable(db, ifExists);
        bi_prop_item_delDao.dropTable(db, ifExists);
        bi_prop_list_delDao.dropTable(db, ifExists);
        bi_size_delDao.dropTable(db, ifExists);
        bi_size_item_delDao.dropTable(db, ifExists);
        bi_size_list_delDao.dropTable(db, ifExists);
        bi_strmemo_delDao.dropTable(db, ifExists);
        bi_strmemo_item_delDao.dropTable(db, ifExists);
        bi_sup_delDao.dropTable(db, ifExists);
        bi_supcls_delDao.dropTable(db, ifExists);
        bi_timeframe_item_delDao.dropTable(db, ifExists);
        bi_unit_delDao.dropTable(db, ifExists);
        bi_webcls_item_delDao.dropTable(db, ifExists);
        bi_websrv_delDao.dropTable(db, ifExists);
        bi_websrv_item_delDao.dropTable(db, ifExists);
        cm_transDao.dropTable(db, ifExists);
        VPayDataDao.dropTable(db, ifExists);
        barcode_detailDao.dropTable(db, ifExists);
        barcode_masterDao.dropTable(db, ifExists);
        cy_print_schemeDao.dropTable(db, ifExists);
        HisenseConfigDao.dropTable(db, ifExists);
        up_dataDao.dropTable(db, ifExists);
        local_bi_item_sortDao.dropTable(db, ifExists);
        local_sale_top_operationDao.dropTable(db, ifExists);
        vpay_configDao.dropTable(db, ifExists);
        fast_food_pay_typeDao.dropTable(db, ifExists);
        payment_typeDao.dropTable(db, ifExists);
        pos_doudisp_detailDao.dropTable(db, ifExists);
        pos_doudisp_masterDao.dropTable(db, ifExists);
        pos_grant_operDao.dropTable(db, ifExists);
        pos_localsetupDao.dropTable(db, ifExists);
        pos_workinfoDao.dropTable(db, ifExists);
        pos_ycdataDao.dropTable(db, ifExists);
        pos_custDao.dropTable(db, ifExists);
        pos_deal_totDao.dropTable(db, ifExists);
        pos_detailDao.dropTable(db, ifExists);
        pos_detail_moreDao.dropTable(db, ifExists);
        pos_detail_retDao.dropTable(db, ifExists);
        pos_masterDao.dropTable(db, ifExists);
        pos_payDao.dropTable(db, ifExists);
        pos_settle_pay_typeDao.dropTable(db, ifExists);
        pos_t_operator_logParamDao.dropTable(db, ifExists);
        pos_t_sheetnoDao.dropTable(db, ifExists);
        sa_t_data_grantDao.dropTable(db, ifExists);
        save_invent_initDao.dropTable(db, ifExists);
        save_invent_init_listDao.dropTable(db, ifExists);
        save_operatorDao.dropTable(db, ifExists);
        local_spec_brandDao.dropTable(db, ifExists);
        local_spec_clsDao.dropTable(db, ifExists);
        local_spec_itemDao.dropTable(db, ifExists);
        spec_otoresult_giveDao.dropTable(db, ifExists);
        spec_otoresult_itemgroupDao.dropTable(db, ifExists);
        spec_pack_branchDao.dropTable(db, ifExists);
        spec_pack_itemDao.dropTable(db, ifExists);
        spec_pack_masterDao.dropTable(db, ifExists);
        spec_pack_vipDao.dropTable(db, ifExists);
        spec_result_branchDao.dropTable(db, ifExists);
        spec_result_brandDao.dropTable(db, ifExists);
        spec_result_clsDao.dropTable(db, ifExists);
        spec_result_itemDao.dropTable(db, ifExists);
        spec_result_totdetailDao.dropTable(db, ifExists);
        spec_result_totmasterDao.dropTable(db, ifExists);
        spec_result_vipDao.dropTable(db, ifExists);
        sys_grant_android_delDao.dropTable(db, ifExists);
        sys_grant_delDao.dropTable(db, ifExists);
        sys_oper_branchlist_delDao.dropTable(db, ifExists);
        sys_oper_delDao.dropTable(db, ifExists);
        sys_role_delDao.dropTable(db, ifExists);
        sys_codeDao.dropTable(db, ifExists);
        sys_dealDao.dropTable(db, ifExists);
        sys_deal_detailDao.dropTable(db, ifExists);
        sys_grantDao.dropTable(db, ifExists);
        sys_grant_androidDao.dropTable(db, ifExists);
        sys_operDao.dropTable(db, ifExists);
        sys_oper_branchlistDao.dropTable(db, ifExists);
        sys_roleDao.dropTable(db, ifExists);
        sys_systemDao.dropTable(db, ifExists);
        sys_system_branchDao.dropTable(db, ifExists);
        sys_versionDao.dropTable(db, ifExists);
        sys_vip_rechargeDao.dropTable(db, ifExists);
        testBeanDao.dropTable(db, ifExists);
        vip_integralsetupDao.dropTable(db, ifExists);
        cy_flavorDao.dropTable(db, ifExists);
        cy_flavor_itemDao.dropTable(db, ifExists);
        cy_iteminfoDao.dropTable(db, ifExists);
        cy_makeinfoDao.dropTable(db, ifExists);
        cy_makeitemDao.dropTable(db, ifExists);
        cy_maketypeDao.dropTable(db, ifExists);
        cy_posdetailDao.dropTable(db, ifExists);
        cy_posdetail_kwzfDao.dropTable(db, ifExists);
        cy_posmasterDao.dropTable(db, ifExists);
        cy_withoutDao.dropTable(db, ifExists);
        cy_flavor_delDao.dropTable(db, ifExists);
        cy_iteminfo_delDao.dropTable(db, ifExists);
        cy_makeinfo_delDao.dropTable(db, ifExists);
        cy_makeitem_delDao.dropTable(db, ifExists);
        cy_maketype_delDao.dropTable(db, ifExists);
        cy_without_delDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is what triggers the helper's onCreate on a new file, or
        // DevOpenHelper.onUpgrade on a file stored at an older version, so by the time DaoMaster
        // is built the tables match this schema. name is the database file name given to
        // SQLiteOpenHelper; under SQLiteOpenHelper's rules a null name gives an in-memory
        // database. Each call builds a new helper and opens the database again.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // Wraps the already open Database, so the constructor below registers every DAO class
        // against it.
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the default Session identity scope from newSession().
        return daoMaster.newSession();
    }
    
    /**
     * Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase and delegates to the other
     * constructor, so the rest of the setup sees only the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // super stores db and the schema version and sets up daoConfigMap, so it has to run before
        // any registerDaoClass call puts an entry into that map.
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds one DaoConfig per class from the DAO's table name and column
        // properties and stores it in daoConfigMap, keyed by that class. This runs once per
        // DaoMaster, so every session made from this master starts from the same registered
        // configs instead of reading the metadata again.
        registerDaoClass(bi_apppaytypeDao.class);
        registerDaoClass(bi_areaDao.class);
        registerDaoClass(bi_barcodeDao.class);
        registerDaoClass(bi_barcode_sizeDao.class);
        registerDaoClass(bi_branchDao.class);
        registerDaoClass(bi_branchitem_detailDao.class);
        registerDaoClass(bi_branchitem_masterDao.class);
        registerDaoClass(bi_brandDao.class);
        registerDaoClass(bi_clsDao.class);
        registerDaoClass(bi_cookprn_detailDao.class);
        registerDaoClass(bi_cookprn_masterDao.class);
        registerDaoClass(bi_itemDao.class);
        registerDaoClass(bi_item_branchprcDao.class);
        registerDaoClass(bi_item_prcDao.class);
        registerDaoClass(bi_labelDao.class);
        registerDaoClass(bi_labelitemDao.class);
        registerDaoClass(bi_nummemoDao.class);
        registerDaoClass(bi_nummemo_itemDao.class);
        registerDaoClass(bi_payinfoDao.class);
        registerDaoClass(bi_propDao.class);
        registerDaoClass(bi_prop_itemDao.class);
        registerDaoClass(bi_prop_listDao.class);
        registerDaoClass(bi_sizeDao.class);
        registerDaoClass(bi_size_itemDao.class);
        registerDaoClass(bi_size_listDao.class);
        registerDaoClass(bi_strmemoDao.class);
        registerDaoClass(bi_strmemo_itemDao.class);
        registerDaoClass(bi_supDao.class);
        registerDaoClass(bi_supclsDao.class);
        registerDaoClass(bi_timeframe_itemDao.class);
        registerDaoClass(bi_unitDao.class);
        registerDaoClass(bi_webclsDao.class);
        registerDaoClass(bi_webcls_itemDao.class);
        registerDaoClass(bi_websrvDao.class);
        registerDaoClass(bi_websrv_itemDao.class);
        registerDaoClass(bi_apppaytype_delDao.class);
        registerDaoClass(bi_area_delDao.class);
        registerDaoClass(bi_barcode_delDao.class);
        registerDaoClass(bi_barcode_size_delDao.class);
        registerDaoClass(bi_branch_delDao.class);
        registerDaoClass(bi_branchitem_detail_delDao.class);
        registerDaoClass(bi_branchitem_master_delDao.class);
        registerDaoClass(bi_brand_delDao.class);
        registerDaoClass(bi_cls_delDao.class);
        registerDaoClass(bi_cookprn_detail_delDao.class);
        registerDaoClass(bi_cookprn_master_delDao.class);
        registerDaoClass(bi_item_branchprc_delDao.class);
        registerDaoClass(bi_item_delDao.class);
        registerDaoClass(bi_item_prc_delDao.class);
        registerDaoClass(bi_label_delDao.class);
        registerDaoClass(bi_labelitem_delDao.class);
        registerDaoClass(bi_nummemo_delDao.class);
        registerDaoClass(bi_nummemo_item_delDao.class);
        registerDaoClass(bi_payinfo_delDao.class);
        registerDaoClass(bi_prop_delDao.class);
        registerDaoClass(bi_prop_item_delDao.class);
        registerDaoClass(bi_prop_list_delDao.class);
        registerDaoClass(bi_size_delDao.class);
        registerDaoClass(bi_size_item_delDao.class);
        registerDaoClass(bi_size_list_delDao.class);
        registerDaoClass(bi_strmemo_delDao.class);
        registerDaoClass(bi_strmemo_item_delDao.class);
        registerDaoClass(bi_sup_delDao.class);
        registerDaoClass(bi_supcls_delDao.class);
        registerDaoClass(bi_timeframe_item_delDao.class);
        registerDaoClass(bi_unit_delDao.class);
        registerDaoClass(bi_webcls_item_delDao.class);
        registerDaoClass(bi_websrv_delDao.class);
        registerDaoClass(bi_websrv_item_delDao.class);
        registerDaoClass(cm_transDao.class);
        registerDaoClass(VPayDataDao.class);
        registerDaoClass(barcode_detailDao.class);
        registerDaoClass(barcode_masterDao.class);
        registerDaoClass(cy_print_schemeDao.class);
        registerDaoClass(HisenseConfigDao.class);
        registerDaoClass(up_dataDao.class);
        registerDaoClass(local_bi_item_sortDao.class);
        registerDaoClass(local_sale_top_operationDao.class);
        registerDaoClass(vpay_configDao.class);
        registerDaoClass(fast_food_pay_typeDao.class);
        registerDaoClass(payment_typeDao.class);
        registerDaoClass(pos_doudisp_detailDao.class);
        registerDaoClass(pos_doudisp_masterDao.class);
        registerDaoClass(pos_grant_operDao.class);
        registerDaoClass(pos_localsetupDao.class);
        registerDaoClass(pos_workinfoDao.class);
        registerDaoClass(pos_ycdataDao.class);
        registerDaoClass(pos_custDao.class);
        registerDaoClass(pos_deal_totDao.class);
        registerDaoClass(pos_detailDao.class);
        registerDaoClass(pos_detail_moreDao.class);
        registerDaoClass(pos_detail_retDao.class);
        registerDaoClass(pos_masterDao.class);
        registerDaoClass(pos_payDao.class);
        registerDaoClass(pos_settle_pay_typeDao.class);
        registerDaoClass(pos_t_operator_logParamDao.class);
        registerDaoClass(pos_t_sheetnoDao.class);
        registerDaoClass(sa_t_data_grantDao.class);
        registerDaoClass(save_invent_initDao.class);
        registerDaoClass(save_invent_init_listDao.class);
        registerDaoClass(save_operatorDao.class);
        registerDaoClass(local_spec_brandDao.class);
        registerDaoClass(local_spec_clsDao.class);
        registerDaoClass(local_spec_itemDao.class);
        registerDaoClass(spec_otoresult_giveDao.class);
        registerDaoClass(spec_otoresult_itemgroupDao.class);
        registerDaoClass(spec_pack_branchDao.class);
        registerDaoClass(spec_pack_itemDao.class);
        registerDaoClass(spec_pack_masterDao.class);
        registerDaoClass(spec_pack_vipDao.class);
        registerDaoClass(spec_result_branchDao.class);
        registerDaoClass(spec_result_brandDao.class);
        registerDaoClass(spec_result_clsDao.class);
        registerDaoClass(spec_result_itemDao.class);
        registerDaoClass(spec_result_totdetailDao.class);
        registerDaoClass(spec_result_totmasterDao.class);
        registerDaoClass(spec_result_vipDao.class);
        registerDaoClass(sys_grant_android_delDao.class);
        registerDaoClass(sys_grant_delDao.class);
        registerDaoClass(sys_oper_branchlist_delDao.class);
        registerDaoClass(sys_oper_delDao.class);
        registerDaoClass(sys_role_delDao.class);
        registerDaoClass(sys_codeDao.class);
        registerDaoClass(sys_dealDao.class);
        registerDaoClass(sys_deal_detailDao.class);
        registerDaoClass(sys_grantDao.class);
        registerDaoClass(sys_grant_androidDao.class);
        registerDaoClass(sys_operDao.class);
        registerDaoClass(sys_oper_branchlistDao.class);
        registerDaoClass(sys_roleDao.class);
        registerDaoClass(sys_systemDao.class);
        registerDaoClass(sys_system_branchDao.class);
        registerDaoClass(sys_versionDao.class);
        registerDaoClass(sys_vip_rechargeDao.class);
        registerDaoClass(testBeanDao.class);
        registerDaoClass(vip_integralsetupDao.class);
        registerDaoClass(cy_flavorDao.class);
        registerDaoClass(cy_flavor_itemDao.class);
        registerDaoClass(cy_iteminfoDao.class);
        registerDaoClass(cy_makeinfoDao.class);
        registerDaoClass(cy_makeitemDao.class);
        registerDaoClass(cy_maketypeDao.class);
        registerDaoClass(cy_posdetailDao.class);
        registerDaoClass(cy_posdetail_kwzfDao.class);
        registerDaoClass(cy_posmasterDao.class);
        registerDaoClass(cy_withoutDao.class);
        registerDaoClass(cy_flavor_delDao.class);
        registerDaoClass(cy_iteminfo_delDao.class);
        registerDaoClass(cy_makeinfo_delDao.class);
        registerDaoClass(cy_makeitem_delDao.class);
        registerDaoClass(cy_maketype_delDao.class);
        registerDaoClass(cy_without_delDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes the DaoSession cache entities by key, so loading the same row twice
        // within one session returns the same object, and a change made to it is visible to every
        // code path that holds that object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope. IdentityScopeType.None turns off the cache, so each
        // load builds a fresh object; that avoids reusing an instance after its row was changed
        // outside this session, at the cost of creating more objects.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)};
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Asks SQLiteOpenHelper to bring the file named name to SCHEMA_VERSION; no cursor factory
         * is given, so the default cursors are used.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as above, but with a CursorFactory that SQLiteOpenHelper uses to build query
         * cursors; a null factory means default cursors.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is 0, that is, on a new file.
         * It runs inside a transaction that SQLiteOpenHelper commits only if this returns
         * normally, so if one createTable throws, the tables made before it are rolled back too.
         * OpenHelper leaves onUpgrade to subclasses such as DevOpenHelper.
         */
        @Override
        public void onCreate(Database db) {
            // Logs at info level under the greenDAO tag before any table exists, so the log
            // records which schema version a new file was built with.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here: on a new file no table exists yet, so plain CREATE statements
            // cannot collide.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses the OpenHelper constructor without a factory, so the default cursors are used.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * factory passes through OpenHelper unchanged to SQLiteOpenHelper.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Uses oldVersion and newVersion only in the log line. Any upgrade, say from 45 to 46,
         * drops every listed table and recreates it empty, so all stored rows are lost.
         * SQLiteOpenHelper runs this inside its upgrade transaction, so a throw partway through
         * rolls back to the old tables and leaves the stored version unchanged.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Logs both versions before anything is dropped, so a log shows which upgrade wiped
            // the data.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables the older file never had, for example one whose DAO
            // joined these lists only in the newer version; with false, the first such table would
            // throw and abort the whole upgrade.
            dropAllTables(db, true);
            // Rebuilds through OpenHelper.onCreate, whose plain CREATE statements succeed only
            // because the drop above removed each listed table first.
            onCreate(db);
        }
    }

}
