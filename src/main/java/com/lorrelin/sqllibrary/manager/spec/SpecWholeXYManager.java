/*
 * Applies a whole-order "N items for N yuan" promotion to a list of bi_item lines.
 * allPriceXYCalculation stores the member info and calls meetConditionsXYSale, which looks up a
 * rule for each eligible item and hands the whole list to traverseAllItem. traverseAllItem sums
 * the quantities and price totals of the items in that rule's group, drops any quantity that
 * doesn't fill a whole bundle, and passes the rest with a price scale to the inherited extracted
 * method. New lines created by splitting a quantity go into standby, are appended to the list
 * after the scan, and then clearCache runs.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.BiItemUtil;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 整单N件N元促销计算
 */
public class SpecWholeXYManager extends BaseSpecManager {

    /**
     * Single shared instance, volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private static volatile SpecWholeXYManager specWholeManager;

    /**
     * Lines created by splitting an item's quantity; reset on each calculation and appended to the
     * caller's list at the end.
     */
    List<bi_item> standby;

    private SpecWholeXYManager() {
        branch_jg = Parameters.BranchNo;
    }

    public static SpecWholeXYManager getInstance() {
        if (specWholeManager == null) {
            synchronized (SpecWholeXYManager.class) {
                if (specWholeManager == null) {
                    specWholeManager = new SpecWholeXYManager();
                }
            }
        }
        return specWholeManager;
    }

    /**
     * @Description 整单N件N元计算，满足件数和金额条件的商品按比例分摊成交金额，
     * 拆分出的剩余商品追加到列表末尾
     * @param list 商品列表
     * @param vip  会员信息
     */
    public void allPriceXYCalculation(List<bi_item> list, vip_info vip) {
        // standby and vip live on the singleton, so each call replaces what the previous call
        // left; split lines are collected here because adding to list while meetConditionsXYSale
        // iterates it would break the for-each loop.
        standby = new ArrayList<>();
        this.vip = vip;
        meetConditionsXYSale(list);
        if (standby.size() != 0) {
            list.addAll(standby);
        }
        clearCache();
    }

    /**
     * Returns true for items the promotion must skip: spec packs, and items whose unit price type
     * is -1, 1, 2, 4 or 7.
     */
    private boolean filterConditions(bi_item b) {
        if (b.isSpecPack() ||
                b.getUnit().getPrcType() == -1 ||
                b.getUnit().getPrcType() == 1 ||
                b.getUnit().getPrcType() == 2 ||
                b.getUnit().getPrcType() == 4 ||
                b.getUnit().getPrcType() == 7) {
            return true;
        }
        return false;
    }

    /**
     * @Description 该方法找匹配的规则，
     */
    private void meetConditionsXYSale(List<bi_item> list) {
        // traverseAllItem runs for every eligible item that has a rule, so items sharing a group
        // can be evaluated more than once.
        for (bi_item item : list) {
            if (filterConditions(item)) {
                continue;
            }
            List<spec_result_item> result = findSpecItem(item, false, 7);
            if (!CheckUtil.INSTANCE.isEmpty(result)) {
                traverseAllItem(list, result);
            }
        }
    }

    //N元N件
    private void traverseAllItem(List<bi_item> list, List<spec_result_item> result) {
        // Only the first returned rule is used; disc_value acts as the bundle size and pass_value
        // as the bundle price.
        int group_id = result.get(0).getGroup_id();
        int spec_id = result.get(0).getSpec_id();
        double spec_value = result.get(0).getDisc_value();
        double spec_price = result.get(0).getPass_value();

        List<bi_item> tempList = new ArrayList<>();
        double totalMoney = 0;
        double totalMat = 0;
        spec_result_item key;
        // totalMoney is a quantity sum despite its name, while totalMat sums amount times sale
        // price.
        for (bi_item item : list) {
            if (filterConditions(item)) {
                continue;
            }

            key = DaoUtils.getSpecResultItemManager().queryItemAndGroupSpec(item.getItem_id(), spec_id, group_id);
            if (key != null) {
                totalMoney = totalMoney + item.getAmount();
                totalMat = totalMat + item.getAmount() * item.getUnit().getSale_prc();
                tempList.add(item);
            }
        }
        // Example: quantities summing to 7 with bundle size 3 give floor(7/3) = 2 bundles, so with
        // bundle price 10 finalSum is 20.
        double specNumTotal = Math.floor(totalMoney / spec_value);
        if (totalMoney < spec_value) {
            MyLog.Companion.d("N元N件 数量不满足");
            return;
        }

        double finalSum = spec_price * specNumTotal;

        if (totalMat < finalSum) {//金额合计至小于N元   X<N元
            MyLog.Companion.d("N元N件 金额合计比N元小");
            return;
        }

        //分摊规则
        double scale = finalSum / totalMat;//分摊比例
        // In the example, 7 % 3 leaves 1 unit that must be excluded before prorating.
        if (totalMoney % spec_value != 0) {
            double change = totalMoney % spec_value; //剩余余数
            // Leftover units are taken from the front of the list, in the order
            // sortBiItemBySalePrc produces.
            BiItemUtil.INSTANCE.sortBiItemBySalePrc(tempList);
            while (tempList.size() > 0 && change != 0) {
                if (tempList.get(0).getAmount() <= change) {
                    change = change - tempList.get(0).getAmount();
                    tempList.remove(0);
                } else {
                    // Example: a front line of amount 5 with change 1 keeps amount 1 and leaves
                    // the promotion, while a new line for the same item with amount 4 stays in it
                    // and is also saved to standby.
                    bi_item newItem = getNewItem(tempList.get(0).getItem_id());
                    newItem.setAmount(tempList.get(0).getAmount() - change);
                    tempList.get(0).setAmount(change);
                    tempList.remove(0);
                    tempList.add(newItem);

                    standby.add(newItem);
                    change = 0;
                }
            }

            // The price total is recomputed over the trimmed list, so the scale finalSum /
            // totalMat covers only the bundled quantity.
            totalMat = 0.0;
            for (bi_item item : tempList) {
                totalMat = totalMat + item.getAmount() * item.getUnit().getSale_prc();
            }
            if (totalMat < finalSum) {//金额合计至小于N元   X<N元
                MyLog.Companion.d("N元N件 金额合计比N元小");
                return;
            }
            extracted(result, tempList, finalSum / totalMat, finalSum, 7);
        } else {
            extracted(result, tempList, scale, finalSum, 7);
        }
    }
}
