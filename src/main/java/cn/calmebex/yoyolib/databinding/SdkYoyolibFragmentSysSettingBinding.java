/*
 * Holds typed references to the system-settings fragment layout's views, all found by id from a
 * LinearLayout root in one pass at construction. bind wraps an already inflated view and inflate
 * creates one. Both cast the root, so another root type throws ClassCastException, and an id
 * absent from the layout leaves its field null without error. The fields are final, so they keep
 * pointing at the views found at construction even if the hierarchy changes later.
 */
package cn.calmebex.yoyolib.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View binding of layout sdk_yoyolib_fragment_sys_setting.xml (no data-binding compiler: written by hand) */
public final class SdkYoyolibFragmentSysSettingBinding {
    /**
     * The same object getRoot returns, and the view every lookup below searches.
     */
    public final android.widget.LinearLayout root;
    public final android.widget.LinearLayout cloudActivateLl;
    /**
     * findViewById infers its type from the field, so the view at each id must be that class or a
     * subclass, or construction throws ClassCastException.
     */
    public final android.widget.ImageView cloudActivateIv;
    public final android.widget.TextView cloudActivateTv;
    public final android.widget.TextView cloudActivateTipsTv;
    public final android.widget.TextView cloudKeyCodeTv;
    public final android.widget.TextView tvSoVersion;
    public final android.widget.Button btnCloudActivate;
    public final android.widget.LinearLayout clShopinfo;
    public final android.widget.EditText etShopName;
    public final android.widget.EditText etShopContact;
    public final android.widget.EditText etShopPhone;
    public final android.widget.FrameLayout infoSave;
    public final android.widget.LinearLayout cl;
    /**
     * YoyoSpinner is a custom class; the layout must declare that class or a subclass at this id
     * for the assignment to succeed, and the same applies to speedSp.
     */
    public final com.vallaria.ui.view.spinner.YoyoSpinner maxOutPutSp;
    public final android.widget.LinearLayout viewIdentificationSpeed;
    public final com.vallaria.ui.view.spinner.YoyoSpinner speedSp;
    public final android.widget.LinearLayout viewRealTimeLearning;
    /**
     * The layout must use android.widget.Switch or a subclass at this id; the same holds for
     * proxySwitch.
     */
    public final android.widget.Switch studySwitch;
    public final android.widget.LinearLayout llLearnLocal;
    public final android.widget.TextView tvLearnLocal;
    public final android.widget.LinearLayout viewDataSync;
    public final android.widget.EditText etDevicesIp;
    public final android.widget.TextView tvSync;
    public final android.widget.LinearLayout viewTvMapFile;
    public final android.widget.TextView tvMapFile;
    public final android.widget.LinearLayout viewAutoSync;
    public final android.widget.EditText etGroupName;
    public final android.widget.TextView tvGroup;
    public final android.widget.LinearLayout viewProxy;
    public final android.widget.Switch proxySwitch;
    /**
     * Declared as plain View, so this id accepts any view class in the layout.
     */
    public final android.view.View viewNoProxy;
    public final android.widget.EditText etProxyIp;
    public final android.widget.EditText etProxyPort;
    public final android.widget.EditText etProxyUserName;
    public final android.widget.EditText etProxyPassWord;
    public final android.widget.TextView tvSetProxy;

    private SdkYoyolibFragmentSysSettingBinding(android.widget.LinearLayout root) {
        // Every lookup runs once here; nothing is looked up again later.
        this.root = root;
        this.cloudActivateLl = root.findViewById(cn.calmebex.yoyolib.R.id.cloudActivateLl);
        this.cloudActivateIv = root.findViewById(cn.calmebex.yoyolib.R.id.cloudActivateIv);
        this.cloudActivateTv = root.findViewById(cn.calmebex.yoyolib.R.id.cloudActivateTv);
        this.cloudActivateTipsTv = root.findViewById(cn.calmebex.yoyolib.R.id.cloudActivateTipsTv);
        this.cloudKeyCodeTv = root.findViewById(cn.calmebex.yoyolib.R.id.cloudKeyCodeTv);
        this.tvSoVersion = root.findViewById(cn.calmebex.yoyolib.R.id.tvSoVersion);
        this.btnCloudActivate = root.findViewById(cn.calmebex.yoyolib.R.id.btnCloudActivate);
        this.clShopinfo = root.findViewById(cn.calmebex.yoyolib.R.id.clShopinfo);
        this.etShopName = root.findViewById(cn.calmebex.yoyolib.R.id.etShopName);
        this.etShopContact = root.findViewById(cn.calmebex.yoyolib.R.id.etShopContact);
        this.etShopPhone = root.findViewById(cn.calmebex.yoyolib.R.id.etShopPhone);
        this.infoSave = root.findViewById(cn.calmebex.yoyolib.R.id.infoSave);
        this.cl = root.findViewById(cn.calmebex.yoyolib.R.id.cl);
        this.maxOutPutSp = root.findViewById(cn.calmebex.yoyolib.R.id.maxOutPutSp);
        this.viewIdentificationSpeed = root.findViewById(cn.calmebex.yoyolib.R.id.viewIdentificationSpeed);
        this.speedSp = root.findViewById(cn.calmebex.yoyolib.R.id.speedSp);
        this.viewRealTimeLearning = root.findViewById(cn.calmebex.yoyolib.R.id.viewRealTimeLearning);
        this.studySwitch = root.findViewById(cn.calmebex.yoyolib.R.id.studySwitch);
        this.llLearnLocal = root.findViewById(cn.calmebex.yoyolib.R.id.llLearnLocal);
        this.tvLearnLocal = root.findViewById(cn.calmebex.yoyolib.R.id.tvLearnLocal);
        this.viewDataSync = root.findViewById(cn.calmebex.yoyolib.R.id.viewDataSync);
        this.etDevicesIp = root.findViewById(cn.calmebex.yoyolib.R.id.etDevicesIp);
        this.tvSync = root.findViewById(cn.calmebex.yoyolib.R.id.tvSync);
        this.viewTvMapFile = root.findViewById(cn.calmebex.yoyolib.R.id.viewTvMapFile);
        this.tvMapFile = root.findViewById(cn.calmebex.yoyolib.R.id.tvMapFile);
        this.viewAutoSync = root.findViewById(cn.calmebex.yoyolib.R.id.viewAutoSync);
        this.etGroupName = root.findViewById(cn.calmebex.yoyolib.R.id.etGroupName);
        this.tvGroup = root.findViewById(cn.calmebex.yoyolib.R.id.tvGroup);
        this.viewProxy = root.findViewById(cn.calmebex.yoyolib.R.id.viewProxy);
        this.proxySwitch = root.findViewById(cn.calmebex.yoyolib.R.id.proxySwitch);
        this.viewNoProxy = root.findViewById(cn.calmebex.yoyolib.R.id.viewNoProxy);
        this.etProxyIp = root.findViewById(cn.calmebex.yoyolib.R.id.etProxyIp);
        this.etProxyPort = root.findViewById(cn.calmebex.yoyolib.R.id.etProxyPort);
        this.etProxyUserName = root.findViewById(cn.calmebex.yoyolib.R.id.etProxyUserName);
        this.etProxyPassWord = root.findViewById(cn.calmebex.yoyolib.R.id.etProxyPassWord);
        this.tvSetProxy = root.findViewById(cn.calmebex.yoyolib.R.id.tvSetProxy);
    }

    public android.widget.LinearLayout getRoot() {
        return root;
    }

    public static SdkYoyolibFragmentSysSettingBinding bind(android.view.View view) {
        // Wraps a view that is already inflated; no null checks run on the looked-up fields.
        return new SdkYoyolibFragmentSysSettingBinding((android.widget.LinearLayout) view);
    }

    public static SdkYoyolibFragmentSysSettingBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and detached, so layout_ attributes on the root are not
        // applied.
        return inflate(inflater, null, false);
    }

    public static SdkYoyolibFragmentSysSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent supplies the root's layout parameters; the inflated view is cast to
        // LinearLayout before the lookups run.
        return new SdkYoyolibFragmentSysSettingBinding((android.widget.LinearLayout) inflater.inflate(cn.calmebex.yoyolib.R.layout.sdk_yoyolib_fragment_sys_setting, parent, attachToParent));
    }
}
