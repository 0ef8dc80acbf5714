/*
 * Mutable holder for one group's key, name and host list.
 */
package com.vallaria.net.nsd.bean;

import java.util.List;

/** 一个分组及其设备 */
public class NearHostInfo {
    public String groupKey;
    public String groupName;
    public List<HostInfo> hostList;
}
