/*
 * Computes the summary figures for one shift (deal number) from the local POS tables and packs
 * them into pos_deal_tot rows. Every query helper except getOtherAmt filters on the current
 * Parameters.SoftId and the given deal number. Each helper then sums the cursor's one column into
 * a double, closes the cursor and rounds through MyDataConvert.DoubleToDouble2. getPosDealTots
 * calls all nine helpers in turn and tags each result with its tot_type. Nothing is cached, so
 * every call reads the database afresh.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.pos.up.pos_deal_tot
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

object DutyDealTotBySQLManager {

    //退单笔数
    fun getRetMasterNum(dealNo : String): Double {
        // count(*) with no GROUP BY returns a single row, so the loop adds once. Only masters with
        // sale_type = 1 are counted here.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "count(*) as retNum from " +
                "pos_master where softid = ? and deal_no = ? and sale_type = 1",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var retNum = 0.00
        while (_result.moveToNext()) {
            // getColumnIndex finds the column by its alias, so it must match the "retNum" alias in
            // the query.
            retNum += _result.getDouble(_result.getColumnIndex("retNum"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(retNum)
    }

    //销售笔数
    fun getSaleMasterNum(dealNo : String): Double {
        // Counts masters with sale_type = 0 that are not flagged is_Sales_Return. Masters with
        // sale_type = 1 are counted by getRetMasterNum instead.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "count(*) as saleNum from " +
                "pos_master where softid = ? and deal_no = ? and sale_type = 0 and is_Sales_Return = 0",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var saleNum = 0.00
        while (_result.moveToNext()) {
            saleNum += _result.getDouble(_result.getColumnIndex("saleNum"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(saleNum)
    }

    //赠送笔数
    fun getGiveMasterNum(dealNo : String): Double {
        // The EXISTS subquery counts each sale_type 0 master once if any of its detail lines has
        // spec_type -1 and real_amt 0. For example, a master with three such free lines adds 1,
        // not 3.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "count(*) as saleNum from pos_master a " +
                "where a.softid = ? and a.deal_no = ? and a.sale_type = 0 " +
                "and exists(select 1 from pos_detail b " +
                "where a.softid = b.softid and a.sheet_no = b.sheet_no and b.spec_type = -1 and b.real_amt = 0)",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var saleNum = 0.00
        while (_result.moveToNext()) {
            saleNum += _result.getDouble(_result.getColumnIndex("saleNum"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(saleNum)
    }

    //赠送金额
    fun getGiveMasterOrgAmt(dealNo : String): Double {
        // Sums org_amt over the same free lines (spec_type -1, real_amt 0) across all masters of
        // the deal. Unlike getGiveMasterNum, it applies no sale_type filter.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "sum(b.org_amt) as amt from " +
                "pos_master a, pos_detail b where a.softid = ? and a.deal_no = ? " +
                "and a.softid = b.softid and a.sheet_no = b.sheet_no and b.real_amt = 0 " +
                "and b.spec_type = -1",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var saleNum = 0.00
        while (_result.moveToNext()) {
            saleNum += _result.getDouble(_result.getColumnIndex("amt"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(saleNum)
    }

    //优惠金额
    fun getDisCountMasterAmt(dealNo : String): Double {
        // The value for each detail line is real_amt minus org_amt, so discounts come out
        // negative. For example, org 10 and real 8 gives -2.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "sum(b.real_amt - b.org_amt) as amt from " +
                "pos_master a, pos_detail b where a.softid = ? and a.deal_no = ? " +
                "and a.softid = b.softid and a.sheet_no = b.sheet_no",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var _amt = 0.00
        while (_result.moveToNext()) {
            _amt += _result.getDouble(_result.getColumnIndex("amt"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(_amt)
    }

    //实收金额
    fun getRealMasterAmt(dealNo : String): Double {
        // Adds real_amt and add_amt over every detail line, so return lines with a negative
        // real_amt reduce the total. For example, a sale line of 20+0 and a return line of -5+0
        // give 15.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "sum(b.real_amt + b.add_amt) as amt from " +
                "pos_master a, pos_detail b where a.softid = ? and a.deal_no = ? " +
                "and a.softid = b.softid and a.sheet_no = b.sheet_no",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var _amt = 0.00
        while (_result.moveToNext()) {
            _amt += _result.getDouble(_result.getColumnIndex("amt"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(_amt)
    }

    //退货金额
    fun getRetMasterAmt(dealNo : String): Double {
        // Takes only lines with real_amt < 0 and negates them, so refunds come out positive. For
        // example, real -5 and add 0 gives 5.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "sum(0 - (b.real_amt + b.add_amt)) as amt from " +
                "pos_master a, pos_detail b where a.softid = ? and a.deal_no = ? " +
                "and a.softid = b.softid and a.sheet_no = b.sheet_no and b.real_amt < 0",
                arrayOf(Parameters.SoftId.toString(), dealNo))
        var _amt = 0.00
        while (_result.moveToNext()) {
            _amt += _result.getDouble(_result.getColumnIndex("amt"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(_amt)
    }

    //交班金额
    fun getDealAmt(dealNo : String): Double {
        // Reads the stored deal_amt from the deal record found by deal number rather than deriving
        // it with SQL, and only rounds it.
        return MyDataConvert.DoubleToDouble2(DaoUtils.getmSysDealManager().getDealByDealNo(dealNo).deal_amt)
    }

    //其他
    fun getOtherAmt(dealNo : String): Double {
        // Sums recharge_amount by deal_no alone, with no softid filter.
        val _result = DaoManager.getInstance().daoMaster.database.rawQuery("select " +
                "sum(p.recharge_amount) as amt from sys_vip_recharge p where p.deal_no = ? ",
                arrayOf(dealNo))
        var _amt = 0.00
        while (_result.moveToNext()) {
            _amt += _result.getDouble(_result.getColumnIndex("amt"))
        }
        _result.close()
        return MyDataConvert.DoubleToDouble2(_amt)
    }


    /**
     * Builds nine rows in a fixed order: 1 sales count, 2 return count, 3 gift count, 4 gift
     * original amount, 5 discount, 6 amount received, 7 return amount, 8 deal amount, 9 recharges.
     * Each row carries the deal number in sheet_no and the current softid. Every figure comes from
     * its own separate query.
     */
    fun getPosDealTots(dealNo : String): List<pos_deal_tot> {

        val posDealTotList = mutableListOf<pos_deal_tot>()

        val pos_deal_tot1 = pos_deal_tot()
        pos_deal_tot1.tot_type = 1
        pos_deal_tot1.softid = Parameters.SoftId
        pos_deal_tot1.sheet_no = dealNo
        pos_deal_tot1.tot_value = getSaleMasterNum(dealNo)
        posDealTotList.add(pos_deal_tot1)

        val pos_deal_tot2 = pos_deal_tot()
        pos_deal_tot2.tot_type = 2
        pos_deal_tot2.softid = Parameters.SoftId
        pos_deal_tot2.sheet_no = dealNo
        pos_deal_tot2.tot_value = getRetMasterNum(dealNo)
        posDealTotList.add(pos_deal_tot2)

        val pos_deal_tot3 = pos_deal_tot()
        pos_deal_tot3.tot_type = 3
        pos_deal_tot3.softid = Parameters.SoftId
        pos_deal_tot3.sheet_no = dealNo
        pos_deal_tot3.tot_value = getGiveMasterNum(dealNo)
        posDealTotList.add(pos_deal_tot3)

        val pos_deal_tot4 = pos_deal_tot()
        pos_deal_tot4.tot_type = 4
        pos_deal_tot4.softid = Parameters.SoftId
        pos_deal_tot4.sheet_no = dealNo
        pos_deal_tot4.tot_value = getGiveMasterOrgAmt(dealNo)
        posDealTotList.add(pos_deal_tot4)

        val pos_deal_tot5 = pos_deal_tot()
        pos_deal_tot5.tot_type = 5
        pos_deal_tot5.softid = Parameters.SoftId
        pos_deal_tot5.sheet_no = dealNo
        pos_deal_tot5.tot_value = getDisCountMasterAmt(dealNo)
        posDealTotList.add(pos_deal_tot5)

        val pos_deal_tot6 = pos_deal_tot()
        pos_deal_tot6.tot_type = 6
        pos_deal_tot6.softid = Parameters.SoftId
        pos_deal_tot6.sheet_no = dealNo
        pos_deal_tot6.tot_value = getRealMasterAmt(dealNo)
        posDealTotList.add(pos_deal_tot6)

        val pos_deal_tot7 = pos_deal_tot()
        pos_deal_tot7.tot_type = 7
        pos_deal_tot7.softid = Parameters.SoftId
        pos_deal_tot7.sheet_no = dealNo
        pos_deal_tot7.tot_value = getRetMasterAmt(dealNo)
        posDealTotList.add(pos_deal_tot7)

        val pos_deal_tot8 = pos_deal_tot()
        pos_deal_tot8.tot_type = 8
        pos_deal_tot8.softid = Parameters.SoftId
        pos_deal_tot8.sheet_no = dealNo
        pos_deal_tot8.tot_value = getDealAmt(dealNo)
        posDealTotList.add(pos_deal_tot8)

        val pos_deal_tot9 = pos_deal_tot()
        pos_deal_tot9.tot_type = 9
        pos_deal_tot9.softid = Parameters.SoftId
        pos_deal_tot9.sheet_no = dealNo
        pos_deal_tot9.tot_value = getOtherAmt(dealNo)
        posDealTotList.add(pos_deal_tot9)

        return posDealTotList
    }

}
