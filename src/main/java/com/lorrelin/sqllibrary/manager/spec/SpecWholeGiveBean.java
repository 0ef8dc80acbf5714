/*
 * Holds one whole-order gift promotion for display and output. getDetails lazily builds a list of
 * title rows (type 0) and gift rows (type 1) from the gives tiers reached by sumValue. dataOutput
 * reads details, so getDetails must run first. When the promotion is enabled, dataOutput tags
 * every original line with the first spec_result_item and price type 5. It then returns one new
 * gift line, price type 6, for each checked gift row.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_unit;
import com.lorrelin.sqllibrary.data.spec.local_spec;
import com.lorrelin.sqllibrary.data.spec.spec_otoresult_give;
import com.lorrelin.sqllibrary.data.spec.spec_result;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：满赠活动信息
 */
public class SpecWholeGiveBean {
    //是否选中
    private boolean isSelect;
    //是否享受活动
    private boolean isCheck = true;

    //活动名字
    private String specName;
    //满X值类型
    private int moreType;
    //赠送级别类型
    private int reDuType;
    //是否按倍赠送
    private int douFlag;
    /**
     * Multiplier applied to each tier's give_qty and add_amt in dataConversion.
     */
    private double multiple;

    //条件原始数据
    private List<bi_item> originalData;

    //货品集合
    private List<spec_result_item> specs;

    //赠送档位集合
    private List<spec_otoresult_give> gives;

    /**
     * Amount or quantity reached, compared against each tier's pass_value.
     */
    private double sumValue;
    /**
     * The list is built once; changing sumValue or gives later does not rebuild it. The loop stops
     * at the first tier whose pass_value exceeds sumValue. For example, with reDuType 1, pass
     * values [100, 100, 200] and sum 150, the result is a title "满100.0元", a checked row and an
     * unchecked row. With reDuType 0 and the same data, both rows are listed (the first checked)
     * and the title of tier 1 is inserted at the front.
     */
    public List<SpecWholeGiveDetailBean> getDetails() {
        if(details == null){
            details = new ArrayList<>();
            double larger = 0.0;

            for (int i = 0; i< gives.size(); i++){
                if(gives.get(i).getPass_value() > sumValue){
                    if(reDuType == 0 && i >= 1){
                        details.add(0,dataConversionTitle(gives.get(i-1)));
                    }
                    break;
                }
                boolean isCheck = false;

                // With reDuType 1, a title row is added whenever pass_value changes, and only the
                // first gift row under each title starts checked.
                if(larger != gives.get(i).getPass_value() && reDuType == 1){
                    larger = gives.get(i).getPass_value();
                    details.add(dataConversionTitle(gives.get(i)));
                    isCheck = true;
                }

                if(reDuType == 0 && i == 0){
                    isCheck = true;
                }

                // With reDuType 0 and every tier reached, the title of the last tier goes to the
                // front here, because the break that would add it never happens.
                if(reDuType == 0 && i == gives.size()-1){
                    details.add(0,dataConversionTitle(gives.get(i)));
                }

                SpecWholeGiveDetailBean bean = dataConversion(gives.get(i));
                bean.setCheck(isCheck);
                details.add(bean);
            }

        }
        return details;
    }

    //原始数据设置不享受活动
    public void setBiItemSpecGiveState() {
        // Clears specGive on every original line.
        for (bi_item item : originalData) {
            item.setSpecGive(false);
        }
    }

    //底层数据
    private List<SpecWholeGiveDetailBean> details;

    public List<bi_item> dataOutput(){
        List<bi_item> result = new ArrayList<>();
        // When disabled, the original lines are untouched and an empty list is returned. When
        // enabled, specs must hold at least one entry.
        if(isCheck){
            spec_result_item resultItem = specs.get(0);

            // Each line gets its own local_spec carrying its own item_id.
            for (bi_item item : originalData) {
                local_spec itemSpec = resultToLocalSpec(resultItem,item);
                item.getUnit().setSpec(itemSpec);
                item.getUnit().setSpec_id(itemSpec.getSpec_id());
                item.getUnit().setPrcType(5);
            }

            for (SpecWholeGiveDetailBean detailBean : details) {
                if(detailBean.isCheck() && detailBean.getType() == 1){
                    // Checked gift rows whose item cannot be found are skipped.
                    bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemId(detailBean.getItem_id());
                    if(item == null){
                        continue;
                    }
                    bi_item_unit unit = new bi_item_unit(item ,item.getUnit_id(), Parameters.BranchNo);
                    item.setAmount(detailBean.getGiveNumber());

                    // The per-unit price spreads the row's add price over its count. For example,
                    // addPrice 5.0 with giveNumber 2.0 gives 2.5; a zero count gives 0 instead of
                    // dividing.
                    double amt = detailBean.getGiveNumber() == 0 ? 0 : detailBean.getAddPrice()/detailBean.getGiveNumber();
                    unit.setSale_prc(amt);
                    local_spec giftSpec = resultToLocalSpec(resultItem,item);
                    unit.setSpec(giftSpec);
                    unit.setSpec_id(giftSpec.getSpec_id());
                    unit.setPrcType(6);
                    item.setUnit(unit);
                    item.setSpecGive(true);
                    result.add(item);
                }
            }
        }

        return result;
    }



    /**
     * Copies the id, name, limit and type of the result into a local_spec keyed by this line's
     * item_id, with the result attached.
     */
    private local_spec resultToLocalSpec(spec_result rl,bi_item item) {
        local_spec ms = new local_spec(item.getItem_id(), rl.getSpec_id(), rl.getSpec_name());
        ms.setResult(rl);
        ms.setLimit_qty(rl.getLimit_qty());
        ms.setType(rl.getType());
        return ms;
    }

    private SpecWholeGiveDetailBean dataConversionTitle(spec_otoresult_give give) {
        SpecWholeGiveDetailBean bean1 = new SpecWholeGiveDetailBean();

        bean1.setType(0);
        // moreType 0 labels the threshold in yuan (元); any other value labels it in pieces (件).
        if(moreType == 0){
            bean1.setTitle("满"+give.getPass_value()+"元 可从下面列表中选择一项");
        }else{
            bean1.setTitle("满"+give.getPass_value()+"件 可从下面列表中选择一项");
        }

        return bean1;
    }

    private SpecWholeGiveDetailBean dataConversion(spec_otoresult_give give) {

        SpecWholeGiveDetailBean bean1 = new SpecWholeGiveDetailBean();
        bean1.setCheck(false);
        if(moreType == 0){
            bean1.setCreditLevel("满"+give.getPass_value()+"元");
        }else{
            bean1.setCreditLevel("满"+give.getPass_value()+"件");
        }
        // Add amount and give count are both scaled by multiple (give_qty 1 × multiple 3 = 3) and
        // passed through MyDataConvert.DoubleToDouble2.
        bean1.setAddPrice(MyDataConvert.DoubleToDouble2(give.getAdd_amt() * multiple));
        bean1.setType(1);
        bean1.setItem_id(give.getData_id());
        bean1.setGiveNumber(MyDataConvert.DoubleToDouble2(give.getGive_qty() * multiple));
        // The item name stays unset when no item matches the gift's data_id.
        bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemId(give.getData_id());
        if(item != null){
            bean1.setGiveItemName(item.getItem_name());
        }
        return bean1;
    }

    public String getSpecTypeName() {
        // reDuType 0 labels the promotion as gifting at the highest level only; any other value
        // labels it as gifting at every level. douFlag 1 appends the "by multiple" suffix.
        String moreStr = "最高级别赠送";
        if(reDuType != 0){
            moreStr = "每个级别赠送";
        }
        if (douFlag == 1) {
            moreStr += "(按倍赠送)";
            return moreStr;
        } else {
            return moreStr;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public double getSumValue() {
        return sumValue;
    }

    public void setSumValue(double sumValue) {
        this.sumValue = sumValue;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public int getReDuType() {
        return reDuType;
    }

    public void setReDuType(int reDuType) {
        this.reDuType = reDuType;
    }

    public int getDouFlag() {
        return douFlag;
    }

    public void setDouFlag(int douFlag) {
        this.douFlag = douFlag;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public List<bi_item> getOriginalData() {
        return originalData;
    }

    public void setOriginalData(List<bi_item> originalData) {
        this.originalData = originalData;
    }

    private int specId;

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }


    public List<spec_result_item> getSpecs() {
        return specs;
    }

    public void setSpecs(List<spec_result_item> specs) {
        this.specs = specs;
    }

    public List<spec_otoresult_give> getGives() {
        return gives;
    }

    public void setGives(List<spec_otoresult_give> gives) {
        this.gives = gives;
    }

    @Override
    public String toString() {
        return "{" +
                "\"specName\":" + '\'' + specName + '\'' +
                ", \"moreType\":" + moreType  +
                ", \"reDuType\":" + reDuType +
                ", \"douFlag\":" + douFlag +
                ", \"multiple\":" + multiple  +
                ", \"originalData\":" + originalData +
                ", \"specId\":" + specId  +
                ", \"specs\":" + specs +
                ", \"gives\":" + gives +
                '}';
    }


}
