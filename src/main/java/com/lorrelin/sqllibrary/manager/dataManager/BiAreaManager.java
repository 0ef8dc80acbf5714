/*
 * Maintains the area tree in bi_area: rows are keyed by area_id for replace and delete, children
 * are found through parent_id, and listings are sorted by area_no.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_areaDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_area;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 区域 bi_area
 */
public class BiAreaManager extends BaseManager<bi_area> {
    public BiAreaManager(Context context) {
        super(context, bi_area.class);
    }

    public boolean insertObject(bi_area data) {
        // Null data returns false; otherwise any row with the same area_id is deleted before the
        // insert.
        return data != null && replace(data, Properties.Area_id.eq(data.getArea_id()));
    }

    public void delete(bi_area data) {
        // Null data throws NullPointerException when its area id is read.
        deleteWhere(Properties.Area_id.eq(data.getArea_id()));
    }

    public bi_area queryByAreaId(int areaId) {
        return first(Properties.Area_id.eq(areaId));
    }

    /** 下级区域 */
    public List<bi_area> queryParentNo(int parentId) {
        return qb().where(Properties.Parent_id.eq(parentId)).orderAsc(Properties.Area_no).list();
    }

    public List<bi_area> queryLikeNameOrNo(String str) {
        // A row matches when the text appears in either its name or its number.
        return qb().whereOr(Properties.Area_name.like("%" + str + "%"), Properties.Area_no.like("%" + str + "%")).list();
    }

    public List<bi_area> queryNotRXAll() {
        return qb().orderAsc(Properties.Area_no).list();
    }
}
