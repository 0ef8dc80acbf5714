package host

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.charset.Charset
import kotlin.concurrent.thread

/**
 * Stands in for a network (kitchen) printer on this machine: takes raw ESC/POS jobs on a TCP port, as such a printer
 * does on 9100, and keeps each job's readable lines in `printed` ("[大]" before a line printed in a larger size),
 * which the host shows as `printed (NetPrinter)` lines. Commands and raster images are skipped.
 */
object NetPrinterStandIn {
    @JvmField
    val printed: MutableList<String> = ArrayList()

    fun start(port: Int) {
        val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true, name = "net-printer") {
            while (true) runCatching { server.accept().use { s -> lines(s.getInputStream().readBytes()).let { synchronized(printed) { printed += it } } } }
        }
    }

    /** The job's text lines: ESC/GS/FS commands dropped, text decoded as GBK, a line ends at LF. */
    private fun lines(b: ByteArray): List<String> {
        val out = ArrayList<String>()
        val text = ByteArrayOutputStream()
        var big = false
        var i = 0
        fun u(k: Int) = if (k < b.size) b[k].toInt() and 0xff else 0
        while (i < b.size) {
            val c = u(i)
            when {
                c == 0x0a -> { val t = String(text.toByteArray(), Charset.forName("GBK")); out += if (big && t.isNotBlank()) "[大]$t" else t; text.reset(); i++ }
                c == 0x1b -> i += when (u(i + 1)) { 0x40, 0x32 -> 2; 0x42 -> 4; 0x2a -> 5 + (u(i + 3) + 256 * u(i + 4)) * (if (u(i + 2) >= 32) 3 else 1); else -> 3 }
                c == 0x1d -> when (u(i + 1)) {
                    0x21 -> { big = u(i + 2) != 0; i += 3 }
                    0x56 -> i += if (u(i + 2) >= 65) 4 else 3
                    0x76 -> i += 8 + (u(i + 4) + 256 * u(i + 5)) * (u(i + 6) + 256 * u(i + 7))
                    0x6b -> i += if (u(i + 2) >= 65) 4 + u(i + 3) else generateSequence(i + 3) { it + 1 }.first { it >= b.size || b[it].toInt() == 0 } - i + 1
                    else -> i += 3
                }
                c == 0x1c -> i += if (u(i + 1) == 0x21) 3 else 2
                c < 0x20 && c != 0x09 -> i++
                else -> { text.write(c); i++ }
            }
        }
        if (text.size() > 0) out += String(text.toByteArray(), Charset.forName("GBK"))
        return out
    }
}
