/*
 * Turns bundle records from spec_pack_master into single sellable bi_item lines. specToItemSale
 * finds bundles for a barcode whose date range covers now and returns the first one that passes
 * the branch and member checks; specByItemIDToItem rebuilds a bundle by item id without those
 * checks. toItem builds the line only from the master's own prices. The lazily created singleton
 * holds no state and fetches the DAO session on each call.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.dao.db.DaoSession;
import com.lorrelin.sqllibrary.dao.db.spec_pack_branchDao;
import com.lorrelin.sqllibrary.dao.db.spec_pack_masterDao.Properties;
import com.lorrelin.sqllibrary.dao.db.spec_pack_vipDao;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_unit;
import com.lorrelin.sqllibrary.data.spec.spec_pack_master;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.List;

/**
 * 套装（N品组成）：按套装条码或商品id转成可销售的商品
 */
public class SpecPackManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile SpecPackManager instance;

    public static SpecPackManager getInstance() {
        if (instance == null) {
            synchronized (SpecPackManager.class) {
                if (instance == null) instance = new SpecPackManager();
            }
        }
        return instance;
    }

    /** 条码对应的有效套装，本门店、会员条件不满足或不存在时为null */
    public bi_item specToItemSale(String barcode, vip_info vip) {
        // Start_date and End_date are compared with epoch milliseconds, so now must lie inside
        // both bounds inclusive.
        long now = System.currentTimeMillis();
        List<spec_pack_master> list = session().getSpec_pack_masterDao().queryBuilder()
                .where(Properties.Item_barcode.eq(barcode), Properties.Start_date.le(now), Properties.End_date.ge(now)).list();
        for (spec_pack_master master : list) {
            // A member-only bundle needs a non-null vip; a bundle with no spec_pack_vip rows sells
            // to anyone.
            if (inBranch(master.getSpec_id()) && (vip != null || !forVip(master.getSpec_id()))) return toItem(master);
        }
        return null;
    }

    /** 按套装商品id还原（退货、取单） */
    public bi_item specByItemIDToItem(int itemId) {
        // No date, branch or member check, so an expired bundle is still found; with several
        // matches, whichever row the query returns first is used.
        List<spec_pack_master> list = session().getSpec_pack_masterDao().queryBuilder().where(Properties.Item_id.eq(itemId)).limit(1).list();
        return list.isEmpty() ? null : toItem(list.get(0));
    }

    /** 没有门店限制或本门店在其中 */
    private boolean inBranch(int specId) {
        // An empty branch list means every branch; otherwise Parameters.BranchNo must appear in
        // it, so BranchNo has to be set first.
        long all = session().getSpec_pack_branchDao().queryBuilder().where(spec_pack_branchDao.Properties.Spec_id.eq(specId)).count();
        return all == 0 || session().getSpec_pack_branchDao().queryBuilder().where(spec_pack_branchDao.Properties.Spec_id.eq(specId),
                spec_pack_branchDao.Properties.Branch_jg.eq(Parameters.BranchNo)).count() > 0;
    }

    /** 仅限会员 */
    private boolean forVip(int specId) {
        return session().getSpec_pack_vipDao().queryBuilder().where(spec_pack_vipDao.Properties.Spec_id.eq(specId)).count() > 0;
    }

    private bi_item toItem(spec_pack_master master) {
        // The line is marked as a bundle, has one unit named 套 with factor 1, and uses pos price
        // as both original and sale price, with the vip price kept apart.
        bi_item item = new bi_item();
        item.setItem_id(master.getItem_id());
        item.setItem_name(master.getSpec_name());
        item.setItem_barcode(master.getItem_barcode());
        item.setSpecPack(true);
        bi_item_unit unit = new bi_item_unit();
        unit.setUnit_name("套");
        unit.setUnit_factor(1.0);
        unit.setPos_prc(master.getPos_prc());
        unit.setOrg_prc(master.getPos_prc());
        unit.setSale_prc(master.getPos_prc());
        unit.setVip_prc(master.getVip_prc());
        // spec_id on the unit links the line back to its bundle.
        unit.setSpec_id(master.getSpec_id());
        item.setUnit(unit);
        item.setAmount(1);
        return item;
    }

    private static DaoSession session() {
        return DaoManager.getInstance().getDaoSession();
    }
}
