/*
 * Holds typed references to the commodity-manager layout's views, each looked up once by id from
 * the root in the constructor. bind wraps a view that is already inflated, and inflate creates
 * one. Both cast the root to LinearLayout, so a layout with another root type throws
 * ClassCastException. findViewById gives null for an id the layout lacks, so a field can be null
 * without any error at construction.
 */
package cn.calmebex.yoyolib.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View binding of layout sdk_yoyolib_activity_commodity_manager.xml (no data-binding compiler: written by hand) */
public final class SdkYoyolibActivityCommodityManagerBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.TextView tvBack;
    public final android.widget.LinearLayout viewSearch;
    public final android.widget.EditText etKey;
    public final android.widget.TextView tvSearch;
    public final android.widget.CheckBox ivAllCheck;
    public final android.widget.TextView tvLock;
    public final android.widget.TextView tvRemove;
    public final android.widget.TextView tvOff;
    public final android.widget.TextView tvOn;
    public final androidx.recyclerview.widget.RecyclerView rvList;
    public final android.widget.TextView tvPageSize;
    public final android.widget.TextView tvPageNumber;
    public final com.vallaria.ui.view.PageControlView pageView;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private SdkYoyolibActivityCommodityManagerBinding(android.widget.LinearLayout root) {
        this.root = root;
        // Each lookup searches the whole subtree under root; each field's declared type must match
        // the view class in the layout, or the assignment throws ClassCastException.
        this.tvBack = root.findViewById(cn.calmebex.yoyolib.R.id.tvBack);
        this.viewSearch = root.findViewById(cn.calmebex.yoyolib.R.id.viewSearch);
        this.etKey = root.findViewById(cn.calmebex.yoyolib.R.id.etKey);
        this.tvSearch = root.findViewById(cn.calmebex.yoyolib.R.id.tvSearch);
        this.ivAllCheck = root.findViewById(cn.calmebex.yoyolib.R.id.ivAllCheck);
        this.tvLock = root.findViewById(cn.calmebex.yoyolib.R.id.tvLock);
        this.tvRemove = root.findViewById(cn.calmebex.yoyolib.R.id.tvRemove);
        this.tvOff = root.findViewById(cn.calmebex.yoyolib.R.id.tvOff);
        this.tvOn = root.findViewById(cn.calmebex.yoyolib.R.id.tvOn);
        this.rvList = root.findViewById(cn.calmebex.yoyolib.R.id.rvList);
        this.tvPageSize = root.findViewById(cn.calmebex.yoyolib.R.id.tvPageSize);
        this.tvPageNumber = root.findViewById(cn.calmebex.yoyolib.R.id.tvPageNumber);
        this.pageView = root.findViewById(cn.calmebex.yoyolib.R.id.pageView);
    }

    /**
     * Returns the same root the lookups searched.
     */
    public android.widget.LinearLayout getRoot() {
        return root;
    }

    public static SdkYoyolibActivityCommodityManagerBinding bind(android.view.View view) {
        // No check runs on the looked-up fields, so a wrong layout shows up only as null fields or
        // a cast failure.
        return new SdkYoyolibActivityCommodityManagerBinding((android.widget.LinearLayout) view);
    }

    public static SdkYoyolibActivityCommodityManagerBinding inflate(LayoutInflater inflater) {
        // A null parent means layout_ attributes on the layout's root are not applied.
        return inflate(inflater, null, false);
    }

    public static SdkYoyolibActivityCommodityManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a parent given, that parent supplies the root's layout parameters.
        return new SdkYoyolibActivityCommodityManagerBinding((android.widget.LinearLayout) inflater.inflate(cn.calmebex.yoyolib.R.layout.sdk_yoyolib_activity_commodity_manager, parent, attachToParent));
    }
}
