// Stands in for the grantor permission library (com.github.dfqin:grantor, not on Maven Central): its result callback.
package com.github.dfqin.grantor;

public interface PermissionListener {
    void permissionGranted(String[] permissions);

    void permissionDenied(String[] permissions);
}
