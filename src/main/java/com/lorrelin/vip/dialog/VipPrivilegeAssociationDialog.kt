/*
 * Shows a dialog for picking VIP privileges and hands the picks back to the caller. Before
 * showing, it fetches the branch's privilege list on an IO coroutine. It pre-checks entries whose
 * priv_id matches the privilege list the caller supplied, then splits the entries into three
 * two-column grids by priv_type. Confirming collects every checked entry from all three grids into
 * Vippriv ids plus a joined name string, passes both to the listener, and closes the dialog.
 */
package com.lorrelin.vip.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.R
import com.lorrelin.vip.adapter.VipPrivilegeSelectAdapter
import com.lorrelin.vip.data.GetVipPrivilege
import com.lorrelin.vip.data.GetVipPrivilegeListResult
import com.lorrelin.vip.data.Privlist
import com.lorrelin.vip.data.Vippriv
import com.lorrelin.vip.http.HttpUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VipPrivilegeAssociationDialog(context: Context) : BaseDialog<VipPrivilegeAssociationDialog>(context) {
    /**
     * Receives the selected privilege ids and the joined display names built by
     * getVipPrivilegeList.
     */
    private var listener: ((List<Vippriv>,String) -> Unit)? = null
    /**
     * Privileges already associated before the dialog opens; used only in dataDeal to pre-check
     * matching entries.
     */
    private var privilegeList: List<Privlist>? = null
    /**
     * Filled only by getVipPrivilegeList, so its text is valid just after that call; the OK
     * handler reads it right after.
     */
    private val name = StringBuffer()

    private var job: Job? = null
    /**
     * Must be called before the dialog is shown, since dataDeal reads this list once the fetch
     * returns.
     */
    fun setPrivilegeList(data: List<Privlist>?): VipPrivilegeAssociationDialog {
        this.privilegeList = data
        return this
    }

    override fun setLayoutRes(): Int {
        return R.layout.vip_dialog_vip_privilege_association
    }

    /**
     * loadData runs last, so its results land in adapters already bound to their RecyclerViews.
     */
    override fun setUiBeforShow() {
        init()
        initRecyclerview()
        loadData()
    }


    fun setListener(listener: (List<Vippriv>,String) -> Unit):VipPrivilegeAssociationDialog {
        this.listener = listener
        return this
    }


    private fun init() {
        findViewById<TextView>(R.id.dialog_privilege_title).text = "选择会员特权"

        findViewById<TextView>(R.id.dialog_privilege_association_ok).setOnClickListener {
            // getVipPrivilegeList is evaluated first, so the name buffer is filled before toString
            // reads it.
            listener?.invoke(getVipPrivilegeList(),name.toString())
            dismiss()
        }
        findViewById<TextView>(R.id.dialog_privilege_association_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        // Cancels the fetch coroutine if it is still running when the dialog closes.
        job?.cancel()
        super.dismiss()
    }

    private val adapter1: VipPrivilegeSelectAdapter by lazy {
        val adapter = VipPrivilegeSelectAdapter()
        adapter
    }

    private fun initRecyclerview() {
        val manager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.dialog_privilege_association1).layoutManager = manager
        findViewById<RecyclerView>(R.id.dialog_privilege_association1).adapter = adapter1
        adapter1.setType(false)
        // Items of the first group are single-select: checking one clears the others
        adapter1.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.adapter_privilege_selece_lt -> {
                    // Toggle example: with A checked, clicking B checks B and clears A. Clicking B
                    // again unchecks B and leaves all others unchecked, because the loop only
                    // clears others when the clicked item ends up checked.
                    adapter1.data[position].isChecked = !adapter1.data[position].isChecked
                    for (index in 0 until adapter1.data.size) {
                        if (index == position) {
                            continue
                        }
                        if (adapter1.data[position].isChecked) {
                            adapter1.data[index].isChecked = false
                        }
                    }
                    adapter1.notifyDataSetChanged()
                }
            }
        }

        findViewById<RecyclerView>(R.id.dialog_privilege_association2).adapter = adapter2
        findViewById<RecyclerView>(R.id.dialog_privilege_association2).layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.dialog_privilege_association3).adapter = adapter3
        findViewById<RecyclerView>(R.id.dialog_privilege_association3).layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
    }


    private fun loadData() {
        job = CoroutineScope(Dispatchers.IO).launch {
            val request = GetVipPrivilege(Parameters.BranchNo)
            val response = HttpUtil.getVipPrivilegeListAsync(request)
            // A null response or a nonzero result code shows the result note as an error, and the
            // grids stay empty.
            if (response != null && response.result == 0) {
                dataDeal(response.data)
            } else {
                MyToast.showError(response?.resultNote.toString())
            }
        }
    }


    private val adapter2: VipPrivilegeSelectAdapter by lazy {
        val adapter = VipPrivilegeSelectAdapter()
        adapter
    }
    private var listData2: List<GetVipPrivilegeListResult>? = null
    private val adapter3: VipPrivilegeSelectAdapter by lazy {
        val adapter = VipPrivilegeSelectAdapter()
        adapter
    }

    private var listData3: List<GetVipPrivilegeListResult>? = null

    private var listData1: List<GetVipPrivilegeListResult>? = null

    private fun dataDeal(data: List<GetVipPrivilegeListResult>?) {
        // Entries whose id is not in privilegeList keep the isChecked value they arrived with. A
        // null privilegeList marks nothing.
        privilegeList?.forEach {
            data?.forEach { flag ->
                if (flag.priv_id == it.priv_id) {
                    flag.isChecked = true
                }
            }
        }

        val data1 = mutableListOf<GetVipPrivilegeListResult>()
        val data2 = mutableListOf<GetVipPrivilegeListResult>()
        val data3 = mutableListOf<GetVipPrivilegeListResult>()
        data?.forEach {
            // Entries with a priv_type other than 1, 2 or 3 match no branch and appear in no grid.
            when (it.priv_type) {
                1 -> data1.add(it)
                2 -> data2.add(it)
                3 -> data3.add(it)
            }
        }

        // Adapters are updated on the main dispatcher because this method runs inside the IO
        // coroutine from loadData.
        CoroutineScope(Dispatchers.Main).launch {
            listData1 = data1
            adapter1.setNewData(data1)
            listData2 = data2
            adapter2.setNewData(data2)
            listData3 = data3
            adapter3.setNewData(data3)
        }
    }

    /**
     * Reads checked state straight from each adapter's data, so it reflects the user's toggles.
     */
    private fun getVipPrivilegeList() :List<Vippriv>{
        val list = mutableListOf<Vippriv>()
        for (result in adapter1.data) {
            if (result.isChecked) {
                // Each selected name is followed by the separator. For names A and B, the buffer
                // becomes "A、B、" before trimming.
                name.append(result.priv_name).append("、")
                list.add(Vippriv(result.priv_id))
            }
        }
        for (result in adapter2.data) {
            if (result.isChecked) {
                name.append(result.priv_name).append("、")
                list.add(Vippriv(result.priv_id))
            }
        }
        for (result in adapter3.data) {
            if (result.isChecked) {
                name.append(result.priv_name).append("、")
                list.add(Vippriv(result.priv_id))
            }
        }
        // With nothing selected, a placeholder text plus separator is appended, so the name string
        // is never empty.
        if (list.size == 0) {
            name.append("暂无关联、")
        }
        // Removes the trailing separator, so "A、B、" becomes "A、B".
        if (name.length>1){
            name.deleteCharAt(name.lastIndex)
        }
        return list

    }

    override fun findView(rootView: View) {
    }

    override fun initHeight(): Float {
        return 0.75f
    }

    override fun initWidth(): Float {
        return 0.45f
    }

}
