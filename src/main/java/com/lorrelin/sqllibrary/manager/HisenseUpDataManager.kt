/*
 * Converts a finished POS sale into a Hisense sale record in JSON and posts it, keeping a local
 * copy until the server answers with code 0. Settings for this come from otherServerConfig, which
 * fetches them from the core service and caches them in the database and SharedPreferences: server
 * url, org code, pay-type mapping and upload flag. When url is still unset, loadConfig or
 * offlineLogin restore them from that cache. For one sale, posDataUpDta calls loadConfig, then
 * dataConversion (master, pays, details), then dataUp. Shared state lives in the object's fields,
 * and pays must run before details within one conversion.
 */
package com.lorrelin.sqllibrary.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyEncryptionAlgorithm
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.sqllibrary.Api
import com.lorrelin.sqllibrary.data.local.hisense.HisenseConfig
import com.lorrelin.sqllibrary.data.local.hisense.HisenseDetail
import com.lorrelin.sqllibrary.data.local.hisense.HisenseMaster
import com.lorrelin.sqllibrary.data.local.hisense.HisensePay
import com.lorrelin.sqllibrary.data.local.hisense.result.dataServer
import com.lorrelin.sqllibrary.data.local.hisense.result.hisenseResult
import com.lorrelin.sqllibrary.data.local.hisense.result.otherServerRequest
import com.lorrelin.sqllibrary.data.local.hisense.result.otherServerResult
import com.lorrelin.sqllibrary.data.local.hisense.result.serverConfig
import com.lorrelin.sqllibrary.data.local.hisense.result.serverPay
import com.lorrelin.sqllibrary.data.local.hisense.up_data
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 海信上传
 */
object HisenseUpDataManager {
    /**
     * Built lazily by getOtherService on the first call with a non-null url and reused for every
     * later upload.
     */
    private var CoroutineRequest: Retrofit? = null
    val gson = Gson()
    /**
     * Set as server_url + ":" + server_port from the first serverlist entry; null means no config
     * is loaded yet.
     */
    var url: String? = null
    var other_jg: String? = null
    /**
     * Pay-type mapping from the config; payInfoConversion searches it to turn a local pay_id into
     * the platform's code and name.
     */
    var payList: List<serverPay>? = null


    /**0 不上传  1上传*/
    var upload_flag: Int = 0

    /**
     * pos上传来的数据，准备上传平台
     */
    fun posDataUpDta(data: pos_master) {
        // Runs on the IO dispatcher; upload_flag is read inside the coroutine, so a flag set by a
        // config fetch that finishes first is still seen.
        CoroutineScope(Dispatchers.IO).launch {
            if (upload_flag != 0) {
                LogSaveUtil.save(LogMessage("0", "开始往海信平台上传数据"))
                // Fills url, other_jg and payList from the stored config if the network fetch has
                // not set them.
                loadConfig()
                val content = dataConversion(data)
                dataUp(data.sheet_no, content)
            }
        }
    }

    //转换格式
    @Synchronized
    fun dataConversion(data: pos_master): String {
        // Being synchronized keeps two conversions from interleaving on the shared mlAmt field
        // that pays writes and details reads.
        val master = master(data)
        return gson.toJson(master)
    }


    private fun master(data: pos_master): HisenseMaster {
        val master = HisenseMaster()
        master.cshcode = "5072"
        master.mobile = Parameters.phone
        master.oldsaleno = data.srSheetNo
        master.orgcode = other_jg
        master.posno = Parameters.jH
        master.saleno = data.sheet_no

        //商品实收总额
        master.sstotal =
            MyDataConvert.DoubleToDouble2(data.real_amt - data.ml_amt).toDouble()
        //支付金额总和
        master.zftotal = MyDataConvert.DoubleToDouble2(master.sstotal).toDouble()
        master.vipcardno = data.vip_no
        master.workno = data.work_id.toString()
        // 销售日期（销售时间）
        master.xsdate = TimeUtil.stampToDate(data.oper_date, "yyyy-MM-dd HH:mm:ss")
        master.jzdate = TimeUtil.getTime("yyyy-MM-dd")
        master.ystotal = data.org_amt
        // pays resets and fills mlAmt, so it must be called before details on the next line;
        // swapping them would put the previous sale's amount into this sale's first line discount.
        master.paylist = pays(data.paylist)
        master.plulist = details(data.salelist)
        return master
    }


    private var mlAmt = 0.0    //支付类型 8/9 的金额，计入第一条明细的优惠
    /**
     * Builds one line per POS detail, numbered from 1 in input order.
     */
    private fun details(data: List<pos_detail>): List<HisenseDetail> {
        val list = ArrayList<HisenseDetail>()
        data.forEachIndexed { index, pos_detail ->
            val detail = HisenseDetail()
            detail.serialno = index + 1
            detail.barcode = pos_detail.item_barcode
            detail.depode = Parameters.BranchNo
            detail.plucode = pos_detail.item_subno
            // Names longer than 20 characters are cut to their first 20.
            if (pos_detail.item_name.length > 20) {
                detail.pluname = pos_detail.item_name.substring(0, 20)
            } else {
                detail.pluname = pos_detail.item_name
            }
            detail.price = pos_detail.org_prc
            detail.saleprice = pos_detail.real_prc
            detail.xscount = pos_detail.sale_qty
            // Example: org_amt 10.00, real_amt 9.00 and mlAmt 0.50 give yhtotal 1.50 and sstotal
            // 8.50; later lines carry only their own difference.
            if (index == 0) {
                detail.yhtotal = //优惠金额
                    MyDataConvert.DoubleToDouble2(
                        pos_detail.org_amt - pos_detail.real_amt + mlAmt
                    ).toDouble()
            } else {
                detail.yhtotal = //优惠金额
                    MyDataConvert.DoubleToDouble2(pos_detail.org_amt - pos_detail.real_amt).toDouble()
            }
            detail.ystotal = pos_detail.org_amt
            detail.sstotal =
                MyDataConvert.DoubleToDouble2(detail.ystotal - detail.yhtotal).toDouble()
            list.add(detail)
        }
        return list
    }

    /**
     * Works on clones so the merging below does not change the sale's own pay amounts.
     */
    private fun pays(data: List<pos_pay>): List<HisensePay> {
        mlAmt = 0.0
        val list = ArrayList<pos_pay>()
        data.forEachIndexed { index, pos_pay ->
            val pay = pos_pay.clone()
            // The first pay that is not type 8/9 starts the list. A type 8/9 pay goes to mlAmt
            // below.
            if (list.size == 0 && pay.pay_type != 8 && pay.pay_type != 9) {
                list.add(pay)
            } else {
                var isAdd = false
                // A non 8/9 pay whose pay_id is already in the list adds its amount to that entry;
                // a type 8/9 pay never merges and falls through to mlAmt.
                list.forEach {
                    if (it.pay_id == pay.pay_id) {
                        if (pay.pay_type == 8 || pay.pay_type == 9) {

                        } else {
                            isAdd = true
                            it.pay_amt += pay.pay_amt
                            return@forEach
                        }
                    }
                }
                if (!isAdd) {
                    // Example: pays of 5.00 cash, 3.00 cash and 0.20 type 8 give one cash entry of
                    // 8.00 and mlAmt 0.20.
                    if (pay.pay_type == 8 || pay.pay_type == 9) {
                        mlAmt += pay.pay_amt
                    } else {
                        list.add(pay)
                    }

                }
            }
        }
        val payList = ArrayList<HisensePay>()
        list.forEachIndexed { index, pos_pay ->
            if (pos_pay.pay_type == 8 || pos_pay.pay_type == 9) {
                //类型 8/9 已计入明细的优惠
            } else {
                val pay = HisensePay()
                // The number comes from the merged list's index, which holds no type 8/9 entry.
                pay.payserialno = index + 1
                pay.payno = pos_pay.orderpay_no
                pay.paytotal = MyDataConvert.DoubleToDouble2(pos_pay.pay_amt).toDouble()
                val payInfo = payInfoConversion(pos_pay)
                // When the pay_id is not in payList, or payList is null, zfcode and zfname stay
                // null.
                pay.zfcode = payInfo?.other_paytype
                pay.zfname = payInfo?.other_payname
                payList.add(pay)
            }

        }
        return payList
    }

    /**
     * 支付方式转换
     */
    private fun payInfoConversion(pay: pos_pay): serverPay? {
        // Returns the first mapping entry whose inner paylist contains the same pay_id.
        payList?.forEach { payInfo -> payInfo.paylist.forEach { type ->
            if (pay.pay_id == type.pay_id) {
                return payInfo
            }
        } }
        return null
    }

    /**
     * 数据上传
     */
    suspend fun dataUp(sheetNo: String, content: String) {
        try {
            val up_data = up_data()
            up_data.sheetNo = sheetNo
            up_data.isUp = false
            up_data.content = content
            // The record is saved as not uploaded before sending, so a failed or rejected post
            // leaves it for offlineUpload to retry.
            DaoUtils.getLocalUpDataManager().insertUpData(up_data)
            // The sign is an MD5 of the content wrapped in a fixed prefix and suffix, sent next to
            // the content itself.
            val md5 = toMd5(content)
            val server = dataServer()
            server.sign = md5
            server.content = content
            // When url is null, getOtherService returns null, no request is made and json stays
            // null, so the local record is kept.
            val result = getOtherService(url)?.create(Api::class.java)
                ?.onOtherServerUpDataAsync(server)
            val json= result?.await()
            MyLog.e("海信上传返回：$json")
            LogSaveUtil.save(LogMessage("0", "往海信平台上传数据结果：$json"))
            // Only a response with code 0 deletes the local copy by sheet number; any other code
            // keeps it.
            if (json != null && json.code == 0) {
                LogSaveUtil.save(LogMessage("0", "海信平台数据本地删除,单号：${sheetNo}"))
                DaoUtils.getLocalUpDataManager().deleteBySheetNo(sheetNo)
            }

        } catch (e: Exception) {
            // Errors are logged and swallowed, so callers go on and the stored record stays for
            // the next offline upload.
            e.printStackTrace()
            LogSaveUtil.save(LogMessage("0", "往海信平台上传数据报错：${e.message}"))
            MyLog.e("往海信平台上传数据报错：${e.message}")
        }
    }


    @Synchronized
    private fun getOtherService(url: String?): Retrofit? {
        MyLog.i("请求url:$url")
        // A null url returns null without building a client, leaving CoroutineRequest unset for a
        // later try.
        val uUrl = url ?: return null
        if (CoroutineRequest == null) {
            CoroutineRequest = Retrofit.Builder()
                .baseUrl(uUrl)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(provideOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        }

        return CoroutineRequest
    }


    // 设置 OkHttp 的 Client
    private fun provideOkHttpClient(): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)//超时时间
        httpClientBuilder.readTimeout(15, TimeUnit.SECONDS)//读超时
        httpClientBuilder.writeTimeout(15, TimeUnit.SECONDS)//写超时
        httpClientBuilder.retryOnConnectionFailure(true)//错误重连
        return httpClientBuilder.build()
    }


    private fun toMd5(content: String): String {
        // The content sits between the two fixed strings, so the platform must check the sign with
        // the same strings.
        val sign = "SIGN_PREFIX_PLACEHOLDER$content" + "SIGN_SUFFIX_PLACEHOLDER"
        return MyEncryptionAlgorithm.toMD5(sign)
    }


    //获取配置信息
    suspend fun getOtherServerAsync(data: otherServerRequest): BaseResult<otherServerResult>? {
        // Uses the core service client, not the Hisense one, under the
        // "GetSysOtherServerAndPayinfoList" request name.
        val retrofitService = HttpRepository.getCoroutineService()
        val request = BaseRequest("GetSysOtherServerAndPayinfoList", data)
        return retrofitService?.create(Api::class.java)?.onOtherServerAsync(
            request
        )?.await()
    }

    private const val mSPKey = "HISENSE_upload_flag"

    //获取海信配置信息
    fun otherServerConfig() {
        // The cached flag is applied at once, so uploads can start before the network answer
        // arrives.
        upload_flag = SPUtil.getInstance().getInt(mSPKey, 0)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                MyLog.i("获取第三方海信配置信息")
                val request = otherServerRequest()
                request.other_type = "2"
                request.branch_no = Parameters.BranchNo
                val result = getOtherServerAsync(request)
                MyLog.i("获取第三方海信配置信息返回：$result")
                if (result != null && result.result == 0) {
                    //保存
                    val json = gson.toJson(result.data)
                    val config = HisenseConfig()
                    config.softid = Parameters.SoftId
                    config.branchNo = Parameters.BranchNo
                    config.configJson = json
                    DaoUtils.getLocalHisenseConfigManager().insertConfig(config)

                    //解析
                    if (result.data.serverlist.size >= 1) {
                        val config1 = result.data.serverlist[0]
                        url = config1.server_url + ":" + config1.server_port
                        other_jg = config1.other_jg
                        MyLog.i("海信网址:$url")
                        upload_flag = config1.upload_flag
                        payList = result.data.paylist
                        // The new flag is saved so offlineLogin and the next start read it without
                        // the network.
                        SPUtil.getInstance().put(mSPKey, upload_flag)
                    }
                    // A backlog upload runs only after a config has been applied, so url is set
                    // before dataUp is called.
                    if (upload_flag == 1) {
                        //上传本地数据库未上传记录
                        offlineUpload()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 登录时加载海信配置
     */
    fun offlineLogin() {
        LogSaveUtil.save(LogMessage("0", "离线登录。加载海信配置"))
        // Unlike otherServerConfig, nothing is fetched here; url and payList come only from the
        // database.
        upload_flag = SPUtil.getInstance().getInt(mSPKey, 0)
        if (upload_flag == 1) {
            loadConfig()   //加载配置
        }
    }

    suspend fun offlineUpload() {
        DaoUtils.getLocalUpDataManager().all.forEach { upData ->
            withContext(Dispatchers.IO) {
                // Each stored record is parsed back and given today's jzdate before it is posted
                // again through dataUp.
                val fromJson = gson.fromJson(upData.content, HisenseMaster::class.java)
                fromJson.jzdate = TimeUtil.getTime("yyyy-MM-dd")
                val json = gson.toJson(fromJson)
                dataUp(upData.sheetNo, json)
            }

        }
    }

    /**
     * 加载配置
     */
    fun loadConfig() {
        // A url that is already set, from the network or an earlier load, leaves all fields as
        // they are.
        if (url == null) {
            //没有加载到
            MyLog.e("没有加载到海信配置，本地数据库加载上次登录的配置")
            LogSaveUtil.save(LogMessage("0", "没有加载到海信配置，本地数据库加载上次登录的配置"))
            val config = DaoUtils.getLocalHisenseConfigManager()
                .queryConfig(Parameters.SoftId, Parameters.BranchNo)
            if (config != null) {
                val result = gson.fromJson(config.configJson, otherServerResult::class.java)
                // An empty serverlist in the stored config returns early and leaves url null, so
                // uploads make no request.
                val config1 = result.serverlist.firstOrNull() ?: return
                url = config1.server_url + ":" + config1.server_port
                other_jg = config1.other_jg
                MyLog.i("海信网址:$url")
                payList = result.paylist
            }
        }
    }
}
