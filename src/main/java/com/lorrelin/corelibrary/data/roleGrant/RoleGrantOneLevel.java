/*
 * Immutable pair of display name and type_id for one top-level permission menu. Both values are
 * set only by the constructor.
 */
package com.lorrelin.corelibrary.data.roleGrant;

/** 一级权限菜单 */
public class RoleGrantOneLevel {
    private String name;
    private String type_id;

    public RoleGrantOneLevel(String name, String type_id) {
        this.name = name;
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public String getType_id() {
        return type_id;
    }
}
