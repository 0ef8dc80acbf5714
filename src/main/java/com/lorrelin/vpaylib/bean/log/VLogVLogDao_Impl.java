/*
 * Implements VLog.VLogDao over Room. An EntityInsertionAdapter holds the insert SQL and binds a
 * Log's fields. insertItem runs that insert inside a transaction and returns the new row id.
 */
package com.lorrelin.vpaylib.bean.log;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room DAO for the log table, in the form of PayDetailPayDetailDao_Impl. */
public final class VLogVLogDao_Impl implements VLog.VLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VLog.Log> __insertionAdapterOfLog;

  public VLogVLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLog = new EntityInsertionAdapter<VLog.Log>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an ID of 0 into NULL, so SQLite assigns the next rowid. OR ABORT throws on
        // a constraint clash.
        return "INSERT OR ABORT INTO `log` (`ID`,`date`,`content`,`operator`,`vpayNo`,`jh`,`branchNo`,`memo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VLog.Log value) {
        stmt.bindLong(1, value.getID());
        stmt.bindString(2, value.getDate());
        // These are the six nullable text columns in statement order, bound at positions 3 to 8,
        // so the array order must match the column list.
        String[] texts = {value.getContent(), value.getOperator(), value.getVpayNo(), value.getJh(), value.getBranchNo(), value.getMemo()};
        for (int i = 0; i < texts.length; i++) {
          // Null values need bindNull, because bindString rejects null.
          if (texts[i] == null) {
            stmt.bindNull(i + 3);
          } else {
            stmt.bindString(i + 3, texts[i]);
          }
        }
      }
    };
  }

  @Override
  public long insertItem(VLog.Log log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLog.insertAndReturnId(log);
      // Without this mark, endTransaction rolls back. An exception from the insert skips the mark,
      // so nothing is kept.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
