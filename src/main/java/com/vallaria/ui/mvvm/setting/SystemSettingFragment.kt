/*
 * Drives a settings screen for proxy use, matching-learning, recognition output count and speed,
 * cloud activation, sync and multicast actions, and shop details. lazyInit creates the timer,
 * styles the views, wires the listeners, then calls deviceInfo and doObserve. The deviceInfo reply
 * sets the activation view, re-initializes the SO libraries when needed and posts shop details to
 * settingModel.updateStoreInfo. doObserve writes those details into the shop fields, whose
 * TextWatchers enable the save button through isStoreInfoChange. Activation goes dialog, code,
 * request, network call, while localTimerServer re-queries deviceInfo after 3000 ms; onPause
 * cancels that timer.
 */
package com.vallaria.ui.mvvm.setting

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.databinding.SdkYoyolibFragmentSysSettingBinding
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.ShopBaseInfo
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest
import cn.calmebex.yoyolib.utils.getCommSoVersion
import cn.calmebex.yoyolib.utils.getMapRuleSoVersion
import cn.calmebex.yoyolib.utils.DaoUtils
import cn.calmebex.yoyolib.utils.DownloadUtils

import com.vallaria.net.http.CommonHttpService
import com.vallaria.ui.view.dialog.DlgInputCode
import com.vallaria.ui.view.spinner.YoyoSpinner
import com.vallaria.yoyobase.delegate.FragmentViewBindingDelegate
import com.vallaria.yoyobase.delegate.FragmentViewModelDelegate
import com.vallaria.yoyobase.log.*
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.TimeDateUtils
import com.vallaria.yoyobase.utils.ext.*
import com.vallaria.yoyobase.view.roundview.YoyoRoundButton
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.*
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.http.YoyoSdkHttpDataObserver

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:系统设置
 */
class SystemSettingFragment : LazyFragment(R.layout.sdk_yoyolib_fragment_sys_setting) {

    /**
     * Typed access to the widgets of the layout passed to LazyFragment; every UI method below
     * reads and writes the screen through it.
     */
    private val binding by FragmentViewBindingDelegate(SdkYoyolibFragmentSysSettingBinding::class.java, this)

    /**
     * Supplies the activation, device-info and shop-edit requests as observable results, plus the
     * updateStoreInfo stream that doObserve listens to and deviceInfo and showErrorActivationState
     * post to.
     */
    private val settingModel by FragmentViewModelDelegate(SettingViewModel::class.java)

    /**
     * Schedules deviceInfo re-queries after an activation attempt or a not-active reply. It is
     * created in lazyInit, so before that it is null and the ?. calls do nothing.
     */
    private var localTimerServer: RxTimer? = null

    /**
     * Holds the activation-code dialog last opened by doCloudActivate; showErrorActivationState
     * checks whether its dialog is showing to decide whether to keep polling.
     */
    private var inputCode: DlgInputCode? = null
    private var isShowActiveToast: Boolean = false


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Gives each card, input and container a rounded shape background. Cards get 20 dp corners
     * with a 2 dp border and inputs get 12 dp corners with a 1 dp border, then the single save
     * button is placed in infoSave.
     */
    private fun initView() {
        binding.apply {
            llLearnLocal.background = llLearnLocal.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = llLearnLocal.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = llLearnLocal.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            // Unlike the cards, this overlay has no border; isUseProxy shows it over the proxy
            // inputs when the proxy is off and hides it when the proxy is on.
            viewNoProxy.background = viewNoProxy.shapeBackground(radius = 20.dp.toFloat(), solidColor = Color.parseColor("#66ffffff"))
            viewTvMapFile.background = viewTvMapFile.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewTvMapFile.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewTvMapFile.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            viewDataSync.background = viewDataSync.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewDataSync.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewDataSync.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            viewProxy.background = viewProxy.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewProxy.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewProxy.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            viewAutoSync.background = viewAutoSync.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewAutoSync.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewAutoSync.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            cl.background = cl.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = cl.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = cl.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            viewIdentificationSpeed.background = viewIdentificationSpeed.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewIdentificationSpeed.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewIdentificationSpeed.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            viewRealTimeLearning.background = viewRealTimeLearning.shapeBackground(
                radius = 20.dp.toFloat(),
                strokeWidth = 2.dp,
                solidColor = viewRealTimeLearning.getResColor(R.color.sdk_yoyo_color_ffffff),
                strokeColor = viewRealTimeLearning.getResColor(R.color.sdk_yoyo_color_2dbd9b)
            )
            etDevicesIp.background = etDevicesIp.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etDevicesIp.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etDevicesIp.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            etProxyIp.background = etProxyIp.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etProxyIp.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etProxyIp.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            etProxyPort.background = etProxyPort.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etProxyPort.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etProxyPort.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            etProxyUserName.background = etProxyUserName.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etProxyUserName.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etProxyUserName.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            etProxyPassWord.background = etProxyPassWord.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etProxyPassWord.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etProxyPassWord.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            etGroupName.background = etGroupName.shapeBackground(
                radius = 12.dp.toFloat(),
                strokeWidth = 1.dp,
                solidColor = etGroupName.getResColor(R.color.sdk_yoyo_color_1a728786),
                strokeColor = etGroupName.getResColor(R.color.sdk_yoyo_color_33728786)
            )
            cloudActivateLl.background = cloudActivateLl.shapeBackground(
                radius = 20.dp.toFloat()
            )
            root.background = root.shapeBackground(
                solidColor = root.getResColor(R.color.sdk_yoyo_color_fff2f6f4)
            )
            clShopinfo.background = clShopinfo.shapeBackground(
                radius = 20.dp.toFloat(),
                solidColor = clShopinfo.getResColor(R.color.sdk_yoyo_color_ffffff)
            )
            // First access to bottomOnlySaveButton in the shown code, so this is where the lazy
            // button is built and placed.
            infoSave.addSingleSaveButton()
        }
    }

    /**
     * Built on first use with a themed context and a style attribute; requireContext means that
     * first access has to happen while the fragment is attached. The button starts disabled, and
     * only the shop-field TextWatchers turn it on.
     */
    private val bottomOnlySaveButton: YoyoRoundButton by lazy {
        YoyoRoundButton(
            ContextThemeWrapper(
                requireContext(),
                R.style.Theme_App_RoundButton_Style
            ), null, R.attr.sdk_yoyo_YoyoRoundButtonStyle
        ).apply {
            layoutParams = onlySaveButtonParams()
            text = getResString(R.string.sdk_yoyo_save)
            setTextColor(getResColor(R.color.sdk_yoyo_color_ffffff))
            // Size is in points rather than sp, so the text does not follow the user's font-scale
            // setting.
            setTextSize(TypedValue.COMPLEX_UNIT_PT, 24f)
            isEnabled = false
            // A tap goes through updateStoreInfo, which validates the three fields again before
            // anything is sent.
            setOnDebouncedClickListener { updateStoreInfo() }
        }
    }

    /**
     * Declared as a FrameLayout extension so it can be called on infoSave directly inside
     * binding.apply.
     */
    private fun FrameLayout.addSingleSaveButton() {
        // Clears the frame first; addView throws if the child already has a parent, so a repeat
        // call on the same frame does not fail.
        removeAllViews()
        val (width, height) = calcSuitableLayoutSizeForBottomCommitButton()
        // Replaces the params set at construction with the same MATCH_PARENT size and centered
        // gravity.
        bottomOnlySaveButton.layoutParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
        addView(bottomOnlySaveButton)
    }

    /**
     * Construction-time layout params. Both this and addSingleSaveButton take their size from
     * calcSuitableLayoutSizeForBottomCommitButton, so a size change there affects both.
     */
    private fun onlySaveButtonParams(): ViewGroup.LayoutParams {
        val (width, height) = calcSuitableLayoutSizeForBottomCommitButton()
        return FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun calcSuitableLayoutSizeForBottomCommitButton(): Pair<Int, Int> {
        // Fills the parent in both directions, so the button covers the whole infoSave frame.
        return ViewGroup.LayoutParams.MATCH_PARENT to ViewGroup.LayoutParams.MATCH_PARENT
    }


    /**
     * Runs on the main thread because the handler changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleConnectTip(eventMessage: EventMessage) {
        // Only the SO-loaded message is handled, and it is matched by enum ordinal, so a sender
        // has to put that ordinal in type.
        if (eventMessage.type == EventMessage.EventMessageType.EM_SO_SUCCESS.ordinal) {
            binding.tvSoVersion.visible()
            binding.btnCloudActivate.gone()
            // The text is filled in 1000 ms later from the global load flags. Both
            // ScBaseConfig.mapRuleSoStatus and liteEngineSoStatus must be true to show the two
            // versions joined by "&"; otherwise the load-failure string is shown.
            binding.tvSoVersion.postDelayed({
                binding.tvSoVersion.apply {
                    text = if (ScBaseConfig.mapRuleSoStatus && ScBaseConfig.liteEngineSoStatus) {
                        "SO版本：${getCommSoVersion()} & ${getMapRuleSoVersion()}"
                    } else {
                        getResString(R.string.sdk_yoyo_sys_so_load_fail)
                    }
                }
            }, 1000)

        }

    }

    override fun onPause() {
        super.onPause()
        // Stops any pending deviceInfo re-query while the screen is paused. In the shown code, the
        // timer is scheduled again only by the activation button or by showErrorActivationState.
        localTimerServer?.cancel()
    }

    /**
     * Order matters here. The timer must exist before listeners can schedule with it, views are
     * styled and the save button is placed before the listeners are wired, and the network work in
     * initData comes last.
     */
    override fun lazyInit() {
        localTimerServer = RxTimer()
        initView()
        initListener()
        initData()
    }

    /**
     * Starts the device-info request, calls DaoUtils.checkRoomVersion, then attaches the shop-info
     * observer. The observer still gets the result because the reply arrives asynchronously, and
     * LiveData also hands a new observer its latest value.
     */
    private fun initData() {
        deviceInfo()
        DaoUtils.checkRoomVersion()
        doObserve()
    }

    //是否使用代理
    private fun isUseProxy() {
        // Loads the stored proxy host, port, user and password into the inputs. The stored
        // isUseProxy flag, a property separate from this function, then hides the overlay when the
        // proxy is on and shows it over the inputs when it is off.
        binding.apply {
            etProxyIp.setText(getProxyIp())
            // The port is stored as a number and shown as text.
            etProxyPort.setText(getProxyPort().toString())
            etProxyUserName.setText(getProxyUserName())
            etProxyPassWord.setText(getProxyPassWord())
            if (isUseProxy) {
                viewNoProxy.gone()
                viewNoProxy.enabled()
            } else {
                viewNoProxy.visible()
                viewNoProxy.disabled()
            }
        }

    }

    /**
     * Most controls are set from storage before their listener is attached, so loading a control
     * does not write the value back or trigger its action.
     */
    private fun initListener() {
        binding.apply {
            //设置代理
            isUseProxy()
            proxySwitch.setChecked(isUseProxy)
            // Uses a click listener rather than a checked-change listener, so only a user tap
            // stores the flag. As the toast says, the change takes effect after the app restarts.
            proxySwitch.setOnClickListener {
                isUseProxy = proxySwitch.isChecked()
                setSettingProxy(true)
                // Refreshes the proxy inputs and the overlay for the new flag.
                isUseProxy()
                if (isUseProxy) {
                    "代理启用成功，重启应用后生效".shortSuccessToast()
                } else {
                    "代理关闭成功，重启应用后生效".shortSuccessToast()
                }
            }
            viewNoProxy.setOnClickListener {

            }

            // Each shop-field watcher disables save when its own field is empty; otherwise
            // isStoreInfoChange decides, and that method also checks the other two fields, so all
            // three rules are enforced. The setText calls in doObserve fire these watchers too, so
            // loading server data also resets the button state.
            etShopName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(s.toString())){
                        bottomOnlySaveButton.isEnabled = false
                    }else{
                        bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                    }
                }
            })
            // Same rule as the shop-name watcher, applied to the contact field.
            etShopContact.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(s.toString())){
                        bottomOnlySaveButton.isEnabled = false
                    }else{
                        bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                    }
                }
            })
            // Same rule as the shop-name watcher, applied to the phone field.
            etShopPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (TextUtils.isEmpty(s.toString())){
                        bottomOnlySaveButton.isEnabled = false
                    }else{
                        bottomOnlySaveButton.isEnabled = isStoreInfoChange()
                    }
                }
            })

            /**
             * 匹配学习
             * */
            studySwitch.setChecked(isStudy())
            // Persists the new state and applies it to the matching-rule engine at once.
            studySwitch.setOnCheckedChangeListener { _, isChecked ->
                studySwitch.setChecked(isChecked)
                setStudy(isChecked)
                YoYoUtils.matchLearningRealMapRule(isChecked)
            }

            //识别个数
            maxOutPutSp.setData(resources.getStringArray(R.array.sdk_yoyo_max_size))
            // Preselects the entry whose text equals the stored number. For a stored 5 with "5" at
            // index 2, index 2 is selected; if no entry matches, the spinner keeps its default
            // selection.
            val old = getAiMatchNumber()
            val maxSizeArray = resources.getStringArray(R.array.sdk_yoyo_max_size)
            for (index in maxSizeArray.indices) {
                if (maxSizeArray[index] == old.toString()) {
                    maxOutPutSp.setSelection(index)
                    break
                }
            }

            maxOutPutSp.setOnItemSelectedListener(object :
                YoyoSpinner.OnItemSelectedListener {
                override fun onItemSelected(pos: Int) {
                    // Each array entry must parse as an Int, because toInt throws otherwise. The
                    // parsed value is stored, not the position.
                    val outputNum = resources.getStringArray(R.array.sdk_yoyo_max_size)[pos].toInt()
                    SLogUtils.e("输出个数 outputNum ---> $outputNum")
                    setAiMatchNumber(outputNum)
                }
            })

            //识别速度
            speedSp.setData(resources.getStringArray(R.array.sdk_yoyo_speed))
            // The stored speed is used directly as a position, so it must be a valid index into
            // the speed array.
            speedSp.setSelection(getDistinguishSpeed())
            speedSp.setOnItemSelectedListener(SpeedItemSelectedListener())

            //激活
            btnCloudActivate.setOnDebouncedClickListener {
                //网络激活
                doCloudActivate()
                // After opening the dialog, passes deviceInfo to localTimerServer with 3000 ms so
                // the activation state is read again. showErrorActivationState keeps rescheduling
                // while the code is not active and the dialog is showing.
                localTimerServer?.timer(3000) {
                    //获取设备信息【可以获取激活状态】
                    deviceInfo()
                }
            }

            //同步数据
            etDevicesIp.setText(getLastManualSyncIpAddress().ifEmpty { "0.0.0.0" })
            tvSync.setOnDebouncedClickListener(listener = SyncClickListener(this))
            tvMapFile.setOnDebouncedClickListener(listener = MapFileClickListener)
            //代理
            etProxyIp.setText(getProxyIp())
            // Fills the same proxy fields that isUseProxy already filled at the start of this
            // method.
            etProxyPort.setText(getProxyPort().toString())
            etProxyUserName.setText(getProxyUserName())
            etProxyPassWord.setText(getProxyPassWord())
            tvSetProxy.setOnDebouncedClickListener(listener = SetProxyClickListener(this))

            //打开本地学习
            tvLearnLocal.setOnClickListener {
                // The nullable cast passes null through when the fragment has no activity.
                YoYoUtils.learnLocal(activity as AppCompatActivity?)
            }

            //组播
            etGroupName.setText(getNsdGroupName())
            // The multicast group name is loaded from storage before its action is wired.
            tvGroup.setOnDebouncedClickListener(listener = GroupClickListener(this))

        }
    }

    /**
     * Opens a new activation-code dialog each time, replacing inputCode. The entered code goes to
     * the String overload, which wraps it in a request.
     */
    private fun doCloudActivate() {
        inputCode = DlgInputCode()
        inputCode?.setListener(object : DlgInputCode.ActionActivateListener {
            override fun onEventActivateCode(code: String) {
                doCloudActivate(code)
            }
        })
        inputCode?.show(requireActivity().supportFragmentManager, "doCloudActivate")
    }

    /**
     * Puts the code into activateInfo.cdKey inside an ActivateRequest and forwards it to the
     * request overload.
     */
    private fun doCloudActivate(key: String) {
        val request = ActivateRequest()
        val activateInfo = ActivateInfo()
        activateInfo.apply {
            this.cdKey = key
        }
        request.apply {
            this.activateInfo = activateInfo
        }
        doCloudActivate(request)
    }

    //网络激活
    private fun doCloudActivate(request: ActivateRequest) {
        // Rejects a null or empty code with a warning before any network call; the code is not
        // trimmed, so a code of spaces passes.
        if (request.activateInfo?.cdKey .getOrEmpty().isEmpty()) {
            "请填写激活码".shortWarningToast()
            return
        }
        // On success the reply data is shown as a toast and deviceInfo pulls the new activation
        // state. This callback does nothing with errors.
        settingModel.doCloudActivate(request).observe(viewLifecycleOwner, YoyoSdkHttpDataObserver(
            onSuccess = {
                it?.apply {
                    "${getOrEmpty()}".shortSuccessToast()
                    logI("激活成功")
                    deviceInfo()
                }

            },
            onError = { _: Reply<ErrorInfo>? ->
            }
        ))
    }


    //编辑门店信息
    private fun updateShopInfo(
        name: String,
        contact: String,
        contactPhone: String,
        actionSuccess: () -> Unit,
        actionError: (msg: String) -> Unit
    ) {
        // Packs name, contact and phone into ShopBaseInfo. Success calls actionSuccess, and an
        // error passes the server message, or an empty string when it is absent, to actionError.
        val request = ShopInfoRequest()
        val params = ShopBaseInfo()
        params.apply {
            this.name = name
            this.contact = contact
            this.phone = contactPhone
        }
        request.shopInfo = params
        settingModel.editShopInfo(request)
            .observe(viewLifecycleOwner, YoyoSdkHttpDataObserver(onSuccess = {
                actionSuccess.invoke()
            }, onError = { reply: Reply<ErrorInfo>? ->
                actionError.invoke(reply?.data?.message.getOrEmpty())
            }))

    }

    /**
     * Writes each non-null shop info posted to updateStoreInfo into the three fields, turning null
     * values into empty strings; null posts are ignored. The observer is tied to the fragment's
     * lifecycle rather than the view's.
     */
    private fun doObserve() {
        settingModel.updateStoreInfo.observe(this) { info ->
            info?.let {
                binding.apply {
                    etShopName.setText(it.name.getOrEmpty())
                    etShopContact.setText(it.contact.getOrEmpty())
                    etShopPhone.setText(it.phone.getOrEmpty())
                }
            }
        }
    }

    /**
     * Switches between two display states. Inactive shows the activate button and hides the SO
     * version; active hides the button and shows the version text, using the same flag rule as
     * handleConnectTip.
     */
    private fun updateLocalActivateView(isActivate: Boolean) {
        if (!isActivate) {
            binding.apply {
                btnCloudActivate.visible()
                tvSoVersion.gone()
                cloudActivateIv.setImageResource(R.mipmap.sdk_yoyo_icon_sys_cloud_unactivate)
                cloudActivateTv.setTextColor(
                    cloudActivateTv.getResColor(R.color.material_grey_800)
                )
                cloudActivateTipsTv.setText(R.string.sdk_yoyo_sys_unactivate)
            }
        } else {
            binding.apply {
                btnCloudActivate.gone()
                cloudActivateIv.setImageResource(R.mipmap.sdk_yoyo_icon_sys_cloud_activate)
                cloudActivateTv.setTextColor(
                    cloudActivateTv.getResColor(R.color.material_grey_800)
                )
                tvSoVersion.apply {
                    setBackgroundColor(
                        tvSoVersion.getResColor(R.color.sdk_yoyo_color_00000000)
                    )
                    text = if (ScBaseConfig.mapRuleSoStatus && ScBaseConfig.liteEngineSoStatus) {
                        "SO版本：${getCommSoVersion()} & ${getMapRuleSoVersion()}"
                    } else {
                        getResString(R.string.sdk_yoyo_sys_so_load_fail)
                    }
                    visible()
                }
                cloudActivateTipsTv.setText(R.string.sdk_yoyo_sys_activate)
            }
        }


    }

    /**
     * Returns true only when at least one trimmed field differs from the stored shop values and
     * the new values are valid: name at least 2 characters, contact and phone non-empty. For
     * example, stored name "Shop A" and typed name "B" is a change but gives false; "BB" gives
     * true. Trimming with it <= ' ' strips spaces and control characters, so trailing spaces alone
     * never count as a change.
     */
    private fun isStoreInfoChange(): Boolean {
        val old_storeName = getShopName()
        val new_storeName = binding.etShopName.text.toString().trim { it <= ' ' }
        val old_linkName = getShopPeople()
        val new_linkName = binding.etShopContact.text.toString().trim { it <= ' ' }
        val old_linkPhone = getShopPhone()
        val new_linkPhone = binding.etShopPhone.text.toString().trim { it <= ' ' }

        val isEdit =
            if (new_storeName == old_storeName && new_linkName == old_linkName && new_linkPhone == old_linkPhone) {
                //标识门店信息未发生变化[没有新的门店信息需要更新]
                false
            } else {
                //更新门店信息
                if (new_storeName.length >= 2 && new_linkName.isNotEmpty() && new_linkPhone.isNotEmpty()) {
                    true
                } else {
                    false
                }
            }
        return isEdit
    }

    /**
     * 更新门店信息
     * */
    private fun updateStoreInfo() {
        // Validates in order name, contact, phone. The first failure shows a toast, and
        // return@apply leaves the method without sending a request.
        binding.apply {
            val storeName = etShopName.text.toString().trim()
            val linkName = etShopContact.text.toString().trim()
            val linkPhone = etShopPhone.text.toString().trim()
            // On success the toast check compares against the stored values before they are
            // overwritten; saving first would always suppress the toast.
            when {
                storeName.length < 2 -> {
                    "店名字数长度不能小于2".shortWarningToast()
                    return@apply
                }
                linkName.isEmpty() -> {
                    "联系人名称不能为空白".shortWarningToast()
                    return@apply
                }
                linkPhone.isEmpty() -> {
                    "手机号码不能为空白".shortWarningToast()
                    return@apply
                }
                else -> updateShopInfo(storeName, linkName, linkPhone, actionSuccess = {
                    //本地数据与新信息不一致时才提示
                    if (getShopName() != storeName || getShopPeople() != linkName || getShopPhone() != linkPhone) {
                        "门店信息已更新".shortSuccessToast()
                    }
                    //本地保存门店信息
                    saveShopName(storeName)
                    saveShopPeople(linkName)
                    saveShopPhone(linkPhone)
                }, actionError = {
                    it.shortWarningToast()
                })
            }
        }
    }


    //获取设备信息【可以获取激活状态】
    private fun deviceInfo() {
        // A successful reply with an empty cdKey only shows a warning. An error reply's message
        // and code go to showErrorActivationState, and an error with no data is ignored.
        settingModel.deviceInfo().observe(viewLifecycleOwner, YoyoSdkHttpDataObserver(
            onSuccess = {
                it?.apply {
                    //获取设备信息
                    if (activateInfo?.cdKey.isNullOrEmpty()) {
                        "激活状态异常".shortWarningToast()
                    } else {
                        //当激活码为测试码时打印过期时间
                        if (activateInfo?.expiredTime.getOrDefault(0L) > 0L) {
                            // Only a positive expiredTime is logged, formatted as yyyy-MM-dd
                            // HH:mm:ss; a zero or null expiry logs nothing.
                            logE("当前激活码为测试码,过期时间为 : ${TimeDateUtils.getInstance().getDateFormat("yyyy-MM-dd HH:mm:ss",
                                activateInfo?.expiredTime.getOrDefault(0L))}")
                        }
                        // Any non-empty cdKey counts as activated here, whatever the expiry.
                        updateLocalActivateView(true)
                        binding.cloudKeyCodeTv.text =
                            String.format("激活码：%s", activateInfo?.cdKey)

                        //判断So是否加载 如果没有加载 重新进行加载
                        if (!ScBaseConfig.liteEngineSoStatus || !ScBaseConfig.mapRuleSoStatus) {
                            // DownloadUtils.initSo runs again if either SO flag is false; when
                            // both are true nothing is reloaded.
                            SLogUtils.e("deviceInfo>>initSo>>初始化So")
                            DownloadUtils.initSo()
                        }

                        //查询七牛配置
                        CommonHttpService.getInstance().loadQiNiuConfig()
                        // Both cloud storage configurations are loaded after every successful
                        // activation check.
                        CommonHttpService.getInstance().loadQiNiuConfigV2()

                    }
                    // Posted even when cdKey is empty; doObserve's let drops a null shopInfo.
                    settingModel.updateStoreInfo.postValue(activateInfo?.shopInfo)
                }
            },
            onError = { reply: Reply<ErrorInfo>? ->
                reply?.data?.let { data ->
                    showErrorActivationState(data.message, data.code)
                }
            }
        ))
    }

    /**
     * Maps a device-info error status onto the screen. The four not-active statuses clear the shop
     * details and show the inactive state, CodeActive restores locally stored details, and any
     * other status changes nothing.
     */
    private fun showErrorActivationState(msg: String, status: Int) {
        if (status == ActivateStatusSealed.CodeNotActive.status || status == ActivateStatusSealed.CodeNotActiveOffLine.status || status == ActivateStatusSealed.CodeBeOverdue.status || status == ActivateStatusSealed.CodeSystemTimeException.status) {
            // Posting empty strings blanks all three shop fields, which also disables the save
            // button through the TextWatchers.
            settingModel.updateStoreInfo.postValue(ShopBaseInfo(String.empty(), String.empty(), String.empty()))

            SLogUtils.e("deviceInfo:$msg")
            updateLocalActivateView(false)
            //没有激活则要定时3s获取一下页面数据，以获取到激活
            //直到已经激活才取消这个定时
            //激活弹窗正在显示时，继续定时获取
            if (status == ActivateStatusSealed.CodeNotActive.status && inputCode?.dialog?.isShowing.getOrDefault()) {
                localTimerServer?.timer(3000) {
                    //获取设备信息【可以获取激活状态】
                    deviceInfo()
                }
            } else {
                localTimerServer?.cancel()
                msg.shortWarningToast()
            }

        } else if (status == ActivateStatusSealed.CodeActive.status) {
            // An active status on the error path falls back to the locally stored shop values and
            // cdKey rather than server data.
            settingModel.updateStoreInfo.postValue(
                ShopBaseInfo(
                    getShopName(),
                    getShopPeople(),
                    getShopPhone()
                )
            )
            updateLocalActivateView(true)
            binding.apply {
                // Repeats the button and version visibility that updateLocalActivateView(true)
                // already set.
                btnCloudActivate.gone()
                tvSoVersion.visible()
                val cdKey = getCdKey()
                this.cloudKeyCodeTv.text =
                    String.format("激活码：%s", cdKey)
            }
        }
    }


}
