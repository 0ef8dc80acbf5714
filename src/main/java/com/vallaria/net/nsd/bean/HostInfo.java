/*
 * Holder for one host on the network. All fields are public and boxed, so any of them may be null
 * until filled. MdnsRoutes.discovery builds one from a peer's request.
 */
package com.vallaria.net.nsd.bean;

import java.util.List;

/** 局域网内一台秤 */
public class HostInfo {
    public String instance;
    public String service;
    public String domain;
    public List<String> ipv4;
    public List<String> ipv6;
    public Integer port;
    public Boolean online;
    public Long expiry;
    public Long latestOnlineTime;
    public Integer groupFlag;
    public String groupKey;
    public String groupName;
    public Long groupUpdateAt;
    public String systemOS;
}
