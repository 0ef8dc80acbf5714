// Stands in for the grantor permission library (com.github.dfqin:grantor, not on Maven Central): checks the
// permissions already granted; it shows no request screen, so ungranted ones are reported denied.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsUtil {
    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(permissions);
        }
    }
}
