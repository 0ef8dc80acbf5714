// Stand-in for the Qiniu Android SDK's IPAddressUtil (com.qiniu, not served): called members only.
package com.qiniu.android.utils;

public class IPAddressUtil {
    public static boolean isIPv4LiteralAddress(String address) {
        return address != null && address.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }

    public static boolean isIPv6LiteralAddress(String address) {
        return address != null && address.contains(":");
    }
}
