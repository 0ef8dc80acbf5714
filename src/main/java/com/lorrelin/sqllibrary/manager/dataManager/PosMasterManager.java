/*
 * Manages sale header rows: saving, deleting by sheet number, tracking upload state, and listing
 * sheets by shift, number fragment or time range. Sale_type 2 marks a held order, which the sales
 * listings exclude and queryTakeOrder alone returns, and ModeType 1 marks practice sheets. Offline
 * sync reads unsent sheets oldest first through getOfflineData, then calls changeSheetNo once a
 * sheet is sent.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_masterDao.Properties;
import com.lorrelin.sqllibrary.data.pos.up.pos_master;
import com.lorrelin.sqllibrary.manager.BaseManager;
import org.greenrobot.greendao.query.QueryBuilder;
import java.util.List;

/**
 * 销售主表 pos_master（sale_type 2为挂单，modeType 1为练习模式）
 */
public class PosMasterManager extends BaseManager<pos_master> {
    public PosMasterManager(Context context) {
        super(context, pos_master.class);
    }

    public void insertMaster(pos_master master) {
        // Replaces any existing row with the same key, so saving a held order again overwrites it.
        dao().insertOrReplace(master);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public void deleteExerciseMaster(pos_master master) {
        // Requires ModeType 1 as well, so a real sale sharing the sheet number is left alone.
        deleteWhere(Properties.Sheet_no.eq(master.getSheet_no()), Properties.ModeType.eq(1));
    }

    /** 练习模式的单据 */
    public List<pos_master> getExerciseModeMaster() {
        return list(Properties.ModeType.eq(1));
    }

    /** 未上传的销售单（不含挂单） */
    public List<pos_master> getOfflineData() {
        // Ascending Oper_date puts the oldest unsent sheet first; held orders stay out until their
        // Sale_type changes.
        return qb().where(Properties.IsUp.eq(false), Properties.Sale_type.notEq(2)).orderAsc(Properties.Oper_date).list();
    }

    /** 标记已上传 */
    public void changeSheetNo(String sheetNo) {
        // Every row with this sheet number is flagged and updated one by one; if none is found
        // nothing changes.
        for (pos_master master : list(Properties.Sheet_no.eq(sheetNo))) {
            master.setIsUp(true);
            dao().update(master);
        }
    }

    public pos_master queryMasterBySheetNo(String sheetNo) {
        return first(Properties.Sheet_no.eq(sheetNo));
    }

    public List<pos_master> queryByDealAll(String dealNo) {
        return qb().where(Properties.Deal_no.eq(dealNo), Properties.Sale_type.notEq(2)).orderAsc(Properties.Oper_date).list();
    }

    /** 挂单，search为空时全部 */
    public List<pos_master> queryTakeOrder(String search) {
        QueryBuilder<pos_master> qb = qb().where(Properties.Sale_type.eq(2));
        // Null or empty search lists every held order, newest first; otherwise the sheet number
        // must contain search.
        if (search != null && !search.isEmpty()) qb.where(Properties.Sheet_no.like("%" + search + "%"));
        return qb.orderDesc(Properties.Oper_date).list();
    }

    public List<pos_master> querySheetNo(String sheetNo) {
        return qb().where(Properties.Sheet_no.like("%" + sheetNo + "%"), Properties.Sale_type.notEq(2)).orderDesc(Properties.Oper_date).list();
    }

    public List<pos_master> querySheetNoFromDealNo(String sheetNo, String dealNo) {
        return qb().where(Properties.Sheet_no.like("%" + sheetNo + "%"), Properties.Deal_no.eq(dealNo), Properties.Sale_type.notEq(2))
                .orderDesc(Properties.Oper_date).list();
    }

    /** oper_date(时间戳)在[start,end]内 */
    public List<pos_master> queryTime(String start, String end) {
        // between is inclusive at both ends and compares stored values, so start and end must use
        // the same format as Oper_date.
        return qb().where(Properties.Oper_date.between(start, end), Properties.Sale_type.notEq(2)).orderDesc(Properties.Oper_date).list();
    }

    public List<pos_master> queryTimeFromDealNo(String start, String end, String dealNo) {
        return qb().where(Properties.Oper_date.between(start, end), Properties.Deal_no.eq(dealNo), Properties.Sale_type.notEq(2))
                .orderDesc(Properties.Oper_date).list();
    }
}
