/*
 * Prices one sale line from local automatic promotions. priceCalculation stores the line, member
 * and privilege in fields that the lookup helpers read. On a cache miss it collects item-, class-
 * and brand-level offers active for the current date and time, plus a member or privilege price
 * when a member is given. It sorts the list and caches it under "item_id=unit_id". SpecCalculation
 * applies the first entry, or, for a quantity-limited type-0 offer, splits the matching lines of
 * the caller's list into priced pieces. The cache resets when the list holds exactly one line or
 * clearCache runs.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.corelibrary.util.TimeUtil;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_prc;
import com.lorrelin.sqllibrary.data.spec.local_spec;
import com.lorrelin.sqllibrary.data.spec.local_spec_brand;
import com.lorrelin.sqllibrary.data.spec.local_spec_cls;
import com.lorrelin.sqllibrary.data.spec.local_spec_item;
import com.lorrelin.sqllibrary.data.spec.spec_result;
import com.lorrelin.sqllibrary.data.spec.spec_result_brand;
import com.lorrelin.sqllibrary.data.spec.spec_result_cls;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.vip.VipPrivilege;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.manager.WipeZeroManager;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.sqllibrary.util.SortUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 描述：自动营销活动价格处理
 */
public class SpecPriceManager extends BaseSpecManager {

    //使用volatile修饰实例化对象，是考虑当使用双重检查锁多线程问题时，有可能出现的DCL失效问题
    private volatile static SpecPriceManager specPriceManager = null;

    /**
     * Private, so getInstance is the only way to create the instance; branch_jg is taken from
     * Parameters.BranchNo once, at creation.
     */
    private SpecPriceManager(){
        branch_jg = Parameters.BranchNo;
    }

    public static SpecPriceManager getInstance() {
        if (specPriceManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (SpecPriceManager.class) {
                if (specPriceManager == null) {
                    specPriceManager = new SpecPriceManager();
                }
            }
        }
        return specPriceManager;
    }

    @Override
    public void clearCache() {
        // Drops the cached offer lists and the per-call context, so the next priceCalculation
        // queries the database again.
        MyLog.Companion.i("促销缓存清除clearCache");

        //清除已取到的政策信息
        if (dataMap != null){
            dataMap.clear();
            dataMap = null;
        }
        vipPrivilege = null;
        vip = null;
        item = null;


    }

    //处理政策，第一个参数是需要处理SPEC的商品，第二个参数是全部商品信息，第三个是会员信息，第四个是商品对应的会员特权信息
    public boolean priceCalculation(bi_item item, List<bi_item> items, vip_info vip, VipPrivilege vipPrivilege) {
        // True only when an offer was applied to the line or its split pieces.
        boolean isCalculation = false;
        //套装商品及价格类型为-1、1、2的商品不参与处理
        if(item.isSpecPack() || item.getUnit().getPrcType() == -1 || item.getUnit().getPrcType() == 1 || item.getUnit().getPrcType() == 2){
            return false;
        }
        // These fields must be set before the lookups below, because localItem, localCls,
        // localBrand, limitedTimeOffer and moreSpecCalculation read them rather than taking
        // parameters.
        this.vip = vip;

        this.item = item;

        this.vipPrivilege = vipPrivilege;

        //第一个商品时清除缓存
        if(items.size() == 1){
            if(dataMap != null){
                MyLog.Companion.i("促销缓存清除_第一个商品");

                // A one-line list is treated as the start of a new sale, so offer lists cached for
                // an earlier sale or an earlier time are not reused.
                dataMap = null;
            }
        }
        if(dataMap == null){
            dataMap = new HashMap<>();
        }

        //如果缓存中没有该商品的促销信息，开始获取计算，否则直接从缓存中取值
        if(!dataMap.containsKey(item.getItem_id()+"="+item.getUnit().getUnit_id())){
            // The date filters the link tables by day; the time filters the result tables by time
            // of day.
            String date = TimeUtil.getTime("yyyy-MM-dd");
            String time = TimeUtil.getTime("HH:mm:ss");
            List<local_spec> specs = new ArrayList<>();
            //获取货号级别促销信息
            localItem(date,time, specs);
            //获取类别级别促销信息
            localCls(date,time, specs);
            //获取品牌级别促销信息
            localBrand(date,time, specs);
            //如果存在会员信息，需要处理会员类的特价
            if(vip != null){
                getVipPrcSpec(item, specs);
            }

            // The order after sorting decides the winner, because SpecCalculation looks at element
            // 0 first.
            SortUtil.specSort(specs);
            dataMap.put(item.getItem_id()+"="+item.getUnit().getUnit_id(), specs);
        }

        // The entry was either present or just put, so it is never null here; an empty list makes
        // SpecCalculation return false.
        isCalculation = SpecCalculation(Objects.requireNonNull(dataMap.get(item.getItem_id() + "=" + item.getUnit().getUnit_id())),items);
        return isCalculation;

    }

    //处理会员特权信息，vip_prc属于会员基础特价，会员类型特权属于基础特权
    private void getVipPrcSpec(bi_item item, List<local_spec> specs) {
        // Without a privilege, a non-zero unit vip_prc becomes an entry with spec_id -1, which
        // SpecCalculation turns into price type -2 instead of reading a result type.
        if(vipPrivilege == null){
            if(item.getUnit().getVip_prc() - 0.0 != 0.0){
                local_spec ms = new local_spec(item.getItem_id(), -1, "会员特价");
                ms.setPrice(item.getUnit().getVip_prc());
                specs.add(ms);
            }
        }else{
            // With a privilege, the stored price row is loaded and prc_type picks the column,
            // which is then scaled by zk_rate. For example, prc_type 3 with pos_prc 10.0 and
            // zk_rate 0.9 gives 9.0. A missing row, prc_type 0, an unlisted type or a zero column
            // adds nothing.
            bi_item_prc bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item.getItem_id(),item.getUnit().getUnit_id());
            if(bi_item_prc == null){
                return;
            }
            double price = 0.0;
            switch (vipPrivilege.getPrc_type()){
                case 1:
                    price = bi_item_prc.getIn_prc();
                    break;
                case 2:
                    price = bi_item_prc.getPf_prc();
                    break;
                case 3:
                    price = bi_item_prc.getPos_prc();
                    break;
                case 4:
                    price = bi_item_prc.getVip_prc();
                    break;
                case 5:
                    price = bi_item_prc.getDisp_prc();
                    break;
                case 6:
                    price = bi_item_prc.getPs_prc();
                    break;
                case 7:
                    price = bi_item_prc.getOto_prc();
                    break;
                case 11:
                    price = bi_item_prc.getOther_prc1();
                    break;
                case 12:
                    price = bi_item_prc.getOther_prc2();
                    break;
                case 13:
                    price = bi_item_prc.getOther_prc3();
                    break;
                case 14:
                    price = bi_item_prc.getOther_prc4();
                    break;
                case 15:
                    price = bi_item_prc.getOther_prc5();
                    break;
                case 16:
                    price = bi_item_prc.getOther_prc6();
                    break;
                case 17:
                    price = bi_item_prc.getOther_prc7();
                    break;
                case 18:
                    price = bi_item_prc.getOther_prc8();
                    break;
                case 19:
                    price = bi_item_prc.getOther_prc9();
                    break;
                case 0:
                default:
                    break;
            }
            if(price != 0.0){
                price = price * vipPrivilege.getZk_rate();
                local_spec ms = new local_spec(item.getItem_id(), -1, "会员特权"+vipPrivilege.getPriv_name());
                ms.setPrice(price);
                specs.add(ms);
            }
        }

    }

    private boolean SpecCalculation(List<local_spec> specs, List<bi_item> items) {

        MyLog.Companion.i("specs = " + specs.toString());
        // An empty list leaves the line unchanged and reports false.
        if (CheckUtil.INSTANCE.isEmpty(specs)) {
            return false;
        }

        // When the top offer has a non-zero limit_qty and type 0, quantities must be split.
        // Otherwise the whole line simply takes that offer's price.
        double spec_sum = specs.get(0).getLimit_qty();

        if (spec_sum - 0.0 != 0.0 && specs.get(0).getType() == 0) {
            moreSpecCalculation(specs,items);
        }else {

            local_spec spec = specs.get(0);

            item.getUnit().setSale_prc(spec.getPrice());
            item.getUnit().setSpec(spec);

            if (spec.getSpec_id() == -1) {
                item.getUnit().setPrcType(-2);
            } else {
                item.getUnit().setPrcType(spec.getResult().getSpec_type());
            }
        }
        return true;
    }

    private void moreSpecCalculation(List<local_spec> specs, List<bi_item> items) {

        // Sums the quantity of every line with the same item_id whose unit_id equals its unit's
        // unit_id and whose price type is not -1, 1 or 2. These are the same lines the removal
        // loop below deletes.
        double sum = 0.0;
        for (int i=0;i< items.size();i++){
            if (items.get(i).getItem_id() == item.getItem_id()) {
                if(items.get(i).getUnit_id() == items.get(i).getUnit().getUnit_id() && items.get(i).getUnit().getPrcType() != -1 && items.get(i).getUnit().getPrcType() != 1 && items.get(i).getUnit().getPrcType() != 2){
                    sum += items.get(i).getAmount();
                }

            }
        }


         // temSum keeps the starting total, so the limited branch can tell whether earlier offers
         // already consumed part of it.
         double temSum = sum;

        List<bi_item> newItems = new ArrayList<>();
        for (int i=0;i< specs.size();i++){
            local_spec spec = specs.get(i);
            //限量活动：超出限量的部分顺延到下一个活动
            if (spec.getLimit_qty() - 0.0 != 0.0 && spec.getType() == 0) {
                //商品单位与当前单位不一致时不参与限量活动
                if (item.getUnit_id() != item.getUnit().getUnit_id()) {
                    continue;
                }
                // The comparison is strict, so a total exactly equal to the limit is priced on the
                // current line itself. If no earlier offer consumed anything, the line is not
                // added to newItems and keeps its own amount.
                if (sum > spec.getLimit_qty()) {
                    bi_item ms = getNewItem(item.getItem_id());
                    ms.getUnit().setSale_prc(spec.getPrice());
                    ms.getUnit().setSpec(spec);
                    ms.getUnit().setSpec_id(spec.getSpec_id());
                    ms.getUnit().setPrcType(spec.getResult().getSpec_type());
                    ms.setAmount(spec.getLimit_qty());
                    newItems.add(ms);
                    sum -= spec.getLimit_qty();
                    continue;
                }  else{
                    item.getUnit().setSale_prc(spec.getPrice());
                    item.getUnit().setSpec_id(spec.getSpec_id());
                    item.getUnit().setSpec(spec);
                    item.getUnit().setPrcType(spec.getResult().getSpec_type());
                    if(temSum != sum){
                        item.setAmount(sum);
                        newItems.add(item);
                    }
                    // Zeroing sum skips the pos_prc remainder step.
                    sum = 0.0;
                    break;
                }
            } else {
                // An unlimited offer absorbs everything still left and ends the loop.
                bi_item ms = getNewItem(item.getItem_id());
                ms.getUnit().setSale_prc(spec.getPrice());
                ms.getUnit().setSpec(spec);
                ms.getUnit().setSpec_id(spec.getSpec_id());
                if(spec.getSpec_id() == -1){
                    ms.getUnit().setPrcType(-2);
                }else {
                    ms.getUnit().setPrcType(spec.getResult().getSpec_type());
                }
                ms.setAmount(sum);
                newItems.add(ms);
                sum = 0.0;
                break;
            }
        }
        // When nothing was split, the caller's list is left untouched.
        if(newItems.size()>0){
            //剩余数量按pos_prc价格计价
            if(sum > 0.0001){
                item.getUnit().setSale_prc(item.getUnit().getPos_prc());
                item.getUnit().setSpec(null);
                item.getUnit().setPrcType(0);
                item.setAmount(sum);
                // The current line object is reused for the remainder, with its offer cleared and
                // price type 0.
                newItems.add(item);
            }
            // 会修改原列表
            Iterator<bi_item> stuIterator = items.iterator();
            while (stuIterator.hasNext()){
                bi_item bi_item = stuIterator.next();
                if(bi_item.getItem_id() != item.getItem_id() || bi_item.getUnit_id() != bi_item.getUnit().getUnit_id() || bi_item.getUnit().getPrcType() == -1 || bi_item.getUnit().getPrcType() == 1 || bi_item.getUnit().getPrcType() == 2){
                    continue;
                }
                stuIterator.remove();
            }
            items.addAll(newItems);
        }
    }

    // 查询本地的货号关联的价格活动
    private void localItem(String date, String time, List<local_spec> specs) {
        // Each link row valid on the date is resolved to a result row valid at the time. Missing
        // results, and results that dataToSpec rejects, are skipped.
        List<local_spec_item> spec_items = DaoUtils.getLocalSpecItemManager().queryItem( item.getItem_id(),date);
        if (!CheckUtil.INSTANCE.isEmpty(spec_items)) {
            for (int i = 0; i < spec_items.size(); i++) {
                local_spec_item spec_item = spec_items.get(i);
                spec_result_item spec_result = DaoUtils.getSpecResultItemManager().queryItem(spec_item.getItem_id(),spec_item.getSpec_id(),time);
                if(spec_result != null){
                    local_spec spec = dataToSpec(spec_result);
                    if (spec != null) {
                        specs.add(spec);
                    }
                }
            }
        }
    }

    private void localCls(String date, String time, List<local_spec> specs) {
        // Same lookup as localItem, keyed by the line's class id.
        List<local_spec_cls> spec_clss = DaoUtils.getLocalSpecClsManager().queryCls( item.getCls_id(),date);
        if (!CheckUtil.INSTANCE.isEmpty(spec_clss)) {
            for (int i = 0; i < spec_clss.size(); i++) {
                local_spec_cls spec_cls = spec_clss.get(i);
                spec_result_cls spec_result = DaoUtils.getSpecResultClsManager().queryCls(spec_cls.getCls_id(),spec_cls.getSpec_id(),time);
                if(spec_result != null){
                    local_spec spec = dataToSpec(spec_result);
                    if (spec != null) {
                        specs.add(spec);
                    }
                }
            }
        }
    }

    private void localBrand(String date, String time, List<local_spec> specs) {
        // Same lookup as localItem, keyed by the line's brand id.
        List<local_spec_brand> spec_brands = DaoUtils.getLocalSpecBrandManager().queryBrand( item.getBrand_id(),date);
        if (!CheckUtil.INSTANCE.isEmpty(spec_brands)) {
            for (int i = 0; i < spec_brands.size(); i++) {
                local_spec_brand spec_brand = spec_brands.get(i);
                spec_result_brand spec_result = DaoUtils.getSpecResultBrandManager().queryBrand(spec_brand.getBrand_id(),spec_brand.getSpec_id(),time);
                if(spec_result != null){
                    local_spec spec = dataToSpec(spec_result);
                    if (spec != null) {
                        specs.add(spec);
                    }
                }
            }
        }
    }

    // 满足活动条件时转换为可计算的local_spec，只处理类型3和9
    private local_spec dataToSpec(spec_result r) {
        // Results failing isMeetConditions give null, which callers skip.
        if (!isMeetConditions(r)) {
            return null;
        }
        local_spec spec = null;
        // Only spec types 3 and 9 produce an entry; any other type returns null. The computed
        // price then goes through WipeZeroManager using the result's ml_type, and its last price
        // replaces it.
        switch (r.getSpec_type()) {
            case 3:
            case 9:
                spec = limitedTimeOffer(r);
                if(spec != null){
                    //抹零
                    spec.setPrice(WipeZeroManager.getWipeZeroPrc(spec.getPrice(),r.getMl_type()).getLastPrc());
                }
                break;
        }
        return spec;
    }

    //数据处理，主要将spec_result转变为可以计算的local_spec
    private local_spec limitedTimeOffer(spec_result rl) {
        // disc_type 0 multiplies pos_prc by disc_value (20.0 × 0.8 = 16.0). Type 1 uses disc_value
        // as the price. Type 2 subtracts disc_value, floored at 0 (20.0 − 25.0 becomes 0). Any
        // other type returns null.
        local_spec ms = new local_spec(item.getItem_id(), rl.getSpec_id(), rl.getSpec_name());
        ms.setLimit_qty(rl.getLimit_qty());
        ms.setType(rl.getType());
        ms.setResult(rl);
        if (rl.getDisc_type() == 0) {
            ms.setPrice(item.getUnit().getPos_prc() * rl.getDisc_value());
        } else if (rl.getDisc_type() == 1) {
            ms.setPrice(rl.getDisc_value());
        }else if (rl.getDisc_type() == 2) {
            double price = item.getUnit().getPos_prc() - rl.getDisc_value();
            ms.setPrice(price < 0 ? 0 : price);
        } else {
            return null;
        }
        return ms;
    }

    /**
     * The line is also changed in place: its price, offer, price type and, when split, its amount.
     */
    private bi_item item; // 需要处理的商品
    /**
     * Filled by priceCalculation and emptied by clearCache or by a one-line list.
     */
    private HashMap<String, List<local_spec>> dataMap; // 按商品和单位缓存符合的所有价格
    /**
     * Chooses between the plain member price and the privilege-based price in getVipPrcSpec.
     */
    private VipPrivilege vipPrivilege;

}
