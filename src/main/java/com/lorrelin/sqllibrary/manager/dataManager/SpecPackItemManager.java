/*
 * Reads spec_pack_item rows through BaseManager, adding one lookup by promotion id.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.spec_pack_itemDao.Properties;
import com.lorrelin.sqllibrary.data.spec.spec_pack_item;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 套装商品 spec_pack_item
 */
public class SpecPackItemManager extends BaseManager<spec_pack_item> {
    public SpecPackItemManager(Context context) {
        super(context, spec_pack_item.class);
    }

    public List<spec_pack_item> queryBySpecId(int specId) {
        // Passes a single Spec_id equality condition to the inherited list helper.
        return list(Properties.Spec_id.eq(specId));
    }
}
