/*
 * Tests of the table managers reached through DaoUtils, of the operation-log writer, of the
 * sheet-number generator and of wipe-zero rounding, all on the local greenDAO database. setUp
 * initialises DaoUtils, empties every DAO's table and fixes BranchNo, OperId and jH. The expected
 * branch lists, log fields and sheet numbers all rest on those three values.
 */
package com.lorrelin.sqllibrary

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.manager.WipeZeroManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** 表管理类经 DaoUtils 读写本地库；操作日志；票号 */
@RunWith(RobolectricTestRunner::class)
class TableManagersTest {

    @Before
    fun setUp() {
        DaoUtils.init(ApplicationProvider.getApplicationContext(), false)
        // Every table starts empty, so lists and counts below contain only rows inserted by the
        // test.
        DaoManager.getInstance().daoSession.allDaos.forEach { it.deleteAll() }
        Parameters.BranchNo = "0001"
        Parameters.OperId = "1001"
        // jH leads every expected sheet number and appears in the log number as RZ02.
        Parameters.jH = "02"
    }

    /**
     * Every branch built here has store 0001 as its branch_jg.
     */
    private fun branch(no: String, type: Int, status: Int) = bi_branch().apply {
        branch_no = no; branch_name = "机构$no"; branch_type = type; branch_status = status; branch_jg = "0001"
    }

    @Test
    fun branchesWrittenAndReadByType() {
        val m = DaoUtils.getmBiTBranchInfoManager()
        assertTrue(m.insert(branch("0001", 0, 1)))
        m.insert(branch("000101", 1, 1))
        m.insert(branch("0002", 0, 0))
        // The lists below hold "0001" once, so an insert with an existing number replaces the row.
        m.insert(branch("0001", 0, 1)) // 同编号覆盖，不重复
        // getBranches(0) keeps only type-0 rows with status 1, while getAll(0) also returns the
        // disabled "0002".
        assertEquals(listOf("0001"), m.getBranches(0).map { it.branch_no })
        assertEquals(listOf("0001", "0002"), m.getAll(0).map { it.branch_no })
        assertEquals(listOf("000101"), m.getBranchsByStore("0001").map { it.branch_no })
        // The warehouse of store 0001 is its type-1 child, 000101.
        assertEquals("000101", Parameters.getWarehouse("0001").branch_no)
        m.updateWarehouseState("0001", 0) // 门店停用，其仓库随之
        assertEquals(0, m.queryByBranchNo("000101").branch_status)
    }

    @Test
    fun offlineSalesUntilMarkedUploaded() {
        val m = DaoUtils.getmPosMasterManager()
        m.insertMaster(pos_master().apply { sheet_no = "S1"; oper_date = "1" })
        // sale_type 2 is a held order: getOfflineData leaves it out, and queryTakeOrder with an
        // empty filter returns it.
        m.insertMaster(pos_master().apply { sheet_no = "G1"; sale_type = 2 }) // 挂单不上传
        assertEquals(listOf("S1"), m.getOfflineData().map { it.sheet_no })
        assertEquals(listOf("G1"), m.queryTakeOrder("").map { it.sheet_no })
        // After changeSheetNo marks S1, no sale is left as offline.
        m.changeSheetNo("S1")
        assertTrue(m.getOfflineData().isEmpty())
    }

    @Test
    fun operationLogSaved() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        LogSaveUtil.save(LogMessage("29", "登录"))
        val dao = DaoManager.getInstance().daoSession.pos_t_operator_logParamDao
        // The log is written off the test thread, so the count is polled every 50 ms for up to 5
        // seconds.
        val end = System.currentTimeMillis() + 5000
        while (dao.count() == 0L && System.currentTimeMillis() < end) Thread.sleep(50)
        val log = dao.loadAll().single()
        assertEquals("操作员登录", log.oper_text)
        assertEquals("1001", log.casher_no)
        // The log number uses the same jH prefix as sheet numbers.
        assertTrue(log.dj_no.startsWith("RZ02"))
    }

    @Test
    fun sheetNumbersCountPerDay() {
        // Expected numbers are jH, then today as yyMMdd, then a four-digit serial.
        val day = SimpleDateFormat("yyMMdd").format(Date())
        val sheets = SheetNoManager.getInstance()
        assertEquals("02${day}0001", sheets.createSheetNo())
        // The serial advances only through addSerialNumber, so asking twice gives the same number.
        assertEquals("02${day}0001", sheets.createSheetNo()) // 未收款不进号
        sheets.addSerialNumber()
        assertEquals("02${day}0002", sheets.createSheetNo())
        // Held-order numbers carry a GD prefix and advance on each call, apart from the sale
        // serial.
        assertEquals("GD02${day}0001", sheets.pendingOrderSheetNo())
        assertEquals("GD02${day}0002", sheets.pendingOrderSheetNo())
    }

    @Test
    fun wipeZeroByType() {
        // For 12.38: type 2 cuts to 12.3, type 3 rounds to 12.4, type 6 drops the fraction to 12.0
        // with 0.38 wiped, and type 0 leaves the price as it is.
        assertEquals(12.3, WipeZeroManager.getWipeZeroPrc(12.38, 2).lastPrc, 0.001)
        assertEquals(12.4, WipeZeroManager.getWipeZeroPrc(12.38, 3).lastPrc, 0.001)
        assertEquals(12.0, WipeZeroManager.getWipeZeroPrc(12.38, 6).lastPrc, 0.001)
        assertEquals(0.38, WipeZeroManager.getWipeZeroPrc(12.38, 6).wipeAmt, 0.001)
        assertEquals(12.38, WipeZeroManager.getWipeZeroPrc(12.38, 0).lastPrc, 0.001)
    }
}
