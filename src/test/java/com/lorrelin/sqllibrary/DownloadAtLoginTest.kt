/*
 * One test: a category created on the server through bi/AddCls before sign-in must reach the local
 * bi_cls table through the download that signIn starts. The server is started inside the test and
 * stopped in finally, so a failed assertion still shuts it down.
 */
package com.lorrelin.sqllibrary

import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TestServer
import stubs.server.signUp

/** 登录时下载基础资料：后台新建的类别进入本地表 */
@RunWith(RobolectricTestRunner::class)
class DownloadAtLoginTest {

    @Test
    fun categoryMadeOnServerReachesLocalTable() {
        val server = TestServer.start()
        try {
            val token = server.signUp("13900000002", "123456")
            server.handle("bi/AddCls", """{"token":"$token","Params":{"cls_name":"饮料"}}""")
            signIn("13900000002", "123456")
            val dao = DaoManager.getInstance().daoSession.bi_clsDao
            // The download runs in the background, so the test waits for any row before requiring
            // exactly one.
            waitUntil { dao.loadAll().isNotEmpty() }
            assertEquals("饮料", dao.loadAll().single().cls_name)
        } finally {
            server.stop()
        }
    }
}
