package host

import android.app.Activity
import android.app.Dialog
import android.app.Presentation
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.IBinder
import android.os.SystemClock
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.Test
import stubs.server.smsCode
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The start command's host: runs the app from its launcher activity under Robolectric, as a person uses a phone.
 * Steps, one a line, from the file named by -Dsteps:
 *  click <id name or visible text>  (a list row is picked with its position and id, a popup menu item by its title;
 *                                    a disabled view does not fire; *text: the first text ending with text)
 *  select <spinner id name> <entry text>
 *  type <id name or label> <text>    (a label: the text beside the field; an empty id name: the first empty field)
 *  keys <text>                       (typed as key events into the focused screen, then ENTER, like a scanner)
 *  back                              (the system back key: an open popup or dialog first, else the activity)
 *  wait <ms>, sms <id name> <phone>  (types the SMS code the stand-in last sent to that phone)
 *  grant <codes>                     (adds codes to what the stand-in's roles hold; the next sign-in downloads them)
 *  post <module/Action> <json>       (one request to the backend stand-in, {"Params":{...}}, signed-in token added)
 *  prop <name> <value>               (sets a device stand-in's setting, e.g. pos.scale.weight 0.500)
 *  launch                            (taps the app's icon: starts its launcher activity again, e.g. after back closed the last screen)
 *  pickfile <path>                   (the system's file picker that the app opened for a result, e.g. ACTION_GET_CONTENT,
 *                                    answered with that file of this machine as a file:// Uri, as a person picks a photo)
 * After each step it prints the activity, the visible texts, open dialogs and popups, every toast shown and the lines
 * printed (and drawer openings) during the step, and saves a screenshot under target/host/ (or the build dir given).
 * The device stand-ins the app reaches on this machine (barcode scale, the terminals' printer services, a network
 * kitchen printer on port 9100: NetPrinterStandIn) are started,
 * and a USB label printer is plugged in (UsbLabelPrinterStandIn); a second screen shows the guest screen (`second display:`)
 * and the LED displays their figures (LedStandIn, Digled: `LED` lines).
 * Not a test: run through tools/start.sh.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = [UsbLabelPrinterStandIn::class, UsbServiceStandIn::class])
class AppHost {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val stopped = HashSet<ActivityController<out Activity>>()
    private val services = HashMap<String, ServiceController<Service>>()
    private val app by lazy { ApplicationProvider.getApplicationContext<android.app.Application>() }
    private var toastsSeen = 0
    private val keptSeen = HashMap<String, Int>()

    @Test
    fun run() {
        val steps = System.getProperty("steps")?.let { File(it).readLines() } ?: emptyList()
        startServer()
        startDevices()
        startDisplays()
        // the terminal's storage is mounted (the operation log's day files go there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
        if (info == null) { println("HOST: no launcher activity in the manifest"); return }
        launch(Intent(main).setClassName(app, info.activityInfo.name))
        settle(500)
        println("==== step 0: start")
        show(0)
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, step ->
            val (cmd, arg) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val two = arg.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            println("==== step ${i + 1}: $step")
            try {
                when (cmd) {
                    "click" -> click(arg)
                    "select" -> select(two.first, two.second)
                    "type" -> type(two.first, two.second)
                    "keys" -> keys(arg)
                    "back" -> back()
                    "launch" -> launch(Intent(main).setClassName(app, info.activityInfo.name))
                    "pickfile" -> pickFile(arg)
                    "wait" -> settle(arg.toLong())
                    "grant" -> stubs.server.StubServer.server!!.store.let { st ->
                        st.colls().filter { it.startsWith("sys_role@") || it.startsWith("sys_grant_android@") }
                            .forEach { c -> st.rows(c).forEach { r -> r.asJsonObject.let { o ->
                                o.addProperty("grant_str", (o.get("grant_str")?.takeIf { it.isJsonPrimitive }?.asString ?: "") + arg) } } }
                    }
                    "post" -> post(two.first, two.second)
                    "prop" -> System.setProperty(two.first, two.second)
                    "sms" -> type(two.first, stubs.server.StubServer.server!!.smsCode(two.second))
                    else -> println("HOST: unknown step '$step'")
                }
            } catch (e: Throwable) {
                println("HOST: step '$step' failed: $e")
            }
            settle(300)
            show(i + 1)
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

    /** The devices on this machine: the barcode scale on its port, and the terminals' printer services bound by the app. */
    private fun startDevices() {
        runCatching { obj("stubs.scale.BarcodeScaleStandIn").let { it.javaClass.getMethod("start", Int::class.java).invoke(it, 5001) } }
            .onFailure { println("HOST: no barcode scale stand-in ($it)") }
        // the network kitchen printer on this machine (port 9100), reached at the IP typed in the settings
        runCatching { NetPrinterStandIn.start(9100); devices += NetPrinterStandIn }.onFailure { println("HOST: no network printer stand-in ($it)") }
        UsbLabelPrinterStandIn.attach(app)
        val sh = shadowOf(app)
        fun binder(cls: String) = runCatching { Class.forName(cls).getDeclaredConstructor().newInstance() as IBinder }.getOrNull()
        binder("com.android.server.serial.SerialPortServiceStandIn")?.let { b -> devices += b
            val cn = ComponentName("com.android.serialchat", "com.android.server.serial.SerialPortService")
            sh.setComponentNameAndServiceForBindServiceForIntent(Intent("com.android.server.serial").setPackage(cn.packageName).setComponent(cn), cn, b) }
        binder("com.zenridex.hprt.printerlibrary.HPRTPrinterServiceStandIn")?.let { b -> devices += b
            val cn = ComponentName("com.zenridex.hprt.escprinter", "com.zenridex.hprt.escprinter.PrinterService")
            sh.setComponentNameAndServiceForBindServiceForIntent(Intent("com.zenridex.action.hprtprinter").setPackage(cn.packageName), cn, b) }
        binder("com.lkl.cloudpos.aidl.DeviceServiceStandIn")?.let { b -> devices += b
            val cn = ComponentName("com.landicorp.android.lakala", "com.landicorp.android.lakala.DeviceService")
            shadowOf(app.packageManager).run { addServiceIfNotPresent(cn); addIntentFilterForService(cn, IntentFilter("lkl_cloudpos_device_service")) }
            sh.setComponentNameAndServiceForBindServiceForIntent(Intent("lkl_cloudpos_device_service").setPackage(cn.packageName).setComponent(cn), cn, b) }
    }

    private val devices = ArrayList<Any>()

    /** The customer displays: a second screen plugged in (副屏, the guest screen shows on it) and the serial LED display. */
    private fun startDisplays() {
        ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL)
        runCatching { LedStandIn.start(File(System.getProperty("build.dir", "target") + "/host/led")) }
            .onFailure { println("HOST: no LED display stand-in ($it)") }
    }

    private fun obj(cls: String): Any = Class.forName(cls).let { c -> runCatching { c.getField("INSTANCE").get(null) }.getOrElse { c } }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    /** A new activity covers the top one: that one is paused, the new one set up, then the covered one stopped. */
    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val below = stack.lastOrNull()
        below?.pause()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        below?.let { it.stop(); stopped += it }
    }

    /** Runs the main looper for ms, launching started activities and dropping finished ones. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper()
            val a = top() ?: return
            allowPermissions(a)
            val next = shadowOf(a).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next?.component != null) launch(next) else if (next != null) external = a to next
            shadowOf(app).nextStartedService?.let { startService(it) }
            stack.filter { it.get().isFinishing && it !== stack.last() }.forEach { stack.remove(it); runCatching { it.destroy() } }
            while (stack.isNotEmpty() && top()!!.isFinishing) finished(stack.removeAt(stack.size - 1))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private var asked: Any? = null
    /** The last intent for another app (the system's picker) and the activity that started it. */
    private var external: Pair<Activity, Intent>? = null

    /** The system's file picker answered with a file of this machine, handed to the activity that asked for it. */
    private fun pickFile(path: String) {
        val (a, req) = external?.takeIf { it.first === top() } ?: return println("HOST: no file picker is open")
        val f = File(path).absoluteFile
        if (!f.isFile) return println("HOST: no file '$path'")
        external = null
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(f)))
        println("HOST: ${req.action} answered with ${f.path}")
    }


    /** The system's permission dialog, answered "allow": grants what the activity asked for and hands it the result. */
    private fun allowPermissions(a: Activity) {
        val r = shadowOf(a).lastRequestedPermission ?: return
        if (r === asked) return
        asked = r
        shadowOf(app).grantPermissions(*r.requestedPermissions)
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size))
        println("HOST: permission allowed: ${r.requestedPermissions.joinToString()}")
    }

    /** A started service is created once and given each start command, as the system does; another app's service (a terminal's, bound) runs there, not here. */
    private fun startService(intent: Intent) {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: return
        @Suppress("UNCHECKED_CAST")
        val c = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
        c.withIntent(intent).startCommand(0, services.size)
    }

    /** The finished top is paused, the one below restarted, handed the result (if started for one) and resumed. */
    private fun finished(done: ActivityController<out Activity>) {
        val s = shadowOf(done.get())
        done.pause()
        stack.lastOrNull()?.let { below ->
            if (stopped.remove(below)) below.restart()
            if (s.resultIntent != null || s.resultCode != Activity.RESULT_CANCELED)
                runCatching { shadowOf(below.get()).receiveResult(done.intent, s.resultCode, s.resultIntent) }
            below.resume()
        }
        done.stop().destroy()
        stopped.remove(done)
    }

    private fun openDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && it !is Presentation }.reversed()

    private fun secondDisplay(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && it is Presentation }

    private fun popupMenu(): PopupMenu? = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }

    private fun popupWindows(): List<View> {
        val w = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        val l = shadowOf(app).latestListPopupWindow?.takeIf { it.isShowing }?.listView
        return listOfNotNull(w, l?.takeIf { generateSequence<Any>(it) { v -> (v as? View)?.parent }.none { v -> v === w } })
    }

    /** The windows a finger can reach, topmost first. */
    private fun roots(): List<View> = popupWindows() + openDialogs().mapNotNull { it.window?.decorView } + listOfNotNull(top()?.window?.decorView)

    private fun all(v: View, out: MutableList<View> = ArrayList()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out)
        return out
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null }

    private fun find(key: String): View? = roots().asSequence().flatMap { all(it).asSequence() }
        .firstOrNull { idName(it) == key || (it is TextView && (it.text.toString() == key || key.length > 1 && key[0] == '*' && it.text.endsWith(key.drop(1)))) }

    private fun items(menu: Menu): List<MenuItem> = (0 until menu.size()).map { menu.getItem(it) }
        .flatMap { listOf(it) + (it.subMenu?.let { s -> items(s) } ?: emptyList()) }

    private fun click(key: String) {
        popupMenu()?.let { p ->
            val item = items(p.menu).firstOrNull { it.title.toString() == key && it.isVisible }
            p.dismiss()
            if (item != null) {
                if (!item.isEnabled) return println("HOST: '$key' is disabled")
                if (item.hasSubMenu()) return
                shadowOf(p).onMenuItemClickListener?.onMenuItemClick(item)
                return
            }
        }
        var v = find(key) ?: return println("HOST: nothing called '$key'")
        while (!v.isClickable && v.parent is View && !(v.parent is AdapterView<*> && v.parent !is AbsSpinner)) v = v.parent as View
        val list = v.parent as? AdapterView<*>
        if (!v.isClickable && list != null && list !is AbsSpinner) {
            val pos = list.getPositionForView(v)
            if (!list.isEnabled || pos < 0 || list.adapter?.let { pos < it.count && !enabledAt(list, pos) } == true)
                return println("HOST: row '$key' is disabled")
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos))
            return
        }
        if (!v.isEnabled) return println("HOST: '$key' is disabled")
        if (v.isFocusableInTouchMode) v.requestFocus()
        v.performClick()
    }

    private fun enabledAt(list: AdapterView<*>, pos: Int): Boolean =
        (list.adapter as? android.widget.ListAdapter)?.isEnabled(pos) ?: true

    private fun select(key: String, entry: String) {
        val sp = roots().asSequence().flatMap { all(it).asSequence() }.firstOrNull { idName(it) == key } as? AdapterView<*>
            ?: return println("HOST: no spinner '$key'")
        if (!sp.isEnabled) return println("HOST: '$key' is disabled")
        val a = sp.adapter ?: return println("HOST: '$key' has no entries")
        val entries = (0 until a.count).map { i ->
            listOfNotNull(a.getItem(i)?.toString()) + runCatching { all(a.getView(i, null, sp as ViewGroup)) }.getOrDefault(emptyList())
                .filterIsInstance<TextView>().map { it.text.toString() }
        }
        val i = entries.indexOfFirst { e -> e.any { it.trim() == entry } }
        if (i < 0) return println("HOST: '$key' has no entry '$entry' (entries: ${entries.map { it.lastOrNull() }})")
        sp.setSelection(i)
    }

    private fun type(key: String, text: String) {
        val fields = roots().asSequence().flatMap { all(it).asSequence() }.filterIsInstance<EditText>()
        val v = (if (key.isBlank()) fields.firstOrNull { it.text.isEmpty() } else fields.firstOrNull { idName(it) == key || it.text.toString() == key }
            ?: fields.firstOrNull { f -> (f.parent as? ViewGroup)?.let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text?.toString() == key } } == true })
            ?: return println("HOST: no text field '$key'")
        if (!v.isEnabled) return println("HOST: '$key' is disabled")
        v.requestFocus()
        v.setText(text)
    }

    /** Each character as key events to the window on top (its focused view first), then ENTER, as a scanner types. */
    private fun keys(text: String) {
        val target: (KeyEvent) -> Boolean = openDialogs().firstOrNull()?.let { d -> { e: KeyEvent -> d.dispatchKeyEvent(e) } }
            ?: top()?.let { a -> { e: KeyEvent -> a.dispatchKeyEvent(e) } } ?: return
        val map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        text.forEach { c ->
            map.getEvents(charArrayOf(c))?.forEach { target(it) }
                ?: target(KeyEvent(SystemClock.uptimeMillis(), c.toString(), KeyCharacterMap.VIRTUAL_KEYBOARD, 0))
            ShadowLooper.idleMainLooper()
        }
        key(KeyEvent.KEYCODE_ENTER, target)
    }

    private fun key(code: Int, target: (KeyEvent) -> Boolean) {
        val t = SystemClock.uptimeMillis()
        target(KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0))
        target(KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0))
    }

    /** The system back key: closes an open popup or dialog, else goes to the activity (onKeyDown, then back). */
    private fun back() {
        popupMenu()?.let { return it.dismiss() }
        val d = openDialogs().firstOrNull()
        if (d != null) key(KeyEvent.KEYCODE_BACK) { d.dispatchKeyEvent(it) }
        else top()?.let { a -> key(KeyEvent.KEYCODE_BACK) { a.dispatchKeyEvent(it) } }
    }

    /** One request to the backend stand-in as an outside party sends it, with the signed-in token. */
    private fun post(path: String, json: String) {
        val body = JsonParser.parseString(json.ifBlank { "{}" }).asJsonObject
        if (!body.has("token")) body.addProperty("token", com.lorrelin.corelibrary.net.TokenApi.getToken())
        if (!body.has("pageNo")) { body.addProperty("pageNo", 1); body.addProperty("onePageNum", 2000) }
        val c = URL(System.getProperty("pos.server.url", "http://127.0.0.1:8866/") + path.trim('/')).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        c.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
        println("reply: " + (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader(Charsets.UTF_8).readText().take(3000))
    }

    /** What the printer and drawer stand-ins keep: (name, list of printed lines or a count of drawer openings). */
    private fun kept(): List<Pair<String, Any?>> {
        fun f(o: Any, name: String): Any? = runCatching {
            val c = o as? Class<*> ?: o.javaClass
            c.getDeclaredField(name).apply { isAccessible = true }.get(if (o is Class<*>) null else o)
        }.getOrNull()
        fun s(cls: String, name: String): Any? = runCatching { f(Class.forName(cls), name) }.getOrNull()
        val newland = s("com.newland.pospp.openapi.services.NewlandPrinterServiceStandIn", "SERVICE")
        return listOf(
            "printed" to s("com.weleadin.sdk.printer.Printer", "printed"),
            "printed (FangPai)" to s("com.printer.sdk.PrinterInstance", "printed"),
            "printed (Caysn)" to s("com.lorrelin.printlibrary.util.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos", "printed"),
            "label (USB)" to UsbLabelPrinterStandIn.printed,
            "label (Sunmi)" to s("com.sunmi.printerx.PrinterSdk", "printed"),
            "drawer opened" to s("com.weleadin.sdk.cashbox.CashBox", "openCount"),
            "printed (Newland)" to newland?.let { f(it, "printed") },
            "drawer opened (Newland)" to newland?.let { f(it, "drawerOpenings") },
            "LED" to LedStandIn.shown,
            "LED (联迪)" to s("com.landicorp.android.eptapi.device.Digled", "shown"),
        ) + devices.flatMap { d -> val n = d.javaClass.simpleName.removeSuffix("StandIn")
            listOf("printed ($n)" to f(d, "printed"), "drawer opened ($n)" to (f(d, "drawerOpenings") ?: f(d, "openings"))) }
    }

    /** Prints what was printed and the drawer openings since the last step. */
    private fun showKept() = kept().forEach { (name, v) ->
        val seen = keptSeen[name] ?: 0
        when (v) {
            is List<*> -> synchronized(v) { v.drop(seen).forEach { println("$name: $it") }; keptSeen[name] = v.size }
            is Int -> { if (v > seen) println("$name: ${v - seen}"); keptSeen[name] = v }
        }
    }

    private fun toastText(t: Toast): String = runCatching {
        ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(Shadow.extract<ShadowToast>(t)) as String?
    }.getOrNull() ?: t.view?.let { v -> all(v).filterIsInstance<TextView>().joinToString(" ") { it.text } } ?: ""

    private fun show(n: Int) {
        val a = top()
        println("activity: ${a?.javaClass?.name ?: "(none)"}")
        a?.window?.decorView?.let { d -> texts(d).forEach { println("  $it") } }
        openDialogs().reversed().forEach { d -> d.window?.decorView?.let { v -> println("dialog:"); texts(v).forEach { println("  $it") } } }
        secondDisplay().forEach { d -> d.window?.decorView?.let { v -> println("second display:"); texts(v).forEach { println("  $it") } } }
        if (popupMenu() == null) popupWindows().forEach { v -> println("popup:"); texts(v).forEach { println("  $it") } }
        popupMenu()?.let { p -> println("popup menu:"); items(p.menu).forEach { println("  ${it.title}${if (it.isEnabled) "" else " (disabled)"}") } }
        val toasts = shadowOf(app).shownToasts
        toasts.drop(toastsSeen).forEach { println("toast: ${toastText(it)}") }
        toastsSeen = toasts.size
        showKept()
        a?.window?.decorView?.let { screenshot(it, n) }
    }

    private fun texts(root: View) = all(root).filterIsInstance<TextView>()
        .filter { it.text.isNotBlank() || it is EditText }
        .map { "[${idName(it) ?: "-"}] ${it.text}${if (it.isEnabled) "" else " (disabled)"}" }

    private fun screenshot(v: View, n: Int) {
        try {
            if (v.width <= 0 || v.height <= 0) return
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(b))
            val f = File(System.getProperty("build.dir", "target") + "/host/step-$n.png").apply { parentFile.mkdirs() }
            f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${f.path}")
        } catch (e: Throwable) {
            println("HOST: no screenshot ($e)")
        }
    }
}
