/*
 * Applies ladder promotions (promotion type code 8) to a shopping list in place.
 * allPriceLadderCalculation resets the two shared lists, then meetConditionsLadderSale runs a
 * per-item pass and a per-group pass. Each match goes through extractedLadder. That method splits
 * off one-piece clones up to the threshold reached and prices each clone by its position in
 * itemProcessing. It then shrinks the source lines or queues them for deletion, and stores the
 * clones in standby. Queued lines are removed, and clone groups are put at the front of the list,
 * only after both passes, so the list is never changed structurally while it is being iterated.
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
 * 阶梯促销计算
 *
 **/

public class SpecWholeLadderManager extends BaseSpecManager {
  /**
   * Filled during a call and acted on only at its end; it is reset at the start of each
   * allPriceLadderCalculation.
   */
  List<bi_item> delList;//用于统计之后 清单集合 需要删除的商品
  /**
   * One list of one-piece clones per triggered promotion, added to the head of the shopping list
   * after both passes.
   */
  List<List<bi_item>> standby;//符合阶梯促销的 集合
  private SpecWholeLadderManager() {
    branch_jg = Parameters.BranchNo;
  }

  private static volatile SpecWholeLadderManager specWholeManager;

  public static SpecWholeLadderManager getInstance() {
    if (specWholeManager == null) {
      synchronized (SpecWholeLadderManager.class) {
        if (specWholeManager == null) {
          specWholeManager = new SpecWholeLadderManager();
        }
      }
    }
    return specWholeManager;
  }

  /**
   * 阶梯促销 全单促销 拿到最新的清单后进行计算，此方法为总入口
   *
   * @param bi_items 购物清单
   * @param vip      会员
   */
  public void allPriceLadderCalculation(List<bi_item> bi_items, vip_info vip) {
    standby = new ArrayList<>();
    delList = new ArrayList<>();
    this.vip = vip;
    //寻找阶梯促销 最终 standby有值，则表示有参加 阶梯促销的 商品
    meetConditionsLadderSale(bi_items);

    //共删除的集合
    if (delList.size() != 0) {
      // Removal waits until both for-each passes have finished; removing inside them would throw
      // ConcurrentModificationException.
      bi_items.removeAll(delList);
    }
    //填充
    if (standby.size() != 0) {
      for (int i = 0; i < standby.size(); i++) {
        if (standby.get(i).size() != 0) {
          // Each group is inserted at index 0, so the group added last ends up first in the list.
          bi_items.addAll(0, standby.get(i));
        }
      }
    }
    clearCache();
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
        || bi.getUnit().getPrcType() == 7
        || bi.getUnit().getPrcType() == 8;
  }

  //寻找阶梯促销
  private void meetConditionsLadderSale(List<bi_item> bi_items) {

    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;
      // 单品
      List<spec_result_item> specResultItems = findSpecItem(item, true, 8);
      // 如果有这个商品的 阶梯促销数据
      if (CheckUtil.INSTANCE.isEmpty(specResultItems)) continue;

      traverseSingleItem(item, bi_items, specResultItems);

    }

    // 组合全单 阶梯促销的商品
    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;
      // 查询 SPEC_ITEM
      List<spec_result_item> specResultItems = findSpecItem(item, false, 8);
      // 如果有这个商品的 阶梯促销数据
      if (CheckUtil.INSTANCE.isEmpty(specResultItems)) continue;

      // The group pass sees the amounts already reduced by the per-item pass, because
      // extractedLadder shrinks the original line objects in place.
      traverseAllItem(bi_items, specResultItems);
    }
  }


  /**
   * 组合全单阶梯促销
   */
  private void traverseAllItem(List<bi_item> bi_items, List<spec_result_item> specResultItems) {
    int groupId = specResultItems.get(0).getGroup_id(); //组ID
    int specId = specResultItems.get(0).getSpec_id(); //专项ID
    // The first row's threshold is the target and the last row's is the minimum the pool must
    // reach; which is which depends on the row order findSpecItem returns.
    double endNumber =  specResultItems.get(0).getPass_value(); //首条方案阈值
    double maxNumber =  specResultItems.get(specResultItems.size() - 1).getPass_value(); //末条方案阈值

    //  mulletList存放符合要求的数据
    List<bi_item> mulletList = new ArrayList<>();
    double Amount = 0; //商品数量

    // 1、遍历当前单据的商品 寻找 符合条件的
    for (bi_item item : bi_items) {
      if (filterConditions(item)) continue;

      spec_result_item result_item = DaoUtils.getSpecResultItemManager()
              .queryItemAndGroupSpec(item.getItem_id(), specId, groupId);

      // 不属于该促销分组的商品 不处理
      if (result_item == null) continue;

      // 统计满足要求的商品数量
      Amount += item.getAmount();
      // 商品符合条件归集
      mulletList.add(item);
    }
    //符合全单促销
    extractedLadder(specResultItems, mulletList, Amount, endNumber, maxNumber);
  }

  /**
   * 单品全单阶梯促销
   */
  private void traverseSingleItem(bi_item item/*当前商品*/, List<bi_item> bi_items, List<spec_result_item> specResultItems) {

    // mulletList存放符合要求的数据
    List<bi_item> mulletList = new ArrayList<>();
    // The same first-row target and last-row minimum as in traverseAllItem.
    double endNumber = specResultItems.get(0).getPass_value(); //首条方案阈值
    double maxNumber = specResultItems.get(specResultItems.size() - 1).getPass_value(); //末条方案阈值
    double Amount = 0; // 商品数量
    // 1、遍历当前单据的商品 寻找 符合条件的
    for (bi_item bi : bi_items) {
      // Only lines of the same item and unit are pooled.
      if (bi.getItem_id() != item.getItem_id() || bi.getUnit_id() != item.getUnit_id()) continue;
      if (filterConditions(bi))
        // 条件过滤
        continue;

      // 统计满足要求的商品数量
      Amount += bi.getAmount();
      // 商品符合条件归集
      mulletList.add(bi);
    }
    //符合全单促销
    extractedLadder(specResultItems, mulletList, Amount, endNumber, maxNumber);
  }

  // 促销符合要求时 归集
  /**
   *
   * @param specResultItems 方案
   * @param mulletList 符合的方案的商品
   * @param Amount 商品数量
   * @param endNumber 首条方案阈值
   * @param maxNumber 促销最小满足数量
   */
  private void extractedLadder(List<spec_result_item> specResultItems, List<bi_item> mulletList, double Amount,
                               double endNumber, double maxNumber) {

    List<bi_item> spinningCycleList = new ArrayList<>();

    //判断数量
    if (Amount < maxNumber) {
      MyLog.Companion.d("阶梯促销不满足，当前数量为:" + Amount + "  促销最小满足数量为:" + maxNumber);
      return;
    }else if (CheckUtil.INSTANCE.isEmpty(mulletList)) {
      MyLog.Companion.d("阶梯促销不满足，没有满足的商品");
      return;
    }else {
      // When the first threshold is not reached, the first row whose threshold fits becomes the
      // target. With rows of 3 then 2 and 2.5 pieces, the target becomes 2.
      if (endNumber>Amount){
        for (int i=0;i<specResultItems.size();i++){
          if (specResultItems.get(i).getPass_value()<=Amount){
            endNumber=specResultItems.get(i).getPass_value();
            break;
          }
        }
      }

      int k=0; // 最后拆分的商品 拆出的数量
      int j=0; // 已拆出的总数量
      // Index of the last line used up without reaching the target; it is used when the lines run
      // out first.
      int last=0;
      int i;
      //拆分goods
      for (i=0;i<mulletList.size();i++) {
        bi_item irem1 = mulletList.get(i);
        int count=0;
        // Only whole pieces are split, one clone each, and splitting stops as soon as the target
        // is reached. Lines of 2 and 3 with a target of 3 give two clones from the first line and
        // one from the second, leaving i = 1 and k = 1.
        while (count+1<=irem1.getAmount() && j!=endNumber){
          count++;
          spinningCycleList.add(biItemClone(irem1)); //当前这次循环出现的商品
          j++;
        }
        k=count;

        if (j==endNumber)
          break;

        last=i;
      }
      // 商品不足阈值时 停在最后一个商品
      if (i>=mulletList.size())
        i=last;

      //将商品加入促销库 并设置 原价为 现价
      for (int a2=0;a2<mulletList.size();a2++) {
        // Runs on every pooled line, including those that are shrunk or queued for deletion just
        // below.
        extractedSingle(specResultItems.get(0), mulletList.get(a2), 8, mulletList.get(a2).getUnit().getSale_prc());
      }
      //判断是否需要删除
      for (int b=0;b<i;b++){
        // Lines before index i were used up. Each is taken from the head, so index 0 always points
        // at the next one; in the example, the line of 2 is queued for deletion.
        bi_item bi = mulletList.get(0);
        mulletList.remove(bi);
        // Only whole pieces were split off, so a weighed line keeps its fraction: 1.5 keeps 0.5.
        if (bi.getAmount() > Math.floor(bi.getAmount()))
          bi.setAmount(bi.getAmount() - Math.floor(bi.getAmount()));
        else
          delList.add(bi);
      }
      // The line where splitting stopped is queued for deletion if exactly k pieces were taken,
      // and otherwise reduced by k, so the line of 3 keeps 2.
      if (mulletList.get(0).getAmount()==k){
        bi_item bi = mulletList.get(0);
        mulletList.remove(bi);
        delList.add(bi);
      }
      else {
        double quantity=mulletList.get(0).getAmount()-k;
        bi_item bi = mulletList.get(0);
        bi.setAmount(quantity);
      }

      //需要转动的集合 和方案进行符合处理
      for (int a1 = 0; a1 < spinningCycleList.size(); a1++) {
        // Positions are 1-based, so the nth clone is priced by the row whose threshold equals n.
        itemProcessing(a1+1,spinningCycleList.get(a1),specResultItems);
      }

      standby.add(spinningCycleList);

    }
  }

  /**
   *促销方案拿来自循环使用
   */
  private void itemProcessing(int str,bi_item bi_item,List<spec_result_item> items){
    // Stays true when no row's threshold equals the position; the clone then gets the full sale
    // price.
    boolean mark=true;
    for (int i=0;i<items.size();i++){
      spec_result_item item=items.get(i);
      //判断是否符合某个方案
      if (item.getPass_value()==str){
        mark=false;
        //判断符合某一方案后，该方案是什么类型
        double passValue = item.getDisc_value();
        // 折扣
        if (item.getDisc_type() == 0) {
          // disc_value is a multiplier here: 0.8 on a price of 10 gives 8.
          double v = bi_item.getUnit().getSale_prc() * passValue;
          // The label is appended to the row object itself, so the row keeps the text after this
          // call.
          item.setSpec_name(item.getSpec_name()+"第"+str+"件 固定折扣 "+passValue);
          extractedSingle(item, bi_item, 8,v);
        }
        // 固定商品 现价为固定多少钱
        else if (item.getDisc_type() == 1) {
          item.setSpec_name(item.getSpec_name()+"第"+str+"件 固定价格 "+passValue+"元");
          extractedSingle(item, bi_item, 8, passValue);
        }
        // 商品优惠 固定减去 多少元
        else if (item.getDisc_type() == 2) {
          double m = bi_item.getUnit().getSale_prc() - passValue;
          // Clamped at zero: a reduction of 12 on a price of 10 gives 0.
          m = m < 0 ? 0 : m;
          item.setSpec_name(item.getSpec_name()+"第"+str+"件 固定优惠 "+passValue+"元");
          extractedSingle(item, bi_item, 8, m);
        }
        // Only the first matching row is applied.
        break;
      }

    }
    //如果方案中都没有可以符合则全正价
    if (mark){
      extractedSingle(items.get(0), bi_item, 8, bi_item.getUnit().getSale_prc());
    }

  }

}
