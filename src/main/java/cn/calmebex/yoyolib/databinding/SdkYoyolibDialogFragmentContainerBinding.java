/*
 * Wraps the FrameLayout root of the dialog fragment container layout; no child views are looked
 * up, so the root is the only reference kept.
 */
package cn.calmebex.yoyolib.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View binding of layout sdk_yoyolib_dialog_fragment_container.xml (no data-binding compiler: written by hand) */
public final class SdkYoyolibDialogFragmentContainerBinding {
    public final android.widget.FrameLayout root;

    private SdkYoyolibDialogFragmentContainerBinding(android.widget.FrameLayout root) {
        this.root = root;
    }

    public android.widget.FrameLayout getRoot() {
        return root;
    }

    public static SdkYoyolibDialogFragmentContainerBinding bind(android.view.View view) {
        // Casts without any check; a view of another type throws ClassCastException.
        return new SdkYoyolibDialogFragmentContainerBinding((android.widget.FrameLayout) view);
    }

    public static SdkYoyolibDialogFragmentContainerBinding inflate(LayoutInflater inflater) {
        // Inflates detached with no parent, so root-level layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    public static SdkYoyolibDialogFragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets it supply the root's layout parameters.
        return new SdkYoyolibDialogFragmentContainerBinding((android.widget.FrameLayout) inflater.inflate(cn.calmebex.yoyolib.R.layout.sdk_yoyolib_dialog_fragment_container, parent, attachToParent));
    }
}
