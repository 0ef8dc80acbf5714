/*
 * Provides the shared base for promotion pricing. Subclasses set the branch, member and item
 * fields; findSpecItem picks the promotion tiers that apply to an item right now, and the
 * extracted helpers write the chosen price onto sale lines. Lookup starts from the day's
 * local_spec_item schedule, then loads matching spec_result_item rows and filters them through
 * isMeetConditions. Pricing changes each bi_item's unit in place, replacing its sale price and
 * attaching a local_spec record.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.corelibrary.util.TimeUtil;
import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.dao.db.spec_result_branchDao;
import com.lorrelin.sqllibrary.dao.db.spec_result_itemDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_unit;
import com.lorrelin.sqllibrary.data.spec.local_spec;
import com.lorrelin.sqllibrary.data.spec.local_spec_item;
import com.lorrelin.sqllibrary.data.spec.spec_result;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 促销计算的公共部分：当前门店、会员、商品，取商品的促销档次
 */
public abstract class BaseSpecManager {
    /**
     * Branch code compared with spec_result_branch.Branch_jg and passed to every new unit built
     * here.
     */
    protected String branch_jg;
    /**
     * Current member, or null when none; member-only promotions are rejected while it is null.
     */
    protected vip_info vip;
    protected bi_item item;
    protected Map<String, List<local_spec>> dataMap;

    /**
     * Resets member and item only; branch_jg and dataMap keep their values.
     */
    public void clearCache() {
        vip = null;
        item = null;
    }

    /**
     * 商品今天、此刻有效的某类促销（4全单 5赠品 8阶梯...）的各档次，按门槛升序。
     * single为true取单品促销(group_id为0)，否则取组合促销
     */
    protected List<spec_result_item> findSpecItem(bi_item bi, boolean single, int specType) {
        // The date selects schedule rows built by LocalSpecSchedule; the HH:mm:ss time is compared
        // as text against each tier's start and end times.
        String date = TimeUtil.getTime("yyyy-MM-dd");
        String time = TimeUtil.getTime("HH:mm:ss");
        for (local_spec_item local : DaoUtils.getLocalSpecItemManager().queryItem(bi.getItem_id(), date)) {
            if (local.getSpec_type() != specType) continue;
            // Group_id 0 marks single-item tiers, and any other value marks combination tiers;
            // rows come lowest Pass_value first.
            List<spec_result_item> rows = DaoManager.getInstance().getDaoSession().getSpec_result_itemDao().queryBuilder()
                    .where(Properties.Item_id.eq(bi.getItem_id()), Properties.Spec_id.eq(local.getSpec_id()),
                            single ? Properties.Group_id.eq(0) : Properties.Group_id.notEq(0),
                            Properties.Start_time.le(time), Properties.End_time.ge(time))
                    .orderAsc(Properties.Pass_value).list();
            List<spec_result_item> result = new ArrayList<>();
            for (spec_result_item row : rows) if (isMeetConditions(row)) result.add(row);
            // The first scheduled promotion of this type that has at least one qualifying tier
            // wins, and later ones are not examined.
            if (!result.isEmpty()) return result;
        }
        // Returns an empty list, never null, when nothing applies.
        return new ArrayList<>();
    }

    /** 会员专享需有会员；指定门店时本门店须在促销门店中 */
    protected boolean isMeetConditions(spec_result r) {
        if (r.getVip_flag() == 1 && vip == null) return false;
        if (r.getBranch_flag() == 1) {
            // A branch-restricted promotion applies only if a spec_result_branch row pairs this
            // spec_id with branch_jg.
            return DaoManager.getInstance().getDaoSession().getSpec_result_branchDao().queryBuilder()
                    .where(spec_result_branchDao.Properties.Spec_id.eq(r.getSpec_id()), spec_result_branchDao.Properties.Branch_jg.eq(branch_jg))
                    .count() > 0;
        }
        return true;
    }

    /** 按比例分摊：各行售价乘以percent，合计即为finalMoney */
    protected void extracted(List<spec_result_item> specs, List<bi_item> items, double percent, double finalMoney, int prcType) {
        MyLog.Companion.i("促销分摊后合计：" + finalMoney);
        // finalMoney is only logged; the prices come from the four-argument overload.
        extracted(specs, items, percent, prcType);
    }

    /** 各行按折扣率percent计价 */
    protected void extracted(List<spec_result_item> specs, List<bi_item> items, double percent, int prcType) {
        // Every line uses the first spec, so specs must hold at least one row; e.g. a sale price
        // of 10.00 with percent 0.8 becomes 8.00.
        for (bi_item bi : items) extractedSingle(specs.get(0), bi, prcType, bi.getUnit().getSale_prc() * percent);
    }

    /** 一行按促销价price计价，记下所用促销 */
    protected void extractedSingle(spec_result_item spec, bi_item bi, int prcType, double price) {
        local_spec ls = new local_spec(bi.getItem_id(), spec.getSpec_id(), spec.getSpec_name());
        ls.setPrice(price);
        ls.setResult(spec);
        ls.setType(spec.getType());
        // The price overwrites sale_prc, so a later extracted call multiplies the already reduced
        // price again.
        bi.getUnit().setSale_prc(price);
        bi.getUnit().setSpec(ls);
        bi.getUnit().setPrcType(prcType);
    }

    /** 拆出一件：复制商品，单位另建，数量为1 */
    protected bi_item biItemClone(bi_item bi) {
        bi_item c = bi.clone();
        // The copy gets its own new unit, so repricing the single piece leaves the original line's
        // unit untouched.
        c.setUnit(new bi_item_unit(c, bi.getUnit().getUnit_id(), branch_jg));
        c.setAmount(1);
        return c;
    }

    /** 同一商品的新行（基本单位） */
    protected bi_item getNewItem(int itemId) {
        // Reloads the item by id and gives it a fresh unit for its own unit_id and branch_jg.
        bi_item c = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId);
        c.setUnit(new bi_item_unit(c, c.getUnit_id(), branch_jg));
        return c;
    }
}
