/*
 * Opens POS.db once, on the first getInstance, using the application context, and hands out the
 * single DaoMaster and DaoSession. Creation uses double-checked locking on a volatile field, so
 * concurrent first callers share one instance. If the file needs an upgrade during that open,
 * UpgradeHelper records the old and new schema versions. getInstance then runs the data fix-up for
 * that upgrade.
 */
package com.lorrelin.sqllibrary.base;

import android.content.Context;

import com.lorrelin.corelibrary.base.BaseApp;
import com.lorrelin.sqllibrary.dao.db.DaoMaster;
import com.lorrelin.sqllibrary.dao.db.DaoSession;
import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.sqllibrary.util.SqlUpDataUtil;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 本地数据库 POS.db：DaoMaster 与 DaoSession 的唯一入口（首次使用时打开）
 */
public class DaoManager {
    public static final String DB_NAME = "POS.db";
    private static volatile DaoManager instance;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        // getWritableDb opens the file here, so any upgrade runs inside this constructor and sets
        // Parameters.oldSqlVersion before getInstance checks it.
        daoMaster = new DaoMaster(new UpgradeHelper(context, DB_NAME).getWritableDb());
        // 不缓存实体：每次查询得到新对象，一个页面写在商品上的数量、单位、重量不会带到别处
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    // instance is assigned before the fix-up runs, so a call back into getInstance
                    // made during it returns this instance instead of building another.
                    instance = new DaoManager(BaseApp.getContext());
                    // 升级后（onUpgrade 记下了版本）再做数据修正
                    if (Parameters.oldSqlVersion != 0) SqlUpDataUtil.INSTANCE.upDataSqlData();
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** 升级时保留原有数据：记下新旧版本，只补建缺少的表 */
    static class UpgradeHelper extends DaoMaster.OpenHelper {
        UpgradeHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Parameters.oldSqlVersion = oldVersion;
            Parameters.newSqlVersion = newVersion;
            // Passing true creates only the missing tables; existing tables keep their rows and
            // their columns stay as they were.
            DaoMaster.createAllTables(db, true);
        }
    }
}
