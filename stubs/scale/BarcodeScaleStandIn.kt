// Stand-in for a network barcode scale (Rongta RLS1000): listens on a port of this machine and keeps
// the PLU record lines it receives. Run: BarcodeScaleStandIn.start(5001).
package stubs.scale

import java.net.ServerSocket
import kotlin.concurrent.thread

object BarcodeScaleStandIn {
    /** 收到的 PLU 记录 */
    val records = mutableListOf<String>()
    private var server: ServerSocket? = null

    fun start(port: Int) {
        if (server != null) return
        val s = ServerSocket(port)
        server = s
        thread(isDaemon = true) {
            while (!s.isClosed) {
                val c = try { s.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) {
                    c.use { it.getInputStream().bufferedReader(Charsets.UTF_8).forEachLine { l -> synchronized(records) { records.add(l) } } }
                }
            }
        }
    }
}
