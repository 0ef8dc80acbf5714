// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): called members only; answers from the
// app's granted permissions, without asking.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
