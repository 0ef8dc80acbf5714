/*
 * Mutable holder for this device's host plus a list of nearby groups.
 */
package com.vallaria.net.nsd.bean;

import java.util.List;

/** 本机与附近分组 */
public class GroupNearHostInfo {
    public HostInfo localHostInfo;
    public List<NearHostInfo> groupInfoList;
}
