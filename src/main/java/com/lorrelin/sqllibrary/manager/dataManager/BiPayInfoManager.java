/*
 * Looks up payment methods in bi_payinfo by id, by pay type or by the sys_flag marker, returning
 * either the first match or a list.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_payinfoDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_payinfo;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 支付方式 bi_payinfo
 */
public class BiPayInfoManager extends BaseManager<bi_payinfo> {
    public BiPayInfoManager(Context context) {
        super(context, bi_payinfo.class);
    }

    public bi_payinfo queryByPayId(int payId) {
        return first(Properties.Pay_id.eq(payId));
    }

    public bi_payinfo queryByPayType(int payType) {
        // Several rows may share a pay type; only the first match is returned, and no order is
        // applied.
        return first(Properties.Pay_type.eq(payType));
    }

    public List<bi_payinfo> queryByPayTypeList(int payType) {
        return list(Properties.Pay_type.eq(payType));
    }

    /** 该类型的系统支付方式 */
    public bi_payinfo queryByPayTypeSys(int payType) {
        // Adds the condition that sys_flag equals "1" to the pay type match.
        return first(Properties.Pay_type.eq(payType), Properties.Sys_flag.eq("1"));
    }

    /** 该类型的支付方式，不论是否系统 */
    public bi_payinfo queryByPayTypeSysNoFlag(int payType) {
        // Identical to queryByPayType.
        return queryByPayType(payType);
    }

    public List<bi_payinfo> queryBySysFlag(String sysFlag) {
        return list(Properties.Sys_flag.eq(sysFlag));
    }
}
