/*
 * Room database implementation backing two tables, log and PayDetail, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates both tables
 * and forwards lifecycle events to registered callbacks. onOpen stores the open database and
 * starts the invalidation tracker from createInvalidationTracker, which watches both tables.
 * clearAllTables empties both in one transaction and then compacts the file, and VLogDao and
 * PayDetailDao each build their DAO on first call and return that same instance afterwards.
 */
package com.lorrelin.vpaylib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorrelin.vpaylib.bean.log.PayDetail;
import com.lorrelin.vpaylib.bean.log.PayDetailPayDetailDao_Impl;
import com.lorrelin.vpaylib.bean.log.VLog;
import com.lorrelin.vpaylib.bean.log.VLogVLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VPayDatabase_Impl extends VPayDatabase {
  // Volatile so the unlocked read in VLogDao sees a fully constructed DAO once another thread has
  // published it; null until the first call.
  private volatile VLog.VLogDao _vLogDao;

  private volatile PayDetail.PayDetailDao _payDetailDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 2 passed here and the two hash strings at the end of this call let
    // RoomOpenHelper decide, on open, whether to create, migrate or validate the file; the first
    // hash must equal the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only date is NOT NULL in log, while every PayDetail column but ID is nullable; these
        // constraints must match the notNull flags in onValidateSchema or validation fails on the
        // next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `content` TEXT, `operator` TEXT, `vpayNo` TEXT, `jh` TEXT, `branchNo` TEXT, `memo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PayDetail` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `time` TEXT, `payWay` TEXT, `payType` TEXT, `sheetNo` TEXT, `payNo` TEXT, `tradeNo` TEXT, `vPayNo` TEXT, `payCode` TEXT, `refundNo` TEXT, `memo` TEXT, `payMoney` TEXT, `payStatus` TEXT, `endTime` TEXT, `finallyEndTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in a fixed row; it must stay identical to the first hash
        // passed to RoomOpenHelper, otherwise Room rejects the opened file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '801a969a6a9b5283bdf67591cd3442f5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `log`");
        _db.execSQL("DROP TABLE IF EXISTS `PayDetail`");
        // Callbacks hear of the destructive migration only after both tables are gone; mCallbacks
        // is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before callbacks run, so both already see
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers ahead of migration; neither table declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of log column by column: the boolean is notNull and the int is
        // the primary-key position, 1 for ID and 0 elsewhere. TableInfo.read gets the actual shape
        // and equals compares them; if an existing file had a nullable log.date, the check fails
        // and the message lists Expected and Found.
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(8);
        _columnsLog.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("vpayNo", new TableInfo.Column("vpayNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("jh", new TableInfo.Column("jh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("branchNo", new TableInfo.Column("branchNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(_db, "log");
        if (! _infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.lorrelin.vpaylib.bean.log.VLog.Log).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        // Capacity 16 matches PayDetail's sixteen columns, as 8 does for log; unlike log, date
        // here is nullable.
        final HashMap<String, TableInfo.Column> _columnsPayDetail = new HashMap<String, TableInfo.Column>(16);
        _columnsPayDetail.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payWay", new TableInfo.Column("payWay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payType", new TableInfo.Column("payType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("sheetNo", new TableInfo.Column("sheetNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payNo", new TableInfo.Column("payNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("tradeNo", new TableInfo.Column("tradeNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("vPayNo", new TableInfo.Column("vPayNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payCode", new TableInfo.Column("payCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("refundNo", new TableInfo.Column("refundNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payMoney", new TableInfo.Column("payMoney", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("payStatus", new TableInfo.Column("payStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayDetail.put("finallyEndTime", new TableInfo.Column("finallyEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPayDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayDetail = new TableInfo("PayDetail", _columnsPayDetail, _foreignKeysPayDetail, _indicesPayDetail);
        final TableInfo _existingPayDetail = TableInfo.read(_db, "PayDetail");
        if (! _infoPayDetail.equals(_existingPayDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "PayDetail(com.lorrelin.vpaylib.bean.log.PayDetail.DetailInfo).\n"
                  + " Expected:\n" + _infoPayDetail + "\n"
                  + " Found:\n" + _existingPayDetail);
        }
        // Reached only when both tables matched; a failure on log returns before PayDetail is
        // checked.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "801a969a6a9b5283bdf67591cd3442f5", "fce280333289cf707152383d59b995fe");
    // The file name comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views; writes to log or
    // PayDetail notify observers of those table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "log","PayDetail");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `PayDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees committed deletes; VACUUM is skipped
      // while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VLog.VLogDao VLogDao() {
    // Fast path with no lock; the repeated null check inside synchronized stops two racing threads
    // from each creating a DAO, so both get the same instance.
    if (_vLogDao != null) {
      return _vLogDao;
    } else {
      synchronized(this) {
        if(_vLogDao == null) {
          _vLogDao = new VLogVLogDao_Impl(this);
        }
        return _vLogDao;
      }
    }
  }

  @Override
  public PayDetail.PayDetailDao PayDetailDao() {
    // Same lazy double-checked pattern as VLogDao, on its own field but under the same lock, this.
    if (_payDetailDao != null) {
      return _payDetailDao;
    } else {
      synchronized(this) {
        if(_payDetailDao == null) {
          _payDetailDao = new PayDetailPayDetailDao_Impl(this);
        }
        return _payDetailDao;
      }
    }
  }
}
