/*
 * Parses an encoded role-grant string into RoleGrantData records and builds fixed menu lists whose
 * entries carry values looked up in those records. getRoleGrantData splits the string into
 * entries, takes the first character as the entry's type, and fills two maps keyed by a
 * two-character prefix: one holds a single-character code, the other a length string. getLevelOnes
 * gives a fixed top level, and getLevelTwos and getLevelThrees build fixed entries for one type.
 * These two read the parsed list through getMaps or getThreeMaps, so the list must be parsed first
 * and passed in. The object keeps no state between calls.
 */
package com.lorrelin.corelibrary.util

import com.lorrelin.corelibrary.data.roleGrant.RoleGrantData
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantOneLevel
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantTwoLevel

object RoleUtil {

    fun getCloseAllRoleData():String{
        return ""}

    /**
     * This is the default input for getRoleGrantData when a caller passes no string;
     * getCloseAllRoleData is not used by any code in this object.
     */
    fun getOpenAllRoleData():String{return  "" }

    //获取所有角色数据
    fun getRoleGrantData(str: String = getOpenAllRoleData()): List<RoleGrantData> {
        // Entries are added in the same order as the split pieces, and a type that appears twice
        // gives two records.
        val list = ArrayList<RoleGrantData>()
        val arr = str.split(*charArrayOf())
        for (s in arr) {
            val mRoleGrantData = RoleGrantData()
            // Each piece needs at least one character, or substring throws
            // StringIndexOutOfBoundsException; the first character becomes the record's type.
            val stype = s.substring(0, 1)
            mRoleGrantData.type = stype
            val split = s.split(*charArrayOf())
            val map: MutableMap<String, String> = HashMap()
            val threeMap: MutableMap<String, String> = HashMap()
            for (d in split) {
                // Each sub-piece needs at least three characters, because the key is taken from
                // characters 0–1 and the code from character 2; a shorter piece makes substring
                // throw.
                val one = d.substring(0, 2)
                val p = d.split("%")
                // For example, the piece "abX%5" gives key "ab", p = ["abX", "5"], length "5" and
                // code "X". Without a "%", the length comes from getThreeGrantLength(key). A
                // second "%" part after p[1] is ignored.
                val length = if (p.size > 1) p[1] else getThreeGrantLength(one)
                // If two sub-pieces share a key, the later one overwrites both the length and the
                // code.
                threeMap[one] = length
                val code = d.substring(2, 3)
                map[one] = code
            }
            // Both maps are filled in the same pass, so every key in the code map also has a
            // length.
            mRoleGrantData.setMapDatas(map)
            mRoleGrantData.threeDatas = threeMap
            list.add(mRoleGrantData)
        }
        return list
    }

    //二级菜单获取
    fun getLevelTwos(p_type_id: String, mRoleData: List<RoleGrantData>?): List<RoleGrantTwoLevel> {
        val list: MutableList<RoleGrantTwoLevel> = ArrayList<RoleGrantTwoLevel>()
        // The code map found for this type is read by each map[...] lookup below; a missing key
        // gives null, which is passed on to the entry as is.
        val map: Map<String, String?> = getMaps(mRoleData, p_type_id)
        // The when takes the first branch whose literal equals p_type_id, and an unmatched id
        // falls to else, which returns an empty list. Each entry gets a display name, a second
        // string, the parent id and its looked-up code.
        when (p_type_id) {
            "" -> {}
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("会员余额报表", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("会员积分报表", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("会员生日报表", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("积分兑换方案", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("前台销售查询", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("前台销售汇总", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("前台毛利报表", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("前台交班明细", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("盘点完成审核", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("商品往来账报表", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("调拨出库汇总", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            ""->{
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
                list.add(RoleGrantTwoLevel("", "", p_type_id, map[""]))
            }
            else->{}
        }
        // The list is new for each call, so callers may change it without touching later results.
        return list
    }

    fun getLevelThrees(one: String, p_type_id: String, mRoleData: List<RoleGrantData>?): List<RoleGrantTwoLevel> {
        val list: MutableList<RoleGrantTwoLevel> = ArrayList<RoleGrantTwoLevel>()
        // The length map is selected by comparing the record type with the one argument, not with
        // p_type_id; p_type_id only decides below whether any entries are built.
        val map: Map<String, String?> = getThreeMaps(mRoleData, one)
        // Only this one id gets entries. Any other id returns an empty list, even when a length
        // map was found.
        if ("" == p_type_id) {
            // All five entries share the same map and differ only in name and in the index 0–4
            // passed to the constructor.
            list.add(RoleGrantTwoLevel("", p_type_id, map, 0))
            list.add(RoleGrantTwoLevel("", p_type_id, map, 1))
            list.add(RoleGrantTwoLevel("", p_type_id, map, 2))
            list.add(RoleGrantTwoLevel("禁用现金支付", p_type_id, map, 3))
            list.add(RoleGrantTwoLevel("", p_type_id, map, 4))
        }
        return list
    }


    //获取数据
    private fun getMaps(mRoleData: List<RoleGrantData>?, p_type_id: String): Map<String, String?> {
        var map: Map<String, String?> = HashMap()
        // A null list, or one with no matching type, returns the empty HashMap. If several records
        // share the type, the loop keeps overwriting, so the last one wins.
        if (mRoleData != null) for (data in mRoleData) {
            if (data.getType() == p_type_id) {
                map = data.getMapDatas()
            }
        }
        return map
    }

    /**
     * Works the same way as getMaps, with the same last-match rule, but returns the length map
     * that getRoleGrantData built from the "%" parts or from the fallback.
     */
    private fun getThreeMaps(mRoleData: List<RoleGrantData>?, p_type_id: String): Map<String, String?> {
        var map: Map<String, String?> = HashMap()
        if (mRoleData != null) for (data in mRoleData) {
            if (data.getType() == p_type_id) {
                map = data.getThreeDatas()
            }
        }
        return map
    }

    /**
     * Returns seven fixed top-level entries that are not checked against any parsed data.
     */
    fun getLevelOnes(): List<RoleGrantOneLevel> {
        val list: MutableList<RoleGrantOneLevel> = ArrayList<RoleGrantOneLevel>()
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        list.add(RoleGrantOneLevel("", ""))
        return list
    }

    //角色包含的位数
    fun getThreeGrantLength(p_type_id: String): String {
        // This is the fallback length used in getRoleGrantData when a sub-piece has no "%" part:
        // only the one matching key gets "11100", and every other key gets the other literal.
        if ("" == p_type_id) {
            return "11100"
        }
        return ""
    }
}
