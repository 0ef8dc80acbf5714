/*
 * Pairs one role id with that role's full list of RoleTwoLevelMenu entries as a single value.
 */
package com.lorrelin.archives.data

data class UpdateRolePermission(
    var role_id: Int,//更改的角色id
    var rolemenulist: List<RoleTwoLevelMenu>//角色权限
)
