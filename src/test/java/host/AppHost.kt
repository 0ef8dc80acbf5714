package host

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import stubs.server.smsCode
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command's host: runs the app from its launcher activity under Robolectric, as a person uses a phone.
 * Steps, one a line, from the file named by -Dsteps: click <id name or visible text>, type <id name> <text>,
 * back, wait <ms>, sms <id name> <phone> (types the SMS code the stand-in last sent to that phone),
 * grant <codes> (the stand-in's roles get these menu codes, e.g. Ba1Bc1, as the role screen would grant them;
 * the next sign-in downloads them), prop <name> <value> (sets a device stand-in's setting, e.g. pos.scale.weight 0.500).
 * After each step it prints the activity, the visible texts, an open dialog and the latest toast,
 * and saves a screenshot under target/host/. Not a test: run through tools/start.sh.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class AppHost {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = HashSet<String>()
    private var lastToast: String? = null

    @Test
    fun run() {
        val steps = System.getProperty("steps")?.let { File(it).readLines() } ?: emptyList()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        startServer()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
        if (info == null) { println("HOST: no launcher activity in the manifest"); return }
        launch(Intent(main).setClassName(app, info.activityInfo.name))
        settle(500)
        show("start", 0)
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, step ->
            val (cmd, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "click" -> click(arg)
                    "type" -> arg.split(" ", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> top()?.onBackPressed()
                    "wait" -> settle(arg.toLong())
                    "grant" -> stubs.server.StubServer.server!!.store.let { st ->
                        st.colls().filter { it.startsWith("sys_role@") || it.startsWith("sys_grant_android@") }
                            .forEach { c -> st.rows(c).forEach { it.asJsonObject.addProperty("grant_str", arg) } }
                    }
                    "prop" -> arg.split(" ", limit = 2).let { System.setProperty(it[0], it.getOrElse(1) { "" }) }
                    "sms" -> arg.split(" ", limit = 2).let { type(it[0], stubs.server.StubServer.server!!.smsCode(it[1])) }
                    else -> println("HOST: unknown step '$step'")
                }
            } catch (e: Throwable) {
                println("HOST: step '$step' failed: $e")
            }
            settle(300)
            show(step, i + 1)
        }
    }

    /** Starts the backend stand-in in this process when it is on the class path, and points the app at it. */
    private fun startServer() {
        try {
            val c = Class.forName("stubs.server.StubServer")
            c.getMethod("startForApp").invoke(null)
        } catch (e: ClassNotFoundException) {
            println("HOST: no backend stand-in on the class path")
        }
        // the payment servers' stand-in (VPay, WeChat Pay): answers unpaid
        runCatching { Class.forName("stubs.pay.PayServerStandIn").getMethod("startForApp").invoke(null) }
    }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Runs the main looper for ms, launching started activities and dropping finished ones. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper()
            val a = top() ?: return
            val next = shadowOf(a).nextStartedActivity
            if (next?.component != null) launch(next)
            shadowOf(a.application).nextStartedService?.let { startService(it) }
            while (stack.isNotEmpty() && top()!!.isFinishing) finished(stack.removeAt(stack.size - 1))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** A started service is created once and given its start command, as the system does. */
    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        if (services.add(name)) Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
    }

    /** A finished activity that set a result hands it back to the activity below it (started for result). */
    private fun finished(done: ActivityController<out Activity>) {
        val s = shadowOf(done.get())
        if (s.resultIntent != null || s.resultCode != Activity.RESULT_CANCELED)
            top()?.let { runCatching { shadowOf(it).receiveResult(done.intent, s.resultCode, s.resultIntent) } }
        done.pause().stop().destroy()
    }

    private fun roots(): List<View> {
        val dialog = openDialog()
        return listOfNotNull(dialog?.window?.decorView, top()?.window?.decorView)
    }

    private fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun all(v: View, out: MutableList<View> = ArrayList()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out)
        return out
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    private fun find(key: String): View? = roots().asSequence().flatMap { all(it).asSequence() }
        .firstOrNull { idName(it) == key || (it is TextView && it.text.toString() == key) }

    private fun click(key: String) {
        var v = find(key) ?: return println("HOST: nothing called '$key'")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun type(key: String, text: String) {
        val v = find(key) as? EditText ?: return println("HOST: no text field '$key'")
        v.requestFocus()
        v.setText(text)
    }

    private fun show(step: String, n: Int) {
        val a = top()
        println("==== step $n: $step")
        println("activity: ${a?.javaClass?.name ?: "(none)"}")
        a?.window?.decorView?.let { d -> texts(d).forEach { println("  $it") } }
        openDialog()?.window?.decorView?.let { d -> println("dialog:"); texts(d).forEach { println("  $it") } }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) println("toast: $toast")
        lastToast = toast
        a?.window?.decorView?.let { screenshot(it, n) }
    }

    private fun texts(root: View) = all(root).filterIsInstance<TextView>()
        .filter { it.text.isNotBlank() || it is EditText }
        .map { "[${idName(it) ?: "-"}] ${it.text}" }

    private fun screenshot(v: View, n: Int) {
        try {
            if (v.width <= 0 || v.height <= 0) return
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(b))
            val f = File("target/host/step-$n.png").apply { parentFile.mkdirs() }
            f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${f.path}")
        } catch (e: Throwable) {
            println("HOST: no screenshot ($e)")
        }
    }
}
