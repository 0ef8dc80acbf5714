/*
 * Applies whole-order reduction and discount promotions (promotion type code 4) to a shopping
 * list. allPriceCalculation stores the member, runs meetConditionsSale and then clears the cache.
 * meetConditionsSale makes a per-item pass, pooling lines of the same item and unit, and a
 * per-group pass, pooling the lines the database places in the promotion group. Each pool's piece
 * count and sale value go to meetMoneyOrNumberSubtract or meetMoneyOrNumberDiscount, chosen by the
 * first row's more_type. Both methods pass the resulting ratio to the inherited extracted call.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门处理 全单 折扣 满减的情况
 * <p>
 * [不包含阶梯促销]
 */

public class SpecWholeManager extends BaseSpecManager {

  private SpecWholeManager() {
    branch_jg = Parameters.BranchNo;
  }

  private static volatile SpecWholeManager specWholeManager;

  public static SpecWholeManager getInstance() {
    if (specWholeManager == null) {
      synchronized (SpecWholeManager.class) {
        if (specWholeManager == null) {
          specWholeManager = new SpecWholeManager();
        }
      }
    }
    return specWholeManager;
  }

  /**
   * 全单促销 拿到最新的清单后进行计算，此方法为总入口
   *
   * @param bi_items 购物清单
   * @param vip 会员
   */
  public void allPriceCalculation(List<bi_item> bi_items , vip_info vip) {
    this.vip = vip;

    // 过滤数据 满减、折扣两个条件都会进入
    meetConditionsSale(bi_items);
    clearCache();

  }

  /**
   * 条件过滤项
   * */
  private boolean filterConditions(bi_item bi){
    // 专项促销从排除专项包商品开始
    return bi.isSpecPack()
        || bi.getUnit().getPrcType() == -1
        || bi.getUnit().getPrcType() == 1
        || bi.getUnit().getPrcType() == 2
        || bi.getUnit().getPrcType() == 4;
  }

  private void meetConditionsSale(List<bi_item> bi_items) {

    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;

      // 单品
      List<spec_result_item> specResultItems = findSpecItem(item, true, 4);
      // 如果有这个商品的 全单数据
      if (CheckUtil.INSTANCE.isEmpty(specResultItems)) continue;

      traverseSingleAllItem(item, bi_items, specResultItems);
    }


    // 组合全单
    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;
      // 查询 SPEC_ITEM
      List<spec_result_item> specResultItems = findSpecItem(item, false, 4);
      // 如果有这个商品的 全单数据
      if (CheckUtil.INSTANCE.isEmpty(specResultItems)) continue;

      traverseAllItem(bi_items, specResultItems);
    }

  }

  /**
   * Group pool: membership is checked line by line in the database by item id, using the group and
   * promotion ids from the first row.
   */
  private void traverseAllItem(List<bi_item> bi_items, List<spec_result_item> specResultItems) {
    int groupId = specResultItems.get(0).getGroup_id(); //组ID
    int specId = specResultItems.get(0).getSpec_id(); //专项ID

    // mulletList存放符合要求的数据
    List<bi_item> mulletList = new ArrayList<>();
    double Amount = 0; // 商品数量
    double Money= 0; // 商品金额
    // 1、遍历当前单据的商品 计算 例如 满50件减 等类型 寻找 符合条件的
    for (bi_item item : bi_items) {
      if (filterConditions(item)) // 条件过滤
        continue;

      spec_result_item result_item = DaoUtils.getSpecResultItemManager()
          .queryItemAndGroupSpec(item.getItem_id(), specId, groupId);

      // 不属于该促销分组的商品 不处理
      if (result_item == null) continue;

      // 统计满足要求的商品数量和金额
      Amount += item.getAmount();
      Money+=item.getAmount()*item.getUnit().getSale_prc();
      // 商品符合条件归集
      mulletList.add(item);
    }

    // 处理 商品所满足的条件集合
    int typeTmp = specResultItems.get(0).getMore_type();
    // The first row's more_type picks the rule; values other than 0 to 3 apply nothing.
    switch (typeTmp) {
      // 满X元减
      case 0: {
        MyLog.Companion.i("满X元减 合计：" + Money+"元");
        meetMoneyOrNumberSubtract(specResultItems,Money,mulletList,Money);
      }
      break;

      // 满X件减
      case 1: {
        MyLog.Companion.i("满X件减 合计：" + Amount+"件");
        // Piece mode still passes the money total, because the reduction is turned into a ratio of
        // the pooled value.
        meetMoneyOrNumberSubtract(specResultItems,Amount,mulletList,Money);
      }
      break;

      // 满X元折
      case 2: {
        MyLog.Companion.i("满X元折 合计：" + Money+"元");
        meetMoneyOrNumberDiscount(specResultItems,Money,mulletList);
      }
      break;

      // 满X件折
      case 3: {
        MyLog.Companion.i("满X件折 合计：" + Amount+"件");
        meetMoneyOrNumberDiscount(specResultItems,Amount,mulletList);
      }
      break;

      default:
        break;
    }
  }

  private void traverseSingleAllItem(bi_item item/*当前商品*/, List<bi_item> bi_items, List<spec_result_item> specResultItems) {

    // mulletList存放符合要求的数据
    List<bi_item> mulletList = new ArrayList<>();
    double Amount = 0; // 商品数量
    double Money= 0; // 商品金额
    // 1、遍历当前单据的商品 计算 例如 满50件减 等类型 寻找 符合条件的
    for (bi_item bi : bi_items) {
      // The unit must match too, so each unit of an item is pooled separately.
      if (bi.getItem_id()!=item.getItem_id() ||   bi.getUnit_id()!=item.getUnit_id()) continue;
      if (filterConditions(bi)) // 单品全单 单品过滤
        continue;
      // 统计满足要求的商品数量和金额
      Amount += bi.getAmount();
      Money+=bi.getAmount()*bi.getUnit().getSale_prc();
      // 商品符合条件归集
      mulletList.add(bi);
    }

    // 处理 商品所满足的条件集合
    int typeTmp = specResultItems.get(0).getMore_type();
    switch (typeTmp) {
      // 满X元减
      case 0: {
        MyLog.Companion.i("满X元减 合计：" + Money+"元");
        meetMoneyOrNumberSubtract(specResultItems,Money,mulletList,Money);
      }
      break;

      // 满X件减
      case 1: {
        MyLog.Companion.i("满X件减 合计：" + Amount+"件");
        meetMoneyOrNumberSubtract(specResultItems,Amount,mulletList,Money);
      }
      break;

      // 满X元折
      case 2: {
        MyLog.Companion.i("满X元折 合计：" + Money+"元");
        meetMoneyOrNumberDiscount(specResultItems,Money,mulletList);
      }
      break;

      // 满X件折
      case 3: {
        MyLog.Companion.i("满X件折 合计：" + Amount+"件");
        meetMoneyOrNumberDiscount(specResultItems,Amount,mulletList);
      }
      break;

      default:
        break;
    }
  }

  /**
   * 满件减、满元减
   */
  private void meetMoneyOrNumberSubtract(List<spec_result_item> specResultItems,double sumAmtOrQty,List<bi_item> mulletList,double Money) {
    int redu_type = specResultItems.get(0).getRedu_type(); // 是否可以一次多次减扣
    int dou_flag = specResultItems.get(0).getDou_flag(); // 是否可以叠加

    double maxPassValue = 0; // 判断用
    double maxDiscountValue = 0; // 类型 0 一次性减

    for (spec_result_item resultItem : specResultItems) {
      // Rows whose threshold exceeds the total are skipped.
      if (resultItem.getPass_value() > sumAmtOrQty)
        continue;

      // 取满足条件的最大阈值的优惠
      if (redu_type == 0) {
        // redu_type 0 keeps the discount of the highest threshold met; between equal thresholds,
        // the later row wins.
        if (resultItem.getPass_value() >= maxPassValue) {
          // 判断过程
          maxPassValue = resultItem.getPass_value();
          // 符合过程
          maxDiscountValue  = resultItem.getDisc_value();
        }
      }
      // 累加所有满足条件的优惠
      else if (redu_type == 1) {
        // 判断过程
        if (resultItem.getPass_value() >= maxPassValue) {
          // redu_type 1 adds up the discounts of every threshold met and still tracks the highest
          // one for the multiple below. Rows 100→10 and 200→30 with a total of 450 give 40. Any
          // other redu_type adds nothing, so the method returns.
          maxPassValue = resultItem.getPass_value();
        }
        // 符合过程
        maxDiscountValue  += resultItem.getDisc_value();
      }
    }

    // 如果没有满足条件的 直接跳出
    if (maxDiscountValue  == 0)
      return;

    // 可叠加时 按满足最大阈值的倍数累计优惠
    if(dou_flag == 1){
      // Example: a total of 450, a highest met threshold of 200 and a discount of 30 under
      // redu_type 0 give floor(2.25) = 2, so 60.
      double multiple = Math.floor(sumAmtOrQty/maxPassValue);
      maxDiscountValue  *= multiple;
    }

    MyLog.Companion.i("最终合计优惠："+ maxDiscountValue +"元");

    // 优惠后金额 与 原金额 的比例
    double finalMoney = Money - maxDiscountValue;
    // The ratio of value left: 450 with 60 off gives 390, about 0.867. A discount equal to or
    // larger than the whole value gives a ratio at or below 0, and nothing is applied.
    double finalPercent = finalMoney / Money; // finalPercent
    if(!(finalPercent <= 0) && !(finalPercent > 1)) { // 避免异常情况
      extracted(specResultItems,mulletList,finalPercent,finalMoney, 4);
    }

  }

  /**
   * 满X元折扣，满X件折扣
   *
   * @param specResultItems specItem集合
   * @param sumAmtOrQty 总金额或总数量
   * @param mulletList  满足条件的数据集合
   */
  private void meetMoneyOrNumberDiscount(List<spec_result_item> specResultItems, double sumAmtOrQty, List<bi_item> mulletList) {
    // 初始化为1表示不打折
    double best_pvs = 1;
    // 遍历所有规则 取满足条件的最低折扣
    for (spec_result_item resultItem : specResultItems) {
      // Rows whose threshold exceeds the total are skipped.
      if (resultItem.getPass_value() > sumAmtOrQty) continue;

      // The lowest rate wins because disc_value is a multiplier: rows 100→0.9 and 200→0.8 with a
      // total of 250 give 0.8. Rates above 1 never replace the starting 1.
      best_pvs = Math.min(resultItem.getDisc_value(), best_pvs);
    }
    // A best rate still at 1 means no row fit, or only rows with rate 1 did, and nothing is
    // changed.
    if (best_pvs == 1)
      return;

    MyLog.Companion.i("最佳折扣为：" + best_pvs);

    // Unlike the reduction path, only the rate is passed, not a target total.
    extracted(specResultItems,mulletList,best_pvs, 4);
  }

}
