/*
 * Builds the payment method lists the front end shows and stores, as payment_type entries that
 * each carry a type code, a label, an icon and a pay_id. getPayList assembles the full catalogue
 * from hard-coded entries, some gated by channel checks or by bi_payinfo records, then appends
 * bi_payinfo entries whose sys flag is "0". getDefaultPayList loads the saved selection or seeds
 * it when empty, fills any missing pay_id from bi_payinfo, saves the list back if it changed, and
 * trims it in exercise mode. getSettingPayList loads or seeds the saved selection the same way,
 * then marks the matching catalogue entries from getPayList as selected by name.
 */
package com.lorrelin.front.util;

import com.lorrelin.corelibrary.util.ChannelUtils;
import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.front.R;
import com.lorrelin.sqllibrary.data.bi.bi_payinfo;
import com.lorrelin.sqllibrary.data.pos.payment_type;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaymentListUtil {

    /**
     * 获取所有收款方式
     */
    public static List<payment_type> getPayList() {
        // The order of the adds is the display order. Every built-in entry starts with pay_id 0
        // and gets its real id in the loop further down.
        List<payment_type> list = new ArrayList<>();
        list.add(new payment_type(0, "现金", R.drawable.front_payment_cash, 0));
        list.add(new payment_type(4, "储值卡", R.drawable.front_payment_vip, 0));
        if (ChannelUtils.INSTANCE.isVD()) {
            list.add(new payment_type(1, "威支付", R.drawable.front_payment_vpay, 0));
        }
        list.add(new payment_type(53, "聚合支付", R.drawable.front_payment_jhzf, 0));
        list.add(new payment_type(3, "支付宝刷脸", R.drawable.front_payment_uc_face, 0));
        list.add(new payment_type(2, "微信刷脸", R.drawable.front_payment_wx_face, 0));
        list.add(new payment_type(8, "手动抹零", R.drawable.front_payment_wipe_zero, 0));
        list.add(new payment_type(7, "优惠券", R.drawable.front_payment_coupon, 0));
        list.add(new payment_type(51, "抖音团购券", R.drawable.front_payment_dycoupon, 0));
        list.add(new payment_type(6, "银行卡", R.drawable.front_payment_bank_card, 0));
        // The type 101 entry is offered only when bi_payinfo holds at least one record for pay
        // type 101.
        List<bi_payinfo> bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeList(101);
        if (!CheckUtil.INSTANCE.isEmpty(bi_payinfo)) {
            list.add(new payment_type(101, "联迪支付", R.drawable.front_payment_lian_di, 0));
        }
        if (ChannelUtils.INSTANCE.isJD()) {
            list.add(new payment_type(103, "京东支付", R.drawable.front_payment_jdzf, 0));
        }
        // Each built-in entry takes its pay_id from the system bi_payinfo record for its type
        // code. The lookup result is used directly, so such a record is expected for every type
        // added above.
        for (int i = 0; i < list.size(); i++) {
            payment_type payment_type = list.get(i);
            bi_payinfo payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSys(payment_type.getPay_type());
            payment_type.setPay_id(payinfo.getPay_id());
        }
        // Records with sys flag "0" are appended after the built-ins and keep their own name and
        // pay_id. Only types 0, 6, 2, 3 and 12 get an icon and are added; any other type is
        // skipped. For example, a type 12 record appears under its stored name with the gift icon.
        List<bi_payinfo> bi_payinfos = DaoUtils.getBiPayInfoManager().queryBySysFlag("0");
        for (int i = 0; i < bi_payinfos.size(); i++) {
            bi_payinfo info = bi_payinfos.get(i);
            switch (info.getPay_type()) {
                case 0:
                    list.add(new payment_type(info.getPay_type(), info.getPay_name(), R.drawable.front_payment_cash, 0, info.getPay_id()));
                    break;
                case 6:
                    list.add(new payment_type(info.getPay_type(), info.getPay_name(), R.drawable.front_payment_bank_card, 0, info.getPay_id()));
                    break;
                case 2:
                    list.add(new payment_type(info.getPay_type(), info.getPay_name(), R.drawable.front_payment_wx_face, 0, info.getPay_id()));
                    break;
                case 3:
                    list.add(new payment_type(info.getPay_type(), info.getPay_name(), R.drawable.front_payment_uc_face, 0, info.getPay_id()));
                    break;
                case 12:
                    list.add(new payment_type(info.getPay_type(), info.getPay_name(), R.drawable.front_payment_gift, 0, info.getPay_id()));
                    break;
            }
        }
        return list;
    }

    /**
     * 获取默认收款方式
     */
    public static List<payment_type> getDefaultPayList() {
        // A non-empty saved list is used as loaded. An empty one is seeded with a fixed default
        // set whose entries all have pay_id 0, so the id fill below always sets isNeedUpdate and
        // saves the seeded set.
        List<payment_type> list = DaoUtils.getPaymentTypeManager().getAll();
        boolean isNeedUpdate = false;
        if (CheckUtil.INSTANCE.isEmpty(list)) {
            list.add(new payment_type(0, "现金", R.drawable.front_payment_cash, 0));
            list.add(new payment_type(4, "储值卡", R.drawable.front_payment_vip, 0));
            if (ChannelUtils.INSTANCE.isVD()) {
                list.add(new payment_type(1, "威支付", R.drawable.front_payment_vpay, 0));
            }
            list.add(new payment_type(53, "聚合支付", R.drawable.front_payment_jhzf, 0));
            list.add(new payment_type(8, "手动抹零", R.drawable.front_payment_wipe_zero, 0));
            list.add(new payment_type(2, "微信刷脸", R.drawable.front_payment_wx_face, 0));
            list.add(new payment_type(3, "支付宝刷脸", R.drawable.front_payment_uc_face, 0));
        } else {
            // Icons are reassigned from the type code for each saved row. A type not listed in the
            // switch keeps whatever drawable it was loaded with.
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i).getPay_type()) {
                    case 0:
                        list.get(i).setPay_drawable(R.drawable.front_payment_cash);
                        break;
                    case 6:
                        list.get(i).setPay_drawable(R.drawable.front_payment_bank_card);
                        break;
                    case 2:
                        list.get(i).setPay_drawable(R.drawable.front_payment_wx_face);
                        break;
                    case 3:
                        list.get(i).setPay_drawable(R.drawable.front_payment_uc_face);
                        break;
                    case 4:
                        list.get(i).setPay_drawable(R.drawable.front_payment_vip);
                        break;
                    case 7:
                        list.get(i).setPay_drawable(R.drawable.front_payment_coupon);
                        break;
                    case 8:
                        list.get(i).setPay_drawable(R.drawable.front_payment_wipe_zero);
                        break;
                    case 1:
                        list.get(i).setPay_drawable(R.drawable.front_payment_vpay);
                        break;
                    case 12:
                        list.get(i).setPay_drawable(R.drawable.front_payment_gift);
                        break;
                    case 51:
                        list.get(i).setPay_drawable(R.drawable.front_payment_dycoupon);
                        break;
                    case 53:
                        list.get(i).setPay_drawable(R.drawable.front_payment_jhzf);
                        break;
                    case 101:
                        list.get(i).setPay_drawable(R.drawable.front_payment_lian_di);
                        break;
                    case 103:
                        list.get(i).setPay_drawable(R.drawable.front_payment_jdzf);
                        break;
                }
            }
        }
        // Entries of type 12 with no pay_id are dropped. Any entry still at pay_id 0 gets the id
        // of the system bi_payinfo record for its type, and a single such fill is enough to mark
        // the list for saving.
        Iterator<payment_type> paymentTypeIterator = list.iterator();
        while (paymentTypeIterator.hasNext()) {
            payment_type payment_type = paymentTypeIterator.next();
            if (payment_type.getPay_id()==0&&payment_type.getPay_type() == 12) {
                paymentTypeIterator.remove(); // 使用迭代器的remove()方法
            }
            if (payment_type.getPay_id() == 0) {
                bi_payinfo payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSys(payment_type.getPay_type());
                payment_type.setPay_id(payinfo.getPay_id());
                isNeedUpdate = true;
            }
        }
        // The whole list is written back only when at least one id was filled in, so later calls
        // can read the ids straight from storage.
        if (isNeedUpdate) {
            DaoUtils.getPaymentTypeManager().insertOrReplace(list);
        }
        // Exercise mode keeps only types 0, 8, 1 and 53. The filter runs after the save, so the
        // stored selection keeps its other entries and only the returned list is narrowed.
        if (Parameters.isISExerciseMode()) {
            Iterator<payment_type> iterator = list.iterator();
            while (iterator.hasNext()) {
                payment_type payment_type = iterator.next();
                if (payment_type.getPay_type() != 0 && payment_type.getPay_type() != 8 && payment_type.getPay_type() != 1 && payment_type.getPay_type() != 53) {
                    iterator.remove(); // 使用迭代器的remove()方法
                }
            }
        }
        return list;
    }

    /**
     * 获取所有收款方式，已保存的标记为选中
     */
    public static List<payment_type> getSettingPayList() {
        // Uses the same load, seed and id-fill steps as getDefaultPayList. Here the seed holds
        // only cash and the stored-value card, plus Alipay face payment when
        // Parameters.isAliPayIoT is set, and there is no icon reassignment or exercise-mode
        // filter.
        List<payment_type> list = DaoUtils.getPaymentTypeManager().getAll();
        boolean isNeedUpdate = false;
        if (CheckUtil.INSTANCE.isEmpty(list)) {
            list.add(new payment_type(0, "现金", R.drawable.front_payment_cash, 0));
            list.add(new payment_type(4, "储值卡", R.drawable.front_payment_vip, 0));
            if (Parameters.isAliPayIoT) {
                list.add(new payment_type(3, "支付宝刷脸", R.drawable.front_payment_uc_face, 0));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            payment_type payment_type = list.get(i);
            if (payment_type.getPay_id() == 0) {
                bi_payinfo payinfo = DaoUtils.getBiPayInfoManager().queryByPayTypeSys(payment_type.getPay_type());
                payment_type.setPay_id(payinfo.getPay_id());
                isNeedUpdate = true;
            }
        }
        if (isNeedUpdate) {
            DaoUtils.getPaymentTypeManager().insertOrReplace(list);
        }
        // Returns a fresh catalogue from getPayList rather than the saved list. Saved and
        // catalogue entries are matched by pay_name, not by type code. A saved "现金" row selects
        // the catalogue's cash entry, while a saved row whose label differs from every catalogue
        // label selects nothing. If several catalogue entries share a name, all of them are
        // selected.
        List<payment_type> payList = getPayList();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < payList.size(); j++) {
                if (list.get(i).getPay_name().equals(payList.get(j).getPay_name())) {
                    payList.get(j).setPay_is_select(true);
                }
            }
        }
        return payList;
    }

}
