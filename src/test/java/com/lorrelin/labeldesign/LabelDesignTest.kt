/*
 * Covers the label designer and the Sunmi label printer against the Room label database. Templates
 * are created, reopened by id, renamed and test-printed from CustomLabelActivity1, and test
 * printing sends a broadcast carrying the field list. A stored template can be loaded through the
 * popup picker in CustomLabelActivity. The barcode printer prints only the fields the template
 * defines.
 */
package com.lorrelin.labeldesign

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.barcodescale.PrinterType
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.entity.PrintDetail
import com.lorrelin.barcodescale.factory.BarcodePrinterFactory
import com.lorrelin.barcodescale.printerimpl.SunMi
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.hardware.R
import com.lorrelin.hardware.ui.labelprint.LabelPrintActivity
import com.lorrelin.labeldesign.activity.CustomLabelActivity
import com.lorrelin.labeldesign.activity.CustomLabelActivity1
import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.waitUntil
import com.sunmi.printerx.PrinterSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabelDesignTest {

    /**
     * The helper creates, starts and resumes the designer with the given intent and returns the
     * activity.
     */
    private fun designer(intent: Intent) = Robolectric.buildActivity(CustomLabelActivity1::class.java, intent).setup().get()

    @Test
    fun templateIsSavedReopenedRenamedAndTestPrinted() {
        val app = RuntimeEnvironment.getApplication()
        // The add-label button is expected to start CustomLabelActivity1. Robolectric only records
        // that intent, so the designer is built from it below.
        start(LabelPrintActivity::class.java).click(R.id.bt_add_barcode_label)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CustomLabelActivity1::class.java.name, opened.component?.className)
        designer(opened).apply {
            findViewById<EditText>(R.id.custom_name).setText("饮料标签")
            click(R.id.btn_save)
        }
        // Saving is asynchronous, so the test waits until the name can be found before reading its
        // id.
        waitUntil { MyDatabase.db.customLabelDao().findByName("饮料标签") != null }
        val id = MyDatabase.db.customLabelDao().findByName("饮料标签")!!.id
        // Reopening with the CUSTOMLABEL extra loads the saved template. The wait ensures the name
        // field is filled before it is overwritten.
        designer(Intent(app, CustomLabelActivity1::class.java).putExtra(Constant.CUSTOMLABEL, id)).apply {
            waitUntil { findViewById<EditText>(R.id.custom_name).text.toString() == "饮料标签" }
            findViewById<EditText>(R.id.custom_name).setText("果汁标签")
            click(R.id.btn_save_print)
        }
        waitUntil { MyDatabase.db.customLabelDao().findById(id)?.labelName == "果汁标签" }
        // Save-and-print sends a broadcast with this action and the template fields as printData.
        // The test checks the default product field is among them.
        val sent = shadowOf(app).broadcastIntents.last { it.action == "com.lorrelin.labeldesign" }
        @Suppress("UNCHECKED_CAST")
        val fields = sent.getSerializableExtra("printData") as List<LabelDetailed>
        assertTrue(fields.any { it.labelName == "product" })
    }

    @Test
    fun chooseTemplateLoadsASavedTemplate() {
        val id = MyDatabase.db.customLabelDao().insert(CustomLabel(0, "价签", 40, 30, 1, false, 0)).toInt()
        MyDatabase.db.labelDetailedDao().insert(listOf(LabelDetailed(0, id, "product", "品名", 2, 3, 1, true)))
        val designer = Robolectric.buildActivity(CustomLabelActivity::class.java).setup().get()
        // The click is retried until the popup is showing, since the template list may not be
        // ready on the first click.
        waitUntil { designer.findViewById<TextView>(R.id.custom_select).performClick() && shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.select_popup_rv)
        // Robolectric does not lay out popup content by itself. Measuring and laying out the list
        // on each poll lets its rows be created once the adapter has data.
        waitUntil { rows.measure(0, 0); rows.layout(0, 0, 400, 400); rows.childCount > 0 }
        // The first row is the only inserted template, so picking it fills name 价签 and width 40.
        rows.getChildAt(0).performClick()
        assertEquals("价签", designer.findViewById<EditText>(R.id.custom_name).text.toString())
        assertEquals("40", designer.findViewById<EditText>(R.id.custom_width).text.toString())
    }

    @Test
    fun labelPrinterPrintsTheSavedTemplateFields() {
        val id = MyDatabase.db.customLabelDao().insert(CustomLabel(0, "价签", 40, 30, 1, false, 0)).toInt()
        MyDatabase.db.labelDetailedDao().insert(listOf(LabelDetailed(0, id, "product", "品名", 2, 3, 1, true)))
        val printer = BarcodePrinterFactory.getBarcodePrinter(PrinterType.SUNMI)!!
        // The value starts at -1, so the later check for 0 shows onInit actually ran and reported
        // success.
        var inited = -1
        printer.init(RuntimeEnvironment.getApplication(), object : PrintListener {
            override fun onInit(errCode: Int) { inited = errCode }
            override fun onPrint(list: List<PrintData>?) {}
            override fun onParam(b: Boolean) {}
            override fun onError(s: String) {}
        }, -1, -1)
        printer.setCustomLabelId(id)
        // setCustomLabelId loads the template fields asynchronously, so printing waits until
        // labelMap is set.
        waitUntil { (printer as SunMi).labelMap != null }
        printer.printData(listOf(PrintData(1, mutableListOf(PrintDetail("product", "橙汁"), PrintDetail("price", "5元")))))
        waitUntil { synchronized(PrinterSdk.printed) { PrinterSdk.printed.any { it.contains("橙汁") } } }
        assertEquals(0, inited)
        // The template has no price field, so the 5元 value must not be printed.
        assertTrue(PrinterSdk.printed.none { it.contains("5元") })
    }
}
