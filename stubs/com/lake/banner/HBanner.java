// Stands in for the HBanner image/video carousel (com.lake.banner, a JitPack library not on Maven Central).
// Keeps the items it was given in `views` and whether it is running, so a run can show what the customer display plays.
package com.lake.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lake.banner.loader.ViewItemBean;

import java.util.ArrayList;
import java.util.List;

public class HBanner extends FrameLayout {
    public final List<ViewItemBean> views = new ArrayList<>();
    public boolean started;

    public HBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBanner setViews(List<ViewItemBean> list) {
        views.clear();
        views.addAll(list);
        return this;
    }

    public HBanner setBannerAnimation(Transformer transformer) {
        return this;
    }

    public HBanner setBannerStyle(int style) {
        return this;
    }

    public HBanner setCache(boolean cache) {
        return this;
    }

    public HBanner setCachePath(String path) {
        return this;
    }

    public HBanner setVideoGravity(int gravity) {
        return this;
    }

    public HBanner setImageGravity(int gravity) {
        return this;
    }

    public HBanner setPageBackgroundColor(int color) {
        return this;
    }

    public HBanner start() {
        started = true;
        return this;
    }

    public void onResume() {
        started = true;
    }

    public void onPause() {
        started = false;
    }

    public void onStop() {
        started = false;
    }
}
