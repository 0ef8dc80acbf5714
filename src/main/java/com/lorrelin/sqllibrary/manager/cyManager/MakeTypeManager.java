/*
 * Reads cooking-method categories from cy_maketype; queryAll loads every row with no filter or
 * ordering.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.food_data.cy_maketype;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 做法类别 cy_maketype
 */
public class MakeTypeManager extends BaseManager<cy_maketype> {
    public MakeTypeManager(Context context) {
        super(context, cy_maketype.class);
    }

    public List<cy_maketype> queryAll() {
        return getAll();
    }
}
