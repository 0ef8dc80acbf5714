/*
 * Builds sales summary reports for a date range from the local POS.db SQLite database and
 * publishes them through LiveData fields. The four list methods (by item, by category, by
 * salesperson, and by sale_type "1" items) each run inside launchOnUITryCatch. Each one shows the
 * loading callback, queries pos_detail joined to pos_master filtered by oper_date between start
 * and end and by Parameters.SoftId, maps rows into BusinessSummaryData, keeps running totals,
 * posts a totals object and the row list, then hides the loading callback. requireSummaryData
 * fills one BusinessSummaryAmtData from repeated single-value queries through requireDataByType.
 * printData only reads the values the LiveData fields already hold, so the require methods must
 * have posted first for the printout to be filled.
 */
package com.lorrelin.front.ui.businessSummary

import android.content.Context
import android.database.Cursor

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.BusinessSummaryData
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.data.BusinessSummaryAmtData
import com.lorrelin.front.data.BusinessSummarySumData
import com.lorrelin.front.util.DbOpenHelper
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.util.Parameters

/**
 * Each require method writes to its own pair of LiveData fields, a row list and a totals object,
 * so the report sections can be loaded independently and in any order.
 */
class BusinessSummaryViewModel : BaseViewModel() {
    val itemData: MutableLiveData<List<BusinessSummaryData>> = MutableLiveData()
    val clsData: MutableLiveData<List<BusinessSummaryData>> = MutableLiveData()
    val returnData: MutableLiveData<List<BusinessSummaryData>> = MutableLiveData()
    val yyyData: MutableLiveData<List<BusinessSummaryData>> = MutableLiveData()
    val summaryAmtData: MutableLiveData<BusinessSummaryAmtData> = MutableLiveData()
    val itemSumData: MutableLiveData<BusinessSummarySumData> = MutableLiveData()
    val clsSumData: MutableLiveData<BusinessSummarySumData> = MutableLiveData()
    val returnSumData: MutableLiveData<BusinessSummarySumData> = MutableLiveData()
    val yyySumData: MutableLiveData<BusinessSummarySumData> = MutableLiveData()
    /**
     * Passed to every DbOpenHelper this class creates; each query method opens POS.db through a
     * new helper with this version.
     */
    private val sqliteVersion = 46
    /**
     * 按单品获取
     */
    fun requireItemData(
        context: Context,
        start: String,
        end: String
    ){
        launchOnUITryCatch {
            loadingShow?.invoke("加载中")
            // sumAmount adds up quantities and sumAmt adds up displayed amounts across all grouped
            // rows, including rows later left out of the list.
            val list: ArrayList<BusinessSummaryData> = arrayListOf()
            var sumAmount = 0.0
            var sumAmt = 0.0
            val db = DbOpenHelper(context, "POS.db", null, sqliteVersion).readableDatabase
            // One row per item_id and unit_id pair. Because the WHERE clause tests m columns,
            // detail lines without a matching pos_master row are dropped despite the left join.
            val rs = db.rawQuery("select d.item_name, d.sheet_no, d.sheet_sort, d.item_id, sum(d.sale_qty) as count,d.item_type, d.org_prc, sum(d.real_amt) as realAmt, d.item_id, d.unit_id, d.unit_name from pos_detail d left join pos_master m on m.sheet_no = d.sheet_no where m.oper_date between ? and ? and m.softid = ? and m.sale_type !=  '2' group by d.item_id,d.unit_id", arrayOf(start, end, Parameters.SoftId.toString()))
            while (rs.moveToNext()){
                val data = BusinessSummaryData()
                data.summaryName = rs.getString(rs.getColumnIndex("ITEM_NAME"))
                // summaryAmount is display text made of the formatted count followed by the unit
                // name, while summaryNum below keeps the bare formatted count.
                data.summaryAmount = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count"))) + rs.getString(rs.getColumnIndex("UNIT_NAME"))
                // item type 5: add the extra amounts recorded in cy_posdetail
                data.summaryAmt = if (rs.getInt(rs.getColumnIndex("ITEM_TYPE")) == 5) {
                    val itemId: String = rs.getInt(rs.getColumnIndex("ITEM_ID")).toString()
                    val MealAmt: Double = rs.getDouble(rs.getColumnIndex("realAmt"))
                    // Filtered to this single item and grouped by item_id, so this cursor yields
                    // at most one row.
                    val crs: Cursor = db.rawQuery("select cy.item_id, sum(cy.add_amt) as addAmt, bi.item_name, bi.item_flag\n" +
                            "from cy_posdetail cy \n" +
                            "left join pos_master m on m.sheet_no = cy.sheet_no left join bi_item bi on cy.item_id = bi.item_id\n" +
                            "where m.oper_date between ? and ? and m.softid = ? and m.sale_type !=  '2' " +
                            "and cy.item_id = $itemId group by cy.item_id", arrayOf(start, end, Parameters.SoftId.toString()))
                    var addAmt = 0.0
                    while (crs.moveToNext()){
                        // Takes addAmt only from a row whose ITEM_ID equals the outer row's
                        // ITEM_ID; if there is none, addAmt stays 0.0 and the amount is realAmt
                        // alone.
                        if (crs.getInt(crs.getColumnIndex("ITEM_ID")) == rs.getInt(rs.getColumnIndex("ITEM_ID"))){
                            addAmt = crs.getDouble(crs.getColumnIndex("addAmt"))
                        }
                    }
                    crs.close()
                    MyDataConvert.doubleToString(MealAmt + addAmt)
                } else {
                    MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("realAmt")))
                }
                data.summaryPrc = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("ORG_PRC")))
                data.summaryNum = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count")))
                // A group whose count sums to 0 still adds its amount to sumAmt but gets no list
                // row. For example, count 0 with realAmt 5 raises sumAmt by 5 and shows nothing.
                sumAmount += rs.getDouble(rs.getColumnIndex("count"))
                sumAmt += MyDataConvert.StringToDouble(data.summaryAmt)
                if (rs.getDouble(rs.getColumnIndex("count")) != 0.0) {
                    list.add(data)
                }
            }
            rs.close()
            // postValue hands the value to the main thread asynchronously, so observers may see
            // the totals and the list arrive in separate updates.
            itemSumData.postValue(BusinessSummarySumData().apply {
                this.sumAmt = sumAmt
                this.sumAmount = sumAmount
            })
            itemData.postValue(list)
            loadingHide?.invoke()
        }
    }
    /**
     * 按分类获取
     */
    fun requireClsData(context: Context, start: String, end: String){
        launchOnUITryCatch {
            loadingShow?.invoke("加载中")
            var sumAmount = 0.0
            var sumOrgAmt = 0.0
            var sumRealAmt = 0.0
            val list: ArrayList<BusinessSummaryData> = arrayListOf()
            val db = DbOpenHelper(context, "POS.db", null, sqliteVersion).readableDatabase
            // Groups by category through bi_item to bi_cls and adds add_amt into realAmt. Lines
            // with unit_id '0' are excluded here and reported by the second query below instead.
            val rs = db.rawQuery("select bi.cls_name, " +
                    "sum(d.sale_qty) as count, " +
                    "sum(d.real_amt + d.add_amt) as realAmt, " +
                    "sum(d.org_amt) as orgAmt, " +
                    "bi.cls_id" +
                    " from pos_detail d " +
                    "left join pos_master m on m.sheet_no = d.sheet_no " +
                    "left join bi_item bm on bm.item_id = d.item_id " +
                    "join bi_cls bi on bm.cls_id = bi.cls_id " +
                    "where m.oper_date between ? and ? and m.softid = ? and m.sale_type !=  '2' and d.unit_id != '0' group by bi.cls_id", arrayOf(start, end, Parameters.SoftId.toString()))
            while (rs.moveToNext()){
                val data = BusinessSummaryData()
                data.summaryName = rs.getString(rs.getColumnIndex("CLS_NAME"))
                data.summaryAmount = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count")))
                // In this report summaryPrc carries the real amount (real_amt + add_amt) and
                // summaryAmt carries the original amount (org_amt), unlike the item report where
                // they hold price and amount.
                data.summaryPrc = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("realAmt")))
                data.summaryAmt = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("orgAmt")))
                sumAmount += rs.getDouble(rs.getColumnIndex("count"))
                sumOrgAmt += rs.getDouble(rs.getColumnIndex("orgAmt"))
                // sumRealAmt is summed from the formatted string rather than the raw double, so it
                // follows whatever rounding doubleToString applies.
                sumRealAmt += MyDataConvert.StringToDouble(data.summaryPrc)
                if (rs.getDouble(rs.getColumnIndex("count")) != 0.0) {
                    list.add(data)
                }
            }

            // Has no GROUP BY, so it returns exactly one aggregate row. It covers lines with
            // unit_id '0' and spec_id other than '0', which the category query above leaves out.
            val rs1 = db.rawQuery("select sum(d.sale_qty) as count, sum(d.org_amt) as orgAmt, sum(d.real_amt + d.add_amt) as realAmt from pos_detail d left join pos_master m on m.sheet_no = d.sheet_no where m.oper_date between ? and ? and m.softid = ? and d.spec_id != '0' and d.unit_id = '0' and m.sale_type !=  '2'", arrayOf(start, end, Parameters.SoftId.toString()))
            while (rs1.moveToNext()){
                val data = BusinessSummaryData()
                // Fixed label for the extra row. When no lines match, the sums are NULL, getDouble
                // reads them as 0, and the count check below keeps the row out of the list.
                data.summaryName = "特价打包"
                data.summaryAmount = MyDataConvert.doubleToString(rs1.getDouble(rs1.getColumnIndex("count")))
                data.summaryPrc = MyDataConvert.doubleToString(rs1.getDouble(rs1.getColumnIndex("realAmt")))
                data.summaryAmt = MyDataConvert.doubleToString(rs1.getDouble(rs1.getColumnIndex("orgAmt")))
                sumAmount += MyDataConvert.StringToDouble(data.summaryAmount)
                sumOrgAmt += MyDataConvert.StringToDouble(data.summaryAmt)
                sumRealAmt += MyDataConvert.StringToDouble(data.summaryPrc)
                if (rs1.getDouble(rs1.getColumnIndex("count")) != 0.0) {
                    list.add(data)
                }
            }
            rs.close()
            rs1.close()
            clsSumData.postValue(BusinessSummarySumData().apply {
                // The totals object's sumAmt takes the original-amount total here, while
                // sumRealAmt carries the real-amount total.
                sumAmt = sumOrgAmt
                this.sumAmount = sumAmount
                this.sumRealAmt = sumRealAmt
            })
            clsData.postValue(list)
            loadingHide?.invoke()
        }
    }
    /**
     * 按营业员获取
     */
    fun requireYyyData(context: Context, start: String, end: String){
        launchOnUITryCatch {
            loadingShow?.invoke("加载中")
            var sumAmount = 0.0
            var sumAmt = 0.0
            val list: ArrayList<BusinessSummaryData> = arrayListOf()
            val db = DbOpenHelper(context, "POS.db", null, sqliteVersion).readableDatabase
            // Quantity is summed per salesperson from detail lines in clum1, while amount is
            // summed from pos_master alone in clum2. Summing master amounts over a detail join
            // would repeat each sheet's amount once per detail line. Results are ordered by
            // amount, highest first.
            val rs = db.rawQuery("select clum1.oper_name, clum1.count, clum2.realAmt\n" +
                    "from (select o.oper_name, sum(d.sale_qty) as count, m.yyy_no\n" +
                    "from pos_detail d left join pos_master m on m.sheet_no = d.sheet_no left join sys_oper o on m.yyy_no = o.oper_no \n" +
                    "where m.oper_date between ? and ? and m.yyy_no != ? and m.sale_type !=  '2' and m.softid = ? group by m.yyy_no) clum1\n" +
                    "left join (select o.oper_name, sum(m.real_amt + m.add_amt) as realAmt ,m.yyy_no\n" +
                    "from pos_master m left join sys_oper o on m.yyy_no = o.oper_no \n" +
                    "where m.oper_date between ? and ? and m.yyy_no != ? and m.sale_type !=  '2' and m.softid = ? group by m.yyy_no) clum2 \n" +
                    "on clum1.yyy_no = clum2.yyy_no\n" +
                    "group by clum1.yyy_no order by clum2.realAmt desc",
                arrayOf(start, end, "", Parameters.SoftId.toString(),
                        start, end, "", Parameters.SoftId.toString()))
            while (rs.moveToNext()){
                val data = BusinessSummaryData()
                // oper_name comes from a left join to sys_oper, so a yyy_no without a matching
                // operator yields a null name.
                data.summaryName = rs.getString(rs.getColumnIndex("oper_name"))
                data.summaryAmount = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count")))
                data.summaryAmt = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("realAmt")))
                sumAmount += rs.getDouble(rs.getColumnIndex("count"))
                sumAmt += MyDataConvert.StringToDouble(data.summaryAmt)
                if (rs.getDouble(rs.getColumnIndex("count")) != 0.0) {
                    list.add(data)
                }
            }
            rs.close()
            yyySumData.postValue(BusinessSummarySumData().apply {
                this.sumAmt = sumAmt
                this.sumAmount = sumAmount
            })
            yyyData.postValue(list)
            loadingHide?.invoke()
        }
    }
    /**
     * 按退货单品获取
     */
    fun requireReturnData(context: Context, start: String, end: String){
        launchOnUITryCatch {
            loadingShow?.invoke("加载中")
            var sumAmount = 0.0
            var sumAmt = 0.0
            val list : ArrayList<BusinessSummaryData> = arrayListOf()
            val db = DbOpenHelper(context, "POS.db", null, sqliteVersion).readableDatabase
            // Same grouping as the item report, but it keeps only sheets whose sale_type equals
            // the "1" argument rather than excluding '2'.
            val rs = db.rawQuery("select d.item_name, sum(d.sale_qty) as count, d.org_prc, sum(d.real_amt) as realAmt, d.item_id, d.unit_id, d.unit_name, d.item_type from pos_detail d left join pos_master m on m.sheet_no = d.sheet_no where m.oper_date between ? and ? and m.sale_type = ? and m.softid = ? group by d.item_id,d.unit_id", arrayOf(start, end, "1", Parameters.SoftId.toString()))
            while (rs.moveToNext()){
                val data = BusinessSummaryData()
                data.summaryName = rs.getString(rs.getColumnIndex("ITEM_NAME"))
                data.summaryAmount = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count")))+ rs.getString(rs.getColumnIndex("UNIT_NAME"))
                // item type 5: add the extra amounts recorded in cy_posdetail
                data.summaryAmt = if (rs.getInt(rs.getColumnIndex("ITEM_TYPE")) == 5) {
                    val MealAmt: Double = rs.getDouble(rs.getColumnIndex("realAmt"))
                    // Unlike the item report, this query is not limited to one item. It returns
                    // one row per item_id across all sale_type "1" sheets in the range, and the
                    // loop below picks out the matching one.
                    val crs: Cursor = db.rawQuery("select cy.item_id, sum(cy.add_amt) as addAmt, bi.item_name, bi.item_flag\n" +
                            "from cy_posdetail cy \n" +
                            "left join pos_master m on m.sheet_no = cy.sheet_no left join bi_item bi on cy.item_id = bi.item_id\n" +
                            "where m.oper_date between ? and ? and m.softid = ? and m.sale_type = ? group by cy.item_id", arrayOf(start, end, Parameters.SoftId.toString(), "1"))
                    var addAmt = 0.0
                    while (crs.moveToNext()){
                        // Scans every returned group, so the cost grows with the number of
                        // distinct items in cy_posdetail for the range.
                        if (crs.getInt(crs.getColumnIndex("ITEM_ID")) == rs.getInt(rs.getColumnIndex("ITEM_ID"))){
                            addAmt = crs.getDouble(crs.getColumnIndex("addAmt"))
                        }
                    }
                    crs.close()
                    MyDataConvert.doubleToString(MealAmt + addAmt)
                } else {
                    MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("realAmt")))
                }
                data.summaryPrc = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("ORG_PRC")))
                data.summaryNum = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("count")))
                sumAmount += rs.getDouble(rs.getColumnIndex("count"))
                sumAmt += MyDataConvert.StringToDouble(data.summaryAmt)
                if (rs.getDouble(rs.getColumnIndex("count")) != 0.0) {
                    list.add(data)
                }
            }
            rs.close()
            returnSumData.postValue(BusinessSummarySumData().apply {
                this.sumAmt = sumAmt
                this.sumAmount = sumAmount
            })
            returnData.postValue(list)
            loadingHide?.invoke()
        }
    }
    /**
     * 按汇总获取
     */
    fun requireSummaryData(context: Context, start: String, end: String){
        launchOnUITryCatch {
            loadingShow?.invoke("加载中")
            val data = BusinessSummaryAmtData()
            // The same query is run with sale_type "1" and "0"; only the real_amt type also adds
            // add_amt (see requireDataByType).
            data.returnAmt = requireDataByType(context, start, end, "real_amt", "1")
            data.saleAmt = requireDataByType(context, start, end, "real_amt", "0")
            // requireDataByType always returns a non-null String, so the !! checks pass. For
            // example, "100" and "20" give realAmt 120 as formatted by doubleToString.
            data.realAmt = MyDataConvert.doubleToString(data.saleAmt!!.toDouble() + data.returnAmt!!.toDouble())
            // mlAmt uses the ml_amt column and only sale_type "1" sheets, and it is left out of
            // realAmt.
            data.mlAmt = requireDataByType(context, start, end, "ml_amt", "1")
            summaryAmtData.postValue(data)
            loadingHide?.invoke()
        }
    }
    /**
     * Returns one formatted sum from pos_master for the range. type is inserted into the SQL text
     * as a column name, so callers pass only pos_master column names ("real_amt" or "ml_amt").
     */
    private fun requireDataByType(
        context: Context,
        start: String,
        end: String,
        type: String,
        saleType: String
    ): String{
        // Stays "" only if the cursor has no rows. An aggregate query without GROUP BY returns
        // exactly one row, so it is normally replaced, with a NULL sum read as 0.
        var sales = ""
        val db = DbOpenHelper(context, "POS.db", null, sqliteVersion).readableDatabase
        // Only the real_amt type has add_amt added per sheet; any other column is summed alone.
        val rs: Cursor = if (type == "real_amt") {
            db.rawQuery("select sum(m.${type} + m.add_amt) as realAmt from pos_master m where m.oper_date between ? and ? and m.sale_type = ? and m.softid = ?", arrayOf(start, end, saleType, Parameters.SoftId.toString()))
        } else {
            db.rawQuery("select sum(m.${type}) as realAmt from pos_master m where m.oper_date between ? and ? and m.sale_type = ? and m.softid = ?", arrayOf(start, end, saleType, Parameters.SoftId.toString()))
        }

        // With one aggregate row this assigns once; if there were more rows, the last one would
        // win.
        while (rs.moveToNext()){
            sales = MyDataConvert.doubleToString(rs.getDouble(rs.getColumnIndex("realAmt")))
        }
        rs.close()
        return sales
    }
    /**
     * 打印数据
     */
    fun printData(start: String, end: String){
        // Sends the current values of the list and amount LiveData fields along with operator,
        // terminal and branch details from Parameters. Any section whose require method has not
        // posted yet is passed as null, and because postValue is asynchronous, a value posted just
        // before may not be visible yet.
        launchOnUITryCatch {
            Event.printSummaryDataEventBus.getInstance(
                itemData.value, clsData.value, returnData.value, yyyData.value,
                Parameters.OperName, Parameters.getJH(), Parameters.getBranchName(), start, end, summaryAmtData.value?.saleAmt,
                summaryAmtData.value?.returnAmt, summaryAmtData.value?.realAmt, summaryAmtData.value?.mlAmt)
        }
    }
}
