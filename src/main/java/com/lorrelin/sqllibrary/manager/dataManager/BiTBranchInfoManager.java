/*
 * Queries and updates branches in bi_branch, where branch_type separates stores from warehouses
 * and branch_status 1 marks an enabled branch. Most reads filter by type through ofType, add
 * optional conditions and sort by branch_no. Warehouses point to their store through branch_jg.
 * Distribution centres are rows with ps_centre "1" plus the head branch.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_branchDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_branch;
import com.lorrelin.sqllibrary.manager.BaseManager;
import com.lorrelin.sqllibrary.util.Parameters;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import java.util.List;

/**
 * 机构（门店、仓库）bi_branch
 */
public class BiTBranchInfoManager extends BaseManager<bi_branch> {
    public BiTBranchInfoManager(Context context) {
        super(context, bi_branch.class);
    }

    public static final int TYPE_STORE = 0;//门店
    public static final int TYPE_WAREHOUSE = 1;//仓库

    private static WhereCondition ofType(int type) {
        return Properties.Branch_type.eq(type);
    }

    public boolean insert(bi_branch data) {
        // Null data returns false; otherwise rows with the same branch_no are deleted before the
        // insert.
        return data != null && replace(data, Properties.Branch_no.eq(data.getBranch_no()));
    }

    public bi_branch queryByBranchNo(String branchNo) {
        return first(Properties.Branch_no.eq(branchNo));
    }

    /** 某类机构，含停用 */
    public List<bi_branch> getAll(int type) {
        // Unlike getBranches, no status filter is applied, so disabled branches are included.
        return qb().where(ofType(type)).orderAsc(Properties.Branch_no).list();
    }

    /** 某类启用的机构 */
    public List<bi_branch> getBranches(int type) {
        return qb().where(ofType(type), Properties.Branch_status.eq(1)).orderAsc(Properties.Branch_no).list();
    }

    public List<bi_branch> getAllExcept(int type, String branchNo) {
        // 未选机构时不排除
        if (branchNo == null) return getBranches(type);
        // Returns the enabled branches of the type, leaving out the one numbered branchNo.
        return qb().where(ofType(type), Properties.Branch_status.eq(1), Properties.Branch_no.notEq(branchNo)).orderAsc(Properties.Branch_no).list();
    }

    public List<bi_branch> blurryBranchs(String key, int type) {
        // The type and enabled status must both hold, and then either the number or the name must
        // contain key.
        return qb().where(ofType(type), Properties.Branch_status.eq(1))
                .whereOr(Properties.Branch_no.like("%" + key + "%"), Properties.Branch_name.like("%" + key + "%")).list();
    }

    /** 门店下的仓库 */
    public List<bi_branch> getBranchsByStore(String storeNo) {
        return qb().where(ofType(TYPE_WAREHOUSE), Properties.Branch_jg.eq(storeNo)).orderAsc(Properties.Branch_no).list();
    }

    /** 配送中心（含总部） */
    public List<bi_branch> getPsStore() {
        // The head branch is included by its number even if its ps_centre is not "1".
        return qb().whereOr(Properties.Ps_centre.eq("1"), Properties.Branch_no.eq(Parameters.HEAD_BRANCH)).orderAsc(Properties.Branch_no).list();
    }

    public boolean isHeadOrDeliveryBranch(String branchNo) {
        bi_branch branch = queryByBranchNo(branchNo);
        // The head branch number counts as true even when no bi_branch row exists for it.
        return Parameters.HEAD_BRANCH.equals(branchNo) || (branch != null && "1".equals(branch.getPs_centre()));
    }

    /** 门店停用、启用时，它的仓库一起改状态 */
    public void updateWarehouseState(String branchNo, int state) {
        for (bi_branch branch : getBranchsByStore(branchNo)) {
            branch.setBranch_status(state);
            // Only the warehouses are updated, one row at a time; the store row itself is left
            // unchanged.
            dao().update(branch);
        }
    }

    /** 门店模糊查询，空条件不限；status为-1时不限状态 */
    public List<bi_branch> fuzzyQuery(String name, String no, int status, String storeType, String areaId, int type) {
        // Each provided filter is added with AND. For example, name "A" with status 1 returns the
        // enabled branches of the type whose name contains A.
        QueryBuilder<bi_branch> qb = qb().where(ofType(type));
        if (name != null && !name.isEmpty()) qb.where(Properties.Branch_name.like("%" + name + "%"));
        if (no != null && !no.isEmpty()) qb.where(Properties.Branch_no.like("%" + no + "%"));
        if (status != -1) qb.where(Properties.Branch_status.eq(status));
        if (storeType != null && !storeType.isEmpty()) qb.where(Properties.Store_type.eq(storeType));
        if (areaId != null && !areaId.isEmpty()) qb.where(Properties.Area_id.eq(areaId));
        return qb.orderAsc(Properties.Branch_no).list();
    }
}
