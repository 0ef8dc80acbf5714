/*
 * Finds the gift promotions a shopping list qualifies for and returns one result bean per
 * promotion that is triggered. meetConditionsGive makes two passes with promotion type code 5. The
 * first pass is per item, and calculateGive pools the lines that share item and unit. The second
 * is per group, and calculateCombinationGive pools every line the database places in the promotion
 * group. Both feed getWholeGiveBean, which turns the pooled value or count into a gift multiple
 * and, when gifts exist, flags the pooled lines as given. Because filterConditions skips flagged
 * lines, a line that has been counted once is not pooled again.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.spec.spec_otoresult_give;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算金额赠送 和 数量赠送
 * <p>
 * 大致思路
 * <p>
 * 1、在清单商品中 单品过滤 出所有符合赠品的商品
 * 2、在所有的商品 组合过滤 符合商品过滤（第一条逻辑过滤）
 */

public class SpecWholeGiveManager extends BaseSpecManager {

  /**
   * Copies the branch number into the inherited field when the single instance is built.
   */
  private SpecWholeGiveManager() {
    branch_jg = Parameters.BranchNo;
  }

  private static volatile SpecWholeGiveManager specWholeManager;

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance, and the second check inside the lock stops two threads from each creating one.
   */
  public static SpecWholeGiveManager getInstance() {
    if (specWholeManager == null) {
      synchronized (SpecWholeGiveManager.class) {
        if (specWholeManager == null) {
          specWholeManager = new SpecWholeGiveManager();
        }
      }
    }
    return specWholeManager;
  }

  /**
   * 条件过滤项
   */
  private boolean filterConditions(bi_item bi) {
    // 专项促销从排除专项包商品开始
    return bi.isSpecPack()
        || bi.getUnit().getPrcType() == -1
        || bi.getUnit().getPrcType() == 1
        || bi.getUnit().getPrcType() == 2
        || bi.getUnit().getPrcType() == 4
        || bi.getUnit().getPrcType() == 5
        || bi.getUnit().getPrcType() == 7
        || bi.getUnit().getPrcType() == 8
        || bi.isSpecGive();
  }

  public List<SpecWholeGiveBean> meetConditionsGive(List<bi_item> bi_items, vip_info vip) {
    List<SpecWholeGiveBean> arrayList = new ArrayList<>();
    this.vip = vip;
    //单品赠送
    for (bi_item item : bi_items) {
      if (filterConditions(item))
        // 条件过滤
        continue;
      // Per-item rows for this line; the same type code is queried with false in the group pass
      // below.
      List<spec_result_item> specResultItems = findSpecItem(item, true, 5);
      if (CheckUtil.INSTANCE.isEmpty(specResultItems))
        continue;
      // Pools every eligible line of the same item and unit, so lines of 2 and 3 pieces at price
      // 10 pool to 5 pieces worth 50. If a bean results, both lines are flagged, and the second
      // line is then skipped by the filter above.
      SpecWholeGiveBean wholeGiveBean = calculateGive(item, bi_items, specResultItems);
      if (wholeGiveBean != null) {
        arrayList.add(wholeGiveBean);
      }
    }
    //组合赠送
    for (bi_item item : bi_items) {
      if (filterConditions(item))
        // 条件过滤
        continue;
      // Runs only after the whole per-item pass, so lines flagged as given there are left out of
      // every group pool.
      List<spec_result_item> specResultItems = findSpecItem(item, false, 5);
      if (CheckUtil.INSTANCE.isEmpty(specResultItems))
        continue;
      SpecWholeGiveBean wholeGiveBean = calculateCombinationGive(bi_items, specResultItems);
      if (wholeGiveBean != null) {
        arrayList.add(wholeGiveBean);
      }
    }
    clearCache();
    return arrayList;
  }

  private SpecWholeGiveBean calculateGive(bi_item bi_item, List<bi_item> bi_items,
                                          List<spec_result_item> specResultItems) {
    List<bi_item> temporaryList = new ArrayList<>();
    double sumAmount = 0; //总数量
    double sumValue = 0; //总金额
    for (bi_item item : bi_items) {
      // Both item and unit must match, so the same item sold in another unit forms its own pool.
      if (item.getItem_id() != bi_item.getItem_id() || item.getUnit_id() != bi_item.getUnit_id()) {
        continue;
      }

      if (filterConditions(item))
        // 条件过滤
        continue;

      sumAmount += item.getAmount();
      sumValue += item.getAmount() * item.getUnit().getSale_prc();
      temporaryList.add(item);
    }
    return getWholeGiveBean(specResultItems, sumAmount, sumValue, temporaryList);
  }

  private SpecWholeGiveBean calculateCombinationGive(List<bi_item> bi_items,
                                                     List<spec_result_item> specResultItems) {
    // Only the first row's group and promotion ids are used for the membership lookup below.
    int groupId = specResultItems.get(0).getGroup_id();
    int specId = specResultItems.get(0).getSpec_id();
    List<bi_item> temporaryList = new ArrayList<>();
    double sumAmount = 0; //总数量
    double sumValue = 0; //总金额
    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;
      // 查询商品是否属于该促销分组 SPEC_RESULT_ITEM
      spec_result_item result_item = DaoUtils.getSpecResultItemManager()
          .queryItemAndGroupSpec(item.getItem_id(), specId, groupId);
      // Membership is looked up by item id alone, with one database query per line, so every unit
      // of a member item is pooled.
      if (result_item == null)
        continue;

      sumAmount += item.getAmount();
      sumValue += item.getAmount() * item.getUnit().getSale_prc();
      temporaryList.add(item);
    }
    return getWholeGiveBean(specResultItems, sumAmount, sumValue, temporaryList);
  }

  private SpecWholeGiveBean getWholeGiveBean(
      List<spec_result_item> specResultItems,
      double sumAmount,
      double sumValue,
      List<bi_item> temporaryList) {

    // Counting mode, repeat mode and stacking flag are read from the first row and applied to the
    // whole promotion.
    int more_type = specResultItems.get(0).getMore_type();
    int redu_type = specResultItems.get(0).getRedu_type();
    int dou_flag = specResultItems.get(0).getDou_flag();

    double multiple;
    // Only 0 selects counting by money; any other value counts pieces.
    if (more_type == 0) { // 按金额
      multiple = calculateMultipleGift(specResultItems, sumValue);
    } else { // 按件数
      multiple = calculateMultipleGift(specResultItems, sumAmount);
      // In piece mode the bean's sumValue carries the piece count, not money.
      sumValue = sumAmount;
    }

    // The gift list is fetched by promotion id; no bean is built unless it is non-empty and the
    // multiple is non-zero.
    List<spec_otoresult_give> wholeGives = DaoUtils.getSpecOTOResultGiveManager().querySpecId(specResultItems.get(0).getSpec_id());
    // 可执行赠品促销且 具有赠品
    if (multiple != 0 && !CheckUtil.INSTANCE.isEmpty(wholeGives)) {
      // 标记已参与赠送，后续过滤时排除
      for (bi_item item : temporaryList) {
        item.setSpecGive(true);
      }
      // Example: thresholds 50 and 100 with a pool worth 230 give multiple 2; dou_flag 0 caps it
      // at 1, and any other value keeps 2.
      double multiple1 = (dou_flag == 0 ? 1 : multiple);//若不可叠加，则只勾选一次
      SpecWholeGiveBean specWholeGiveBean = new SpecWholeGiveBean();
      specWholeGiveBean.setSumValue(sumValue);
      specWholeGiveBean.setSpecs(specResultItems);
      specWholeGiveBean.setOriginalData(temporaryList);
      specWholeGiveBean.setDouFlag(dou_flag);
      specWholeGiveBean.setMultiple(multiple1);
      specWholeGiveBean.setSpecName(specResultItems.get(0).getSpec_name());
      specWholeGiveBean.setSpecId(specResultItems.get(0).getSpec_id());
      specWholeGiveBean.setMoreType(more_type);
      specWholeGiveBean.setReDuType(redu_type);
      specWholeGiveBean.setGives(wholeGives);
      return specWholeGiveBean;
    }
    return null;
  }

  /**
   * 满赠 取商品分组下 阈值中 符合要求的 赠送次数
   * <p>
   * 比如全单商品金额为100元
   * <p>
   * 阈值为两个 满50赠 满100赠
   * <p>
   * 那么就是100 / 100
   * */
  private double calculateMultipleGift(List<spec_result_item> wholeGives, double sumMoney) {
    // Picks the largest threshold not above the total, then counts how often it fits: 230 against
    // 50 and 100 gives floor(230 / 100) = 2. When no threshold fits, or only a zero one does, the
    // result is 0.
    double passValue = 0;
    for (spec_result_item give : wholeGives) {
      if (give.getPass_value() <= sumMoney) {
        passValue = Math.max(passValue, give.getPass_value());
      }
    }
    return passValue == 0 ? 0 : Math.floor(sumMoney / passValue);
  }

}
