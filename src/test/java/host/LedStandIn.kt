package host

import java.io.File
import kotlin.concurrent.thread

/**
 * Stands in for the serial LED customer display (宝盈) on this machine: a named pipe as its serial port (the app's
 * default port, system property pos.led.port), read as the display reads its line, keeping each figure it was told to
 * show in `shown` ("总计 46.00"), which the host shows as `LED` lines. The Landi display keeps its own (Digled.shown).
 */
object LedStandIn {
    @JvmField
    val shown: MutableList<String> = ArrayList()

    private val names = mapOf('1' to "单价", '2' to "总计", '3' to "收款", '4' to "找零")

    fun start(port: File) {
        port.delete()
        port.parentFile.mkdirs()
        check(ProcessBuilder("mkfifo", port.path).start().waitFor() == 0) { "mkfifo failed" }
        System.setProperty("pos.led.port", port.path)
        thread(isDaemon = true, name = "led") { while (true) runCatching { decode(port.readBytes()) } }
    }

    /** ESC s n picks the figure (1 price, 2 total, 3 paid, 4 change), ESC Q A its digits up to CR; FF clears. */
    private fun decode(b: ByteArray) {
        var name = ""
        var i = 0
        while (i < b.size) {
            val esc = b[i].toInt() == 0x1b && i + 2 < b.size
            when {
                b[i].toInt() == 0x0c -> { synchronized(shown) { shown += "清屏" }; i++ }
                esc && b[i + 1] == 's'.code.toByte() -> { name = names[b[i + 2].toInt().toChar()] ?: ""; i += 3 }
                esc && b[i + 1] == 'Q'.code.toByte() -> {
                    val end = (i + 3 until b.size).firstOrNull { b[it].toInt() == 0x0d } ?: b.size
                    synchronized(shown) { shown += "$name ${String(b, i + 3, end - i - 3)}" }
                    i = end + 1
                }
                else -> i++
            }
        }
    }
}
