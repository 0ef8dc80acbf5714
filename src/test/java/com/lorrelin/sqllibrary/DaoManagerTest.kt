/*
 * Tests that DaoManager opens POS.db through greenDAO, both for a plain write and read with a
 * generated DAO and for an upgrade from schema version 43. Before each test, freshManager clears
 * the singleton by reflection and zeroes the version fields in Parameters, so each test opens the
 * database itself and its version assertions come from that open.
 */
package com.lorrelin.sqllibrary

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.dao.db.DaoMaster
import com.lorrelin.sqllibrary.dao.db.bi_brandDao
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.util.Parameters
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** POS.db through DaoManager: a generated DAO writes and reads; an upgrade keeps rows and runs SqlUpDataUtil. */
@RunWith(RobolectricTestRunner::class)
class DaoManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshManager() {
        // each test opens its own POS.db: forget the instance of an earlier test
        DaoManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Zeroed so the assertions in the upgrade test can only pass if this test's open set them.
        Parameters.oldSqlVersion = 0
        Parameters.newSqlVersion = 0
    }

    @Test
    fun generatedDaoWritesAndReadsThroughDaoManager() {
        // The first getInstance after the reset creates POS.db at the current schema.
        val dao = DaoManager.getInstance().daoSession.bi_brandDao
        dao.insert(bi_brand().apply { softid = 1; brand_id = 7; brand_name = "测试品牌" })
        // greenDAO's unique() gives null when no row matches and throws when several do.
        val read = dao.queryBuilder().where(bi_brandDao.Properties.Brand_id.eq(7)).unique()
        assertEquals("测试品牌", read.brand_name)
    }

    @Test
    fun upgradeFromBefore44DropsDownloadMarksOfEmptyItemTables() {
        // a POS.db of version 43: bi_item empty, cy_iteminfo holding a row, both marked as downloaded
        val old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DaoManager.DB_NAME).apply { parentFile?.mkdirs() }, null)
        // ifNotExists is false, which is safe here because the file is new.
        DaoMaster.createAllTables(StandardDatabase(old), false)
        old.execSQL("INSERT INTO CY_ITEMINFO (SOFTID, ITEM_ID, CLS_ID, WEIGH_FLAG, MUSTSEL_TYPE, UPDATE_TIME) VALUES (1, 5, 1, 0, 0, 0)")
        // A CM_TRANS row per table marks it as downloaded; the name is bound as a parameter.
        for (table in listOf("bi_item", "cy_iteminfo")) old.execSQL("INSERT INTO CM_TRANS (SOFTID, UPDATE_TIME, TABLE_NAME) VALUES (1, 0, ?)", arrayOf(table))
        // Stored as the SQLite user version; being below SCHEMA_VERSION makes the greenDAO helper
        // run its upgrade on the next open.
        old.version = 43
        old.close()

        val session = DaoManager.getInstance().daoSession
        assertEquals(43, Parameters.oldSqlVersion)
        assertEquals(DaoMaster.SCHEMA_VERSION, Parameters.newSqlVersion)
        // bi_item was empty, so its mark is dropped; cy_iteminfo holds a row, so its mark stays.
        assertEquals(listOf("cy_iteminfo"), session.cm_transDao.loadAll().map { it.table_name })
    }
}
