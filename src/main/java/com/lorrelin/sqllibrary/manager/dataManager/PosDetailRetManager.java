/*
 * Records return lines and adds each returned quantity onto the matching line of the original
 * sale.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 退货明细 pos_detail_ret
 */
public class PosDetailRetManager extends BaseManager<pos_detail_ret> {
    public PosDetailRetManager(Context context) {
        super(context, pos_detail_ret.class);
    }

    /** 记退货明细，并在原单明细上累计已退数量（ret_sale_qty 为负数） */
    public void insertDetailRets(List<pos_detail_ret> list) {
        if (list == null) return;
        dao().insertOrReplaceInTx(list);
        // 退货时改的是缓存里的原单明细对象（改成退货行），先清缓存，原单明细从库里重新读
        DaoManager.getInstance().getDaoSession().clear();
        for (pos_detail_ret ret : list) {
            // Voucher_no names the original sheet and Voucher_sort its line; only lines whose
            // Sheet_sort equals it are updated.
            for (pos_detail d : DaoUtils.getmPosDetailManager().queryItemBySheetNo(ret.getVoucher_no())) {
                if (d.getSheet_sort() != ret.getVoucher_sort()) continue;
                // Ret_qty is text parsed to a double and added: a line at -1 with a new Ret_qty of
                // "-2" ends at -3. A non-numeric value throws NumberFormatException after the
                // insert above.
                d.setRet_sale_qty(d.getRet_sale_qty() + Double.parseDouble(ret.getRet_qty()));
                DaoManager.getInstance().getDaoSession().update(d);
            }
        }
    }
}
