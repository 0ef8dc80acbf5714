/*
 * Mutable holder for one permission group: a type string plus two maps keyed by second-level menu.
 * Both maps start as empty HashMaps. The getters return the stored map itself, so callers can fill
 * it in place. The setters replace the stored map outright.
 */
package com.lorrelin.corelibrary.data.roleGrant;

import java.util.HashMap;
import java.util.Map;

/** 一组权限：type 一级菜单，mapDatas 二级菜单 -> "1"/"0"，threeDatas 二级菜单 -> 三级开关串 */
public class RoleGrantData {
    private String type;
    private Map<String, String> mapDatas = new HashMap<>();
    private Map<String, String> threeDatas = new HashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getMapDatas() {
        return mapDatas;
    }

    public void setMapDatas(Map<String, String> mapDatas) {
        this.mapDatas = mapDatas;
    }

    public Map<String, String> getThreeDatas() {
        return threeDatas;
    }

    public void setThreeDatas(Map<String, String> threeDatas) {
        this.threeDatas = threeDatas;
    }
}
