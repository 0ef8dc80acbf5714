/*
 * Hand-written view binding for the learn-local-data dialog. It wraps a LinearLayout root and
 * looks up the tips text, the progress text, the progress bar and the cancel button once, when it
 * is built. Both bind and inflate go through the private constructor, so every instance is set up
 * the same way.
 */
package cn.calmebex.yoyolib.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View binding of layout sdk_yoyolib_view_learn_local_data_dlg.xml (no data-binding compiler: written by hand) */
public final class SdkYoyolibViewLearnLocalDataDlgBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.TextView downTipsTv;
    public final android.widget.TextView progressTv;
    public final android.widget.ProgressBar waveProgress;
    public final android.widget.Button cancelBtn;

    /**
     * Each child view is resolved once here. An id missing from the layout leaves its field null.
     */
    private SdkYoyolibViewLearnLocalDataDlgBinding(android.widget.LinearLayout root) {
        this.root = root;
        this.downTipsTv = root.findViewById(cn.calmebex.yoyolib.R.id.downTipsTv);
        this.progressTv = root.findViewById(cn.calmebex.yoyolib.R.id.progressTv);
        this.waveProgress = root.findViewById(cn.calmebex.yoyolib.R.id.waveProgress);
        this.cancelBtn = root.findViewById(cn.calmebex.yoyolib.R.id.cancelBtn);
    }

    public android.widget.LinearLayout getRoot() {
        return root;
    }

    /**
     * The view must be the layout's LinearLayout root, or the cast throws.
     */
    public static SdkYoyolibViewLearnLocalDataDlgBinding bind(android.view.View view) {
        return new SdkYoyolibViewLearnLocalDataDlgBinding((android.widget.LinearLayout) view);
    }

    public static SdkYoyolibViewLearnLocalDataDlgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The single-argument overload passes no parent and no attachment.
     */
    public static SdkYoyolibViewLearnLocalDataDlgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new SdkYoyolibViewLearnLocalDataDlgBinding((android.widget.LinearLayout) inflater.inflate(cn.calmebex.yoyolib.R.layout.sdk_yoyolib_view_learn_local_data_dlg, parent, attachToParent));
    }
}
