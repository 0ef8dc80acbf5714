/*
 * Shows a role-permission editor with a list of roles on the left and three cascading menus of
 * grant items, fed by the view model's role list and current role. When the observed role changes,
 * its grant value becomes mRoleGrantData. This is a list of groups, each holding mapDatas, which
 * maps a second-level item to "0" or "1", and threeDatas, which maps an item to a string of
 * "0"/"1" characters. Menu clicks edit mRoleGrantData in place, using mOneLevelPos as the group
 * index, and toSave flattens it back into one string for saveGrants. Adding, updating and deleting
 * roles go through one shared dialog or a confirm alert, then the view model.
 */
package com.lorrelin.archives.ui.roleGrant

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.archives.R
import com.lorrelin.archives.adapter.RoleLeftRecyclerAdapter
import com.lorrelin.archives.adapter.roleGrant.RoleGrantOneLevelAdapter
import com.lorrelin.archives.adapter.roleGrant.RoleGrantTwoLevelAdapter
import com.lorrelin.archives.data.AddRole
import com.lorrelin.archives.dialog.RoleControlDialog
import com.lorrelin.archives.util.MyItemDecoration
import com.lorrelin.archives.util.Util
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantData
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantTwoLevel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.RoleUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.archives_activity_role_grant.*

/**
 * 角色权限
 */
class RoleGrantActivity : BaseMvvmActivity<RoleGrantViewModel>() {
    // List of roles; a click passes the position to the view model, which loads that role.
    private val mLeftAdapter by lazy { RoleLeftRecyclerAdapter() }
    private val mOneLevelAdapter by lazy { RoleGrantOneLevelAdapter() }
    private val mTwoLevelAdapter by lazy { RoleGrantTwoLevelAdapter() }
    // The third-level menu reuses the second-level adapter class, and its list is filled only
    // after a second-level row is clicked.
    private val mThreeLevelAdapter by lazy { RoleGrantTwoLevelAdapter() }

    // Grant state per level-one group, indexed by the level-one menu position. It is null until
    // the first role arrives, and every edit handler skips its map update while it is null.
    private var mRoleGrantData : List<RoleGrantData>? = null
    // Selected level-one index, used both as the menu selection and as the index into
    // mRoleGrantData, so both lists must keep the same order.
    private var mOneLevelPos = 0
    private var grantList : List<RoleGrantTwoLevel>? = null
    private var threeList : List<RoleGrantTwoLevel>? = null
    private lateinit var mAddOrUpDialog: RoleControlDialog // 修改或增加角色对话框(此处是同个dialog复用)
    // 是否是新增操作
    private var mIsAddClick = false

    private val util : Util by lazy { Util() }

    override fun setLayoutRes(): Int {
        return R.layout.archives_activity_role_grant
    }

    override fun init() {
        // The watermark is shown only in exercise mode.
        if (Parameters.isISExerciseMode()) {
            showWatermark()
        }

        title_tv.text = "角色权限"

        role_left_recycler.layoutManager = LinearLayoutManager(this)
        role_left_recycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.archives_recyclerview_divider)
        )
        role_left_recycler.adapter = mLeftAdapter

        role_one_level_menu.layoutManager = LinearLayoutManager(this)
        role_one_level_menu.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.archives_recyclerview_divider)
        )
        role_one_level_menu.adapter = mOneLevelAdapter

        role_two_level_menu.layoutManager = LinearLayoutManager(this)
        role_two_level_menu.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.archives_recyclerview_divider)
        )
        role_two_level_menu.adapter = mTwoLevelAdapter

        role_three_level_menu.layoutManager = LinearLayoutManager(this)
        role_three_level_menu.adapter = mThreeLevelAdapter
        // Stays hidden until a second-level row is clicked.
        role_three_level_menu.visibility = View.INVISIBLE

        // These flags are display-only; the role observer sets them from the current role's
        // fields.
        cb_is_buyer.isEnabled = false
        cb_is_cashier.isEnabled = false
        cb_is_dw_login.isEnabled = false
        cb_is_saler.isEnabled = false
        cb_is_web_login.isEnabled = false

        setAdapterClick()
        initAddOrUpDialog()

        title_tv.setOnClickListener { finish() }

        break_iv.setOnClickListener{ finish() }

        role_save.setOnClickListener { toSave() }

        role_add.setOnClickListener { toAdd() }

        role_update.setOnClickListener { toUp() }

        role_delete.setOnClickListener { toDel() }

        // Ignored when no second-level items are shown, so ticking it then changes no data.
        role_check_all.setOnCheckedChangeListener { _, isChecked ->
            if (CheckUtil.isEmpty(mTwoLevelAdapter.data)) return@setOnCheckedChangeListener
            checkAll(isChecked)
        }
    }

    private fun setAdapterClick() {
        mLeftAdapter.setOnItemClickListener { _, _, position ->
            mViewModel?.setOnRoleListItemClick(isNetWork(), position)
            // Reset so the stored index matches the item-0 selection the role observer applies;
            // otherwise later edits would write into the previously chosen group.
            mOneLevelPos = 0
        }

        // Computed once and captured by the handlers below; its positions are what mOneLevelPos
        // indexes.
        val levelOnes = RoleUtil.getLevelOnes()
        mOneLevelAdapter.setNewData(levelOnes)
        mOneLevelAdapter.setOnItemClickListener { _, _, position ->
            if (mOneLevelPos == position) {
                return@setOnItemClickListener
            }
            mOneLevelPos = position
            mOneLevelAdapter.setClickItem(position)
            val oneTypeId = levelOnes[position].type_id
            grantList = RoleUtil.getLevelTwos(oneTypeId, mRoleGrantData)
            mTwoLevelAdapter.setNewData(grantList)
            // Clears the third-level list so it does not show items from the old group; its
            // visibility is left as is.
            threeList = null
            mThreeLevelAdapter.setNewData(threeList)
        }

        mTwoLevelAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mTwoLevelAdapter.data[position]
            // Toggles the item's own flag, then mirrors the toggle into the current group's
            // mapDatas so toSave sees it: "1" becomes "0", and any other value, including a
            // missing one, becomes "1".
            if ("1" == item.isChecked()) item.setChecked("0") else item.setChecked("1")
            mRoleGrantData?.let {
                if ("1" == it[mOneLevelPos].mapDatas[mTwoLevelAdapter.data[position].type_id]) {
                    it[mOneLevelPos].mapDatas[mTwoLevelAdapter.data[position].type_id] = "0"
                } else {
                    it[mOneLevelPos].mapDatas[mTwoLevelAdapter.data[position].type_id] = "1"
                }
            }
        }

        // A click on the row itself, not its child view, loads the third level for this item
        // within the selected group.
        mTwoLevelAdapter.setOnItemClickListener { _, _, position ->
            val twoItem = mTwoLevelAdapter.data[position]
            val oneTypeId = levelOnes[mOneLevelPos].type_id
            val twoTypeId = twoItem.type_id
            threeList = RoleUtil.getLevelThrees(oneTypeId, twoTypeId, mRoleGrantData)
            mThreeLevelAdapter.setNewData(threeList)
            role_three_level_menu.visibility = View.VISIBLE
        }

        mThreeLevelAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mThreeLevelAdapter.data[position]
            // The clicked position selects one character of the string stored under the item's
            // type_id in threeDatas; for example, "101" at position 1 becomes "111". A shorter
            // string is padded with "1" through the clicked position, so "10" at position 4
            // becomes "10111". Nothing changes when threeDatas has no entry for that key.
            mRoleGrantData?.let {
                val threeDatas = it[mOneLevelPos].threeDatas
                val values = threeDatas[item.type_id]
                values?.let {
                    val sb: StringBuilder = StringBuilder(it)
                    if (sb.length > position){
                        if ("1" == sb[position].toString()){
                            sb.replace(position, position+1, "0")
                        } else {
                            sb.replace(position, position+1, "1")
                        }
                    } else {
                        while (sb.length <= position) {
                            sb.append("1")
                        }
                    }
                    threeDatas[item.type_id] = sb.toString()
                }
            }
        }
    }

    override fun startObserve() {
        mViewModel?.let {
            // Requests the role list before the observers below are attached.
            it.initRoleList(isNetWork())
            it.roleList.observe(this, Observer { list ->
                mLeftAdapter.setNewData(list)
            })
            it.role.observe(this, Observer { role ->
                MyLog.i("=====")
                // A null role or an empty grant gives RoleUtil's default grant data; otherwise the
                // data is built from the role's grant.
                mRoleGrantData = if (role == null || CheckUtil.isEmpty(role.grant)) {
                    RoleUtil.getRoleGrantData()
                } else {
                    RoleUtil.getRoleGrantData(role.grant)
                }
                // On each role change, the first level-one item is highlighted, the second-level
                // list is loaded for the fixed id "B", and the third-level list is emptied.
                mOneLevelAdapter.setClickItem(0)
                grantList = RoleUtil.getLevelTwos("B", mRoleGrantData)
                mTwoLevelAdapter.setNewData(grantList)
                mThreeLevelAdapter.setNewData(null)
                // A null role leaves all five flags unchecked.
                cb_is_buyer.isChecked = role?.buyer_flag == "1"
                cb_is_cashier.isChecked = role?.cashier_flag == "1"
                cb_is_dw_login.isChecked = role?.dw_flag == "1"
                cb_is_saler.isChecked = role?.saleman_flag == "1"
                cb_is_web_login.isChecked = role?.ht_flag == "1"
            })
        }
    }

    private fun initAddOrUpDialog() {
        mAddOrUpDialog = RoleControlDialog(this)
        // One listener serves both actions; mIsAddClick, set by toAdd or toUp before the dialog is
        // shown, decides which view-model call runs.
        mAddOrUpDialog.setSaveClickListener(object : RoleControlDialog.SaveClickListener {
            override fun onClick(role: AddRole) {
                if (mIsAddClick) {
                    mViewModel?.addRole(isNetWork(), role)
                } else {
                    mViewModel?.updateRole(isNetWork(), role)
                }
            }
        })
    }

    /**
     * 删除角色
     */
    private fun toDel() {
        if (mLeftAdapter.data.isEmpty()) return
        // The alert appears only when the current role has a name. deleteRole takes no role
        // argument, so which role it removes is left to the view model.
        mViewModel?.role?.value?.role_name?.let {  roleName ->
            util
            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("确定删除 $roleName 吗？")
                .setCancelText("取消")
                .setConfirmButton("确定", object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        mViewModel?.deleteRole(isNetWork())
                        sweetAlertDialog.dismissWithAnimation()
                    }
                })
                .show()
        }
    }

    /**
     * 修改角色
     */
    private fun toUp() {
        // With no roles there is nothing to edit.
        if (mLeftAdapter.data.isEmpty()) return
        mIsAddClick = false
        mAddOrUpDialog.setTitle("修改角色")
        // Prefills the dialog with the current role, whereas toAdd passes null to clear it.
        mAddOrUpDialog.setData(mViewModel?.role?.value)
        mAddOrUpDialog.show()
    }

    /**
     * 新增角色
     */
    private fun toAdd() {
        mIsAddClick = true
        mAddOrUpDialog.setTitle("新增角色")
        mAddOrUpDialog.setData(null)
        mAddOrUpDialog.show()
    }

    /**
     * 保存权限配置
     */
    private fun toSave() {
        if (mLeftAdapter.data.isEmpty()) return
        // Each mapDatas entry becomes type_id, grant, "%", its threeDatas string or "", then "#";
        // groups are joined by "@". For example, {x→"1", y→"0"} with threeDatas {x→"101"} gives
        // "x1%101#y0%".
        val grantStr = StringBuilder()
        mRoleGrantData?.let {
            for (roleGrantData in it) {
                for ((type_id, grant) in roleGrantData.mapDatas) {
                    val value = roleGrantData.threeDatas[type_id]?:""
                    grantStr.append(type_id).append(grant).append("%$value").append("#")
                }
                // Removes the group's trailing "#" before its "@" separator is added.
                grantStr.deleteCharAt(grantStr.lastIndex)
                grantStr.append("@")
            }
        }
        // Drops the final "@"; with null data the builder stays empty, and this check avoids
        // deleting from it.
        if (grantStr.isNotEmpty()) {
            grantStr.deleteCharAt(grantStr.lastIndex)
        }
        MyLog.i("打印字符串-保存:$grantStr")
        mViewModel?.saveGrants(isNetWork(), grantStr.toString())
    }

    // Sets every shown second-level item and the current group's mapDatas to one value, then
    // redraws the whole list because the items were changed directly.
    private fun checkAll(isCheck: Boolean) {
        val data = mTwoLevelAdapter.data
        for (twoLevel in data) {
            if (isCheck) {
                twoLevel.setChecked("1")
            } else {
                twoLevel.setChecked("0")
            }
            mRoleGrantData?.let {
                if (isCheck) {
                    it[mOneLevelPos].mapDatas[twoLevel.type_id] = "1"
                } else {
                    it[mOneLevelPos].mapDatas[twoLevel.type_id] = "0"
                }
            }
        }
        mTwoLevelAdapter.notifyDataSetChanged()
    }

    // Tells the base activity which view model class to create for mViewModel.
    override fun providerVMClass(): Class<RoleGrantViewModel> = RoleGrantViewModel::class.java
}
