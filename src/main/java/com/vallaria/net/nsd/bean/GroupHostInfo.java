/*
 * Pairs this device's host entry with a map from String keys to host lists. Both references are
 * final, and the map passed in is stored as given.
 */
package com.vallaria.net.nsd.bean;

import java.util.List;
import java.util.Map;

/** 本机信息与分组表 */
public class GroupHostInfo {
    public final HostInfo localHostInfo;
    public final Map<String, List<HostInfo>> groupInfoMap;

    public GroupHostInfo(HostInfo localHostInfo, Map<String, List<HostInfo>> groupInfoMap) {
        this.localHostInfo = localHostInfo;
        this.groupInfoMap = groupInfoMap;
    }
}
