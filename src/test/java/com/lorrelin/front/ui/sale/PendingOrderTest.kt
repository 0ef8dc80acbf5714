/*
 * Tests the parking round trip through SaleOperatingUtil alone, with no screen. A cart line is
 * parked under a fresh pending-order sheet number, its detail rows are read back and turned into
 * items again, and then the parked order is deleted. Every DAO table is emptied first, and the
 * branch, operator and jH parameters are set, so the sheet number and all stored rows come only
 * from this run.
 */
package com.lorrelin.front.ui.sale

import androidx.test.core.app.ApplicationProvider
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11 挂单、取单：挂起的购物车存入本地库，取回时还原商品、数量和售价，取单后删除挂单 */
@RunWith(RobolectricTestRunner::class)
class PendingOrderTest {
    @Test
    fun parkedCartIsTakenBack() {
        DaoUtils.init(ApplicationProvider.getApplicationContext(), false)
        // Empties every table, so queryItemBySheetNo can only find rows that this test wrote.
        DaoManager.getInstance().daoSession.allDaos.forEach { it.deleteAll() }
        Parameters.BranchNo = "0001"
        Parameters.OperId = "1001"
        Parameters.jH = "02"
        val item = bi_item().apply { item_id = 7; item_name = "可乐"; item_subno = "1001"; unit_id = 1 }
        DaoManager.getInstance().daoSession.bi_itemDao.insert(item)
        // Price 3.0 and amount 2.0 are set after the insert. They reach the parked detail only
        // through onPendingOrder, and they come back only if detailConversionItem restores them.
        item.unit = bi_item_unit(item, 1).apply { sale_prc = 3.0 }
        item.amount = 2.0
        val master = pos_master().apply { sheet_no = SheetNoManager.getInstance().pendingOrderSheetNo() }

        SaleOperatingUtil.onPendingOrder(master, listOf(item), null)
        val back = SaleOperatingUtil.detailConversionItem(DaoUtils.getmPosDetailManager().queryItemBySheetNo(master.sheet_no))
        assertEquals(listOf("可乐"), back.map { it.item_name })
        assertEquals(2.0, back[0].amount, 0.0)
        assertEquals(3.0, back[0].unit.sale_prc, 0.0)

        assertTrue(SaleOperatingUtil.delPosMaster(master.sheet_no))
        assertTrue(DaoUtils.getmPosDetailManager().queryItemBySheetNo(master.sheet_no).isEmpty())
    }
}
