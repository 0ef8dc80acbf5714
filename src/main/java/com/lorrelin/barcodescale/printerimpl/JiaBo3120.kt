/*
 * Drives a USB label printer: init opens the port in the background and reports the outcome
 * through the listener, setCustomLabelId loads a stored label layout into the helper, and
 * printData or testPrint send work over the opened port. Apart from unInit, each public method
 * first checks isInit and then works in a coroutine launched on the printer's own scope, moving
 * blocking work to Dispatchers.Default or Dispatchers.IO. The MyUsbPort and JiaBoUtil created
 * during init are shared by the later calls. printData also requires isSetLabelId, which only a
 * successful setCustomLabelId sets. Exceptions inside these coroutines are printed and their
 * message is passed to error.
 */
package com.lorrelin.barcodescale.printerimpl

import android.content.Context
import com.lorrelin.barcodescale.contact.BarcodePrinter
import com.lorrelin.barcodescale.contact.BaseUsbPrinter
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.util.JiaBoUtil
import com.lorrelin.barcodescale.util.LabelUtil
import com.lorrelin.barcodescale.util.MyUsbPort
import com.lorrelin.labeldesign.entity.LabelDetailed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  描述: 嘉博打印机 3120
 */
class JiaBo3120  : BaseUsbPrinter(), BarcodePrinter {
    
    /**
     * Created on first use, which happens only in setCustomLabelId, where findCustomLabel is
     * reached through its util property.
     */
    private val util by lazy {
        LabelUtil()
    }
    /**
     * Both are assigned only inside the coroutine started by init, so they must be set before
     * printParam, printData or testPrint use them; unInit only closes a port that was assigned.
     */
    private lateinit var myUsbPort: MyUsbPort
    private lateinit var jiaBoUtil: JiaBoUtil
    /**
     * Records the ids, listener and context, then opens the port asynchronously, so the caller
     * learns the result only through the listener callbacks below, not from this call.
     */
    override fun init(context: Context, listener: PrintListener, vid: Int, pid: Int) {
        mVid = vid
        mPid = pid
        val usbManager = getUsbManager(context)
        mListener = listener
        this.context = context
        isInit = true
        
        if (!isInit){
            error("未找到设备")
        }else{
            launch {
                try {
                    
                    // The port and helper are built and the port opened on Dispatchers.Default,
                    // and openPort's return value selects one of the branches below.
                    val int = withContext(Dispatchers.Default) {
                        //1.初始化
                        myUsbPort = MyUsbPort(usbManager)
                        //2.初始化工具类
                        jiaBoUtil = JiaBoUtil()
                        myUsbPort.openPort(mVid, mPid)
                    }
                    
                    // A result other than -1, 0 or 1 matches no branch, so no callback fires and
                    // isInit stays true.
                    when (int) {
                        -1 -> {
                            //获取USB设备
                            val usbDevice = myUsbPort.usbDevice
                            // Asks for permission on the device the port found, and clears isInit
                            // so that later calls in this class report the missing device instead
                            // of using the port.
                            request(usbDevice, usbManager, context)
                            
                            
                            isInit = false
                            mListener?.onError("无USB权限!")
                        }
                        // When openPort returns 0, the printer is marked uninitialized and onInit
                        // receives -1, while a result of 1 reports onInit(0).
                        0 -> {
                            isInit = false
                            mListener?.onInit(-1)
                        }
                        1 -> {
                            mListener?.onInit(0)
                        }
                    }
                    
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
        
    }
    
    /**
     * Applies print settings through the helper created by init, and failures reach error rather
     * than the listener.
     */
    override fun printParam(
        type: Int,
        speed: Int,
        direction: Int,
        darkness: Int,
        hGap: Int,
        vGap: Int
    ) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    jiaBoUtil.setPrinterParam(direction, darkness, hGap)

                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }
    
    override fun setCustomLabelId(labelId: Int) {
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    withContext(Dispatchers.IO) {
                        // The lookup runs on Dispatchers.IO, and a missing label is handled the
                        // same way as a label whose data is null.
                        val customLabel1 = util.util.findCustomLabel(labelId)
                        if (customLabel1?.data == null){
                            // error is called from a new coroutine on the printer's scope rather
                            // than from inside the IO block.
                            this@JiaBo3120.launch {
                                error("未找到自定义标签数据")
                            }
                        }else{
                            // Only entries with isSelect are kept, keyed by labelName, so a later
                            // selected entry with the same name replaces an earlier one. For
                            // example, A(selected), B(not selected), A(selected) leaves one key A
                            // holding the third entry.
                            val labelMap = mutableMapOf<String, LabelDetailed>()
                            customLabel1.data?.forEach {
                                if (it.isSelect){
                                    labelMap[it.labelName] = it
                                }
                            }
                            
                            // printData checks this flag, and it stays false when the lookup found
                            // no data, so printing is refused until a layout loads.
                            isSetLabelId = true
                            jiaBoUtil.labelMap = labelMap
                            jiaBoUtil.setParam(
                                customLabel1.width,
                                customLabel1.height,
                                customLabel1.columnNum
                            )

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }
    
    /**
     * The listener is cleared last, so callbacks from coroutines still running are dropped by the
     * safe calls.
     */
    override fun unInit() {
        isInit = false
        
        if (::myUsbPort.isInitialized) {
            myUsbPort.closePort()
        }
        mListener = null
    }
    
    override fun printData(data: List<PrintData>) {
        
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    if (!isSetLabelId) {
                        error("未设置自定义标签id")
                        return@launch
                    }
                    // Sends the rows through the shared port on IO, and whatever list the helper
                    // returns is handed to onPrint unchanged.
                    val list = withContext(Dispatchers.IO) {
                        jiaBoUtil.printOneRowNColumn(data, myUsbPort)
                    }
                    mListener?.onPrint(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
        
    }
    
    /**
     * The layout comes from the arguments, so unlike printData this does not need setCustomLabelId
     * to have run first.
     */
    override fun testPrint(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int) {
        
        if (!isInit) {
            error("未找到设备")
        } else {
            launch {
                try {
                    val flag = withContext(Dispatchers.IO) {
                        jiaBoUtil.testPrintCustomLabel(
                            myUsbPort,
                            data,
                            width,
                            height,
                            columnNum
                        )
                    }
                    
                    // Only failure is reported; a true result produces no callback.
                    if (!flag) {
                        mListener?.onError("测试打印失败")
                        
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    error(e.message.toString())
                }
            }
        }
    }
}
