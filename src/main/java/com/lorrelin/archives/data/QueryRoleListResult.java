/*
 * Role row read by getRoleListAsync; RoleControlDialog.setData treats each flag as set only when
 * it equals "1".
 */
package com.lorrelin.archives.data;

/** 角色列表的一行；grant 为权限串（可为空），check 为界面上选中 */
public class QueryRoleListResult {
    public int role_id;
    public String role_name;
    public String grant;
    public String cashier_flag;
    public String buyer_flag;
    public String saleman_flag;
    public String dw_flag;
    public String ht_flag;
    public long update_time;
    public boolean check;
}
