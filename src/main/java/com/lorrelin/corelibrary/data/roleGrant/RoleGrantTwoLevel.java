/*
 * Permission entry whose checked flag is the string "1" or "0", not a boolean. The first
 * constructor takes every value directly. The second builds a third-level entry in which type_id
 * equals p_type_id, and its flag is one character read from the parent's switch string. After
 * construction, only checked can change.
 */
package com.lorrelin.corelibrary.data.roleGrant;

import java.util.Map;

/** 二级（或三级）权限项，checked 为 "1" 时有权限 */
public class RoleGrantTwoLevel {
    private String name;
    private String type_id;
    private String p_type_id;
    private String checked;

    public RoleGrantTwoLevel(String name, String type_id, String p_type_id, String checked) {
        this.name = name;
        this.type_id = type_id;
        this.p_type_id = p_type_id;
        this.checked = checked;
    }

    /** 三级项：开关串 map.get(p_type_id) 的第 index 位 */
    public RoleGrantTwoLevel(String name, String p_type_id, Map<String, String> map, int index) {
        this.name = name;
        this.type_id = p_type_id;
        this.p_type_id = p_type_id;
        String values = map.get(p_type_id);
        // A missing parent key, or a string too short for index, gives "0". For example, with
        // "101": index 1 gives "0", index 2 gives "1", and index 3 gives "0" because the length is
        // not greater than 3.
        this.checked = values != null && values.length() > index ? String.valueOf(values.charAt(index)) : "0";
    }

    public String getName() {
        return name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getP_type_id() {
        return p_type_id;
    }

    public String isChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
