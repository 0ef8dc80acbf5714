/*
 * Maps rows of the SQLite table `PayDetail` to and from `PayDetail.DetailInfo` objects for the
 * `PayDetail.PayDetailDao` interface, on top of Room's `RoomDatabase`. The constructor builds four
 * reusable statement helpers (insert, delete, update and a date-based purge) that share the one
 * database handle, and each write method wraps its helper in a begin/mark-successful/end
 * transaction. The read methods bind their arguments into a pooled `RoomSQLiteQuery`, run it, turn
 * only the first row of the cursor into a `DetailInfo` (or return null when there is none), then
 * close the cursor and return the query to the pool. `execSQL` accepts any caller-built query and
 * maps columns by name, tolerating absent ones. Every method starts by asserting it is not inside
 * a suspending transaction, so they are all blocking calls meant for ordinary threads.
 */
package com.lorrelin.vpaylib.bean.log;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Final implementation class; all of its state is fixed in the constructor and only the database
 * handle is shared with the rest of the app, so one instance can serve repeated calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PayDetailPayDetailDao_Impl implements PayDetail.PayDetailDao {
  // Database handle used for transactions and queries; every helper below is bound to this same
  // instance, so they all run against the same connection pool.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement; used by both insertItem and insertItems so
  // single and batch inserts share one SQL text and binding order.
  private final EntityInsertionAdapter<PayDetail.DetailInfo> __insertionAdapterOfDetailInfo;

  // Deletes by primary key only; every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<PayDetail.DetailInfo> __deletionAdapterOfDetailInfo;

  // Rewrites every column of the row whose ID matches; bound with 17 arguments, the last one
  // repeating the ID for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<PayDetail.DetailInfo> __updateAdapterOfDetailInfo;

  // Shared statement for the purge by date; Room hands out one compiled statement per acquire and
  // expects it back through release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeDateLog;

  // Creates the adapters eagerly; none of them compiles SQL here, they only hold the query text
  // until first use.
  public PayDetailPayDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDetailInfo = new EntityInsertionAdapter<PayDetail.DetailInfo>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an ID of 0 into NULL, so an unsaved object with ID 0 is not stored
        // under key 0; OR REPLACE means a conflicting row is removed and the new one written in
        // its place instead of failing the insert.
        return "INSERT OR REPLACE INTO `PayDetail` (`ID`,`date`,`time`,`payWay`,`payType`,`sheetNo`,`payNo`,`tradeNo`,`vPayNo`,`payCode`,`refundNo`,`memo`,`payMoney`,`payStatus`,`endTime`,`finallyEndTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayDetail.DetailInfo value) {
        // Placeholder positions follow the column list in the INSERT text exactly; reordering
        // either one without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getID());
        // Each nullable string field binds SQL NULL when absent, because binding a Java null
        // string directly is not accepted by the statement API; the same pattern repeats for
        // positions 2 through 16.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getPayWay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPayWay());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayType());
        }
        if (value.getSheetNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSheetNo());
        }
        if (value.getPayNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayNo());
        }
        if (value.getTradeNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTradeNo());
        }
        if (value.getVPayNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVPayNo());
        }
        if (value.getPayCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPayCode());
        }
        if (value.getRefundNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRefundNo());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMemo());
        }
        // payMoney is stored and bound as text, not as a number, so any numeric comparison on it
        // in SQL would be a text comparison.
        if (value.getPayMoney() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPayMoney());
        }
        if (value.getPayStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPayStatus());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEndTime());
        }
        if (value.getFinallyEndTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFinallyEndTime());
        }
      }
    };
    this.__deletionAdapterOfDetailInfo = new EntityDeletionOrUpdateAdapter<PayDetail.DetailInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the ID placeholder exists, so two objects with the same ID delete the same row, and
        // an ID with no row deletes nothing without error.
        return "DELETE FROM `PayDetail` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayDetail.DetailInfo value) {
        // A zero or unsaved ID simply matches no row here, unlike insert, which converts 0 to
        // NULL.
        stmt.bindLong(1, value.getID());
      }
    };
    this.__updateAdapterOfDetailInfo = new EntityDeletionOrUpdateAdapter<PayDetail.DetailInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and raise an error; ID is both
        // set and matched, so with the same value in both slots the key never changes.
        return "UPDATE OR ABORT `PayDetail` SET `ID` = ?,`date` = ?,`time` = ?,`payWay` = ?,`payType` = ?,`sheetNo` = ?,`payNo` = ?,`tradeNo` = ?,`vPayNo` = ?,`payCode` = ?,`refundNo` = ?,`memo` = ?,`payMoney` = ?,`payStatus` = ?,`endTime` = ?,`finallyEndTime` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayDetail.DetailInfo value) {
        // Positions 1 to 16 mirror the insertion binder exactly, so a new column must be added to
        // both binders in the same order.
        stmt.bindLong(1, value.getID());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getPayWay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPayWay());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayType());
        }
        if (value.getSheetNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSheetNo());
        }
        if (value.getPayNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayNo());
        }
        if (value.getTradeNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTradeNo());
        }
        if (value.getVPayNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVPayNo());
        }
        if (value.getPayCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPayCode());
        }
        if (value.getRefundNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRefundNo());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMemo());
        }
        if (value.getPayMoney() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPayMoney());
        }
        if (value.getPayStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPayStatus());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEndTime());
        }
        if (value.getFinallyEndTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFinallyEndTime());
        }
        // Position 17 is the WHERE value; it must equal the value at position 1, which it does
        // because both read getID from the same object.
        stmt.bindLong(17, value.getID());
      }
    };
    this.__preparedStmtOfDeleteBeforeDateLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `date` is compared as text here, so the order is character by character: a stored "10"
        // counts as less than an argument "9" because '1' sorts before '9', so values only sort
        // correctly when written with fixed-width fields.
        final String _query = "delete from PayDetail where date < ?";
        return _query;
      }
    };
  }

  @Override
  public long insertItem(PayDetail.DetailInfo detailInfo) {
    // Room's guard against calling this blocking method from inside a coroutine-based transaction;
    // it throws before any work is done.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction; if the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row; for an ID of 0 this is the key
      // the database assigned, which callers need since the object's own ID stays 0.
      long _result = __insertionAdapterOfDetailInfo.insertAndReturnId(detailInfo);
      // Marking success must come after the insert and before endTransaction; without it
      // endTransaction would discard the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception, so the transaction is always closed even when the
      // insert fails.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItems(List<? extends PayDetail.DetailInfo> detailInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted in one transaction, so either every row is written or, on an
      // exception, none are; the returned ids follow the order of the input list, and an empty
      // list yields an empty result.
      List<Long> _result = __insertionAdapterOfDetailInfo.insertAndReturnIdsList(detailInfoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(PayDetail.DetailInfo detailInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for the one object; its affected-row count is discarded here, so
      // callers cannot tell whether a row was actually removed.
      __deletionAdapterOfDetailInfo.handle(detailInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItem(PayDetail.DetailInfo detailInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the number of updated rows is dropped; an object whose ID has no row
      // leaves the table unchanged and raises no error.
      __updateAdapterOfDetailInfo.handle(detailInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBeforeDateLog(String date) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement; it must be released in the finally block, otherwise
    // later purges cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeDateLog.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `date < NULL` is never true, so the call deletes nothing
    // and returns 0.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    // Binding happens before the transaction starts; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 3 when three rows had an earlier date
      // string.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is not handed to another caller while this
      // transaction is still open.
      __preparedStmtOfDeleteBeforeDateLog.release(_stmt);
    }
  }

  @Override
  public PayDetail.DetailInfo query(long pkValue) {
    // Looks up one row by primary key; at most one row can match if ID is the table's key.
    final String _sql = "select * from PayDetail where ID = ?";
    // Takes a pooled query object sized for one argument; it must be released after the cursor is
    // done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound as a long, the same type the insert and delete adapters use for ID.
    _statement.bindLong(_argIndex, pkValue);
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the cursor as returned by the database instead of copying it into
    // memory, and the null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name and throw if a column is missing, which would
      // mean the table no longer matches this mapping.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "payType");
      final int _cursorIndexOfSheetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sheetNo");
      final int _cursorIndexOfPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "payNo");
      final int _cursorIndexOfTradeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeNo");
      final int _cursorIndexOfVPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vPayNo");
      final int _cursorIndexOfPayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "payCode");
      final int _cursorIndexOfRefundNo = CursorUtil.getColumnIndexOrThrow(_cursor, "refundNo");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfPayMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "payMoney");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFinallyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finallyEndTime");
      final PayDetail.DetailInfo _result;
      // Only the first row is read; if none matched, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        // ID is read without a null check because it is a primitive long and the key column is
        // expected to hold a value.
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpDate;
        // Each string column is checked with isNull first so that SQL NULL becomes Java null; this
        // repeats for every nullable column below.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpPayWay;
        if (_cursor.isNull(_cursorIndexOfPayWay)) {
          _tmpPayWay = null;
        } else {
          _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final String _tmpSheetNo;
        if (_cursor.isNull(_cursorIndexOfSheetNo)) {
          _tmpSheetNo = null;
        } else {
          _tmpSheetNo = _cursor.getString(_cursorIndexOfSheetNo);
        }
        final String _tmpPayNo;
        if (_cursor.isNull(_cursorIndexOfPayNo)) {
          _tmpPayNo = null;
        } else {
          _tmpPayNo = _cursor.getString(_cursorIndexOfPayNo);
        }
        final String _tmpTradeNo;
        if (_cursor.isNull(_cursorIndexOfTradeNo)) {
          _tmpTradeNo = null;
        } else {
          _tmpTradeNo = _cursor.getString(_cursorIndexOfTradeNo);
        }
        final String _tmpVPayNo;
        if (_cursor.isNull(_cursorIndexOfVPayNo)) {
          _tmpVPayNo = null;
        } else {
          _tmpVPayNo = _cursor.getString(_cursorIndexOfVPayNo);
        }
        final String _tmpPayCode;
        if (_cursor.isNull(_cursorIndexOfPayCode)) {
          _tmpPayCode = null;
        } else {
          _tmpPayCode = _cursor.getString(_cursorIndexOfPayCode);
        }
        final String _tmpRefundNo;
        if (_cursor.isNull(_cursorIndexOfRefundNo)) {
          _tmpRefundNo = null;
        } else {
          _tmpRefundNo = _cursor.getString(_cursorIndexOfRefundNo);
        }
        final String _tmpMemo;
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _tmpMemo = null;
        } else {
          _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        }
        final String _tmpPayMoney;
        if (_cursor.isNull(_cursorIndexOfPayMoney)) {
          _tmpPayMoney = null;
        } else {
          _tmpPayMoney = _cursor.getString(_cursorIndexOfPayMoney);
        }
        final String _tmpPayStatus;
        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
          _tmpPayStatus = null;
        } else {
          _tmpPayStatus = _cursor.getString(_cursorIndexOfPayStatus);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFinallyEndTime;
        if (_cursor.isNull(_cursorIndexOfFinallyEndTime)) {
          _tmpFinallyEndTime = null;
        } else {
          _tmpFinallyEndTime = _cursor.getString(_cursorIndexOfFinallyEndTime);
        }
        // Constructor arguments follow the same 16-column order as the table; a mismatch here
        // would place values into the wrong fields silently, since they are all strings.
        _result = new PayDetail.DetailInfo(_tmpID,_tmpDate,_tmpTime,_tmpPayWay,_tmpPayType,_tmpSheetNo,_tmpPayNo,_tmpTradeNo,_tmpVPayNo,_tmpPayCode,_tmpRefundNo,_tmpMemo,_tmpPayMoney,_tmpPayStatus,_tmpEndTime,_tmpFinallyEndTime);
      } else {
        // No matching row for the key gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released; both happen even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PayDetail.DetailInfo queryInfo(String date, String time, String sheetNo) {
    // Matches on all three of date, time and sheetNo; if several rows match, only the first one
    // the database returns is used, and without ORDER BY which one that is is not fixed.
    final String _sql = "select * from PayDetail where date = ? and time = ? and sheetNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and `= NULL` never matches, so passing null for any of the
    // three fields always yields a null result.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Arguments are bound by position, so the index must follow the order of the placeholders in
    // the SQL text: date, then time, then sheetNo.
    _argIndex = 2;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 3;
    if (sheetNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sheetNo);
    }
    __db.assertNotSuspendingTransaction();
    // Same read path as query(long): an uncopied cursor, names resolved to indexes, then the first
    // row mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "payType");
      final int _cursorIndexOfSheetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sheetNo");
      final int _cursorIndexOfPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "payNo");
      final int _cursorIndexOfTradeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeNo");
      final int _cursorIndexOfVPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vPayNo");
      final int _cursorIndexOfPayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "payCode");
      final int _cursorIndexOfRefundNo = CursorUtil.getColumnIndexOrThrow(_cursor, "refundNo");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfPayMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "payMoney");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFinallyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finallyEndTime");
      final PayDetail.DetailInfo _result;
      // An empty result leaves the object null; the three-field match is the only filter, so a row
      // whose other columns differ is still returned.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpPayWay;
        if (_cursor.isNull(_cursorIndexOfPayWay)) {
          _tmpPayWay = null;
        } else {
          _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final String _tmpSheetNo;
        if (_cursor.isNull(_cursorIndexOfSheetNo)) {
          _tmpSheetNo = null;
        } else {
          _tmpSheetNo = _cursor.getString(_cursorIndexOfSheetNo);
        }
        final String _tmpPayNo;
        if (_cursor.isNull(_cursorIndexOfPayNo)) {
          _tmpPayNo = null;
        } else {
          _tmpPayNo = _cursor.getString(_cursorIndexOfPayNo);
        }
        final String _tmpTradeNo;
        if (_cursor.isNull(_cursorIndexOfTradeNo)) {
          _tmpTradeNo = null;
        } else {
          _tmpTradeNo = _cursor.getString(_cursorIndexOfTradeNo);
        }
        final String _tmpVPayNo;
        if (_cursor.isNull(_cursorIndexOfVPayNo)) {
          _tmpVPayNo = null;
        } else {
          _tmpVPayNo = _cursor.getString(_cursorIndexOfVPayNo);
        }
        final String _tmpPayCode;
        if (_cursor.isNull(_cursorIndexOfPayCode)) {
          _tmpPayCode = null;
        } else {
          _tmpPayCode = _cursor.getString(_cursorIndexOfPayCode);
        }
        final String _tmpRefundNo;
        if (_cursor.isNull(_cursorIndexOfRefundNo)) {
          _tmpRefundNo = null;
        } else {
          _tmpRefundNo = _cursor.getString(_cursorIndexOfRefundNo);
        }
        final String _tmpMemo;
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _tmpMemo = null;
        } else {
          _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        }
        final String _tmpPayMoney;
        if (_cursor.isNull(_cursorIndexOfPayMoney)) {
          _tmpPayMoney = null;
        } else {
          _tmpPayMoney = _cursor.getString(_cursorIndexOfPayMoney);
        }
        final String _tmpPayStatus;
        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
          _tmpPayStatus = null;
        } else {
          _tmpPayStatus = _cursor.getString(_cursorIndexOfPayStatus);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFinallyEndTime;
        if (_cursor.isNull(_cursorIndexOfFinallyEndTime)) {
          _tmpFinallyEndTime = null;
        } else {
          _tmpFinallyEndTime = _cursor.getString(_cursorIndexOfFinallyEndTime);
        }
        _result = new PayDetail.DetailInfo(_tmpID,_tmpDate,_tmpTime,_tmpPayWay,_tmpPayType,_tmpSheetNo,_tmpPayNo,_tmpTradeNo,_tmpVPayNo,_tmpPayCode,_tmpRefundNo,_tmpMemo,_tmpPayMoney,_tmpPayStatus,_tmpEndTime,_tmpFinallyEndTime);
      } else {
        _result = null;
      }
      // The returned object is a fresh copy of the row; changing it does not touch the database
      // until updateItem or insertItem is called with it.
      return _result;
    } finally {
      // Cleanup order matches the other readers: close the cursor, then hand the pooled query
      // back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PayDetail.DetailInfo queryInfo(String sheetNo) {
    // Filters on sheetNo alone, so when several payments share a sheetNo only the first returned
    // row is seen.
    final String _sql = "select * from PayDetail where sheetNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the three-argument overload, a null sheetNo matches no rows and the method returns
    // null.
    if (sheetNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sheetNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "payType");
      final int _cursorIndexOfSheetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sheetNo");
      final int _cursorIndexOfPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "payNo");
      final int _cursorIndexOfTradeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeNo");
      final int _cursorIndexOfVPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vPayNo");
      final int _cursorIndexOfPayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "payCode");
      final int _cursorIndexOfRefundNo = CursorUtil.getColumnIndexOrThrow(_cursor, "refundNo");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfPayMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "payMoney");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFinallyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finallyEndTime");
      final PayDetail.DetailInfo _result;
      // The mapping below is identical to the other single-row readers; a schema change must be
      // applied to each copy.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpPayWay;
        if (_cursor.isNull(_cursorIndexOfPayWay)) {
          _tmpPayWay = null;
        } else {
          _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final String _tmpSheetNo;
        if (_cursor.isNull(_cursorIndexOfSheetNo)) {
          _tmpSheetNo = null;
        } else {
          _tmpSheetNo = _cursor.getString(_cursorIndexOfSheetNo);
        }
        final String _tmpPayNo;
        if (_cursor.isNull(_cursorIndexOfPayNo)) {
          _tmpPayNo = null;
        } else {
          _tmpPayNo = _cursor.getString(_cursorIndexOfPayNo);
        }
        final String _tmpTradeNo;
        if (_cursor.isNull(_cursorIndexOfTradeNo)) {
          _tmpTradeNo = null;
        } else {
          _tmpTradeNo = _cursor.getString(_cursorIndexOfTradeNo);
        }
        final String _tmpVPayNo;
        if (_cursor.isNull(_cursorIndexOfVPayNo)) {
          _tmpVPayNo = null;
        } else {
          _tmpVPayNo = _cursor.getString(_cursorIndexOfVPayNo);
        }
        final String _tmpPayCode;
        if (_cursor.isNull(_cursorIndexOfPayCode)) {
          _tmpPayCode = null;
        } else {
          _tmpPayCode = _cursor.getString(_cursorIndexOfPayCode);
        }
        final String _tmpRefundNo;
        if (_cursor.isNull(_cursorIndexOfRefundNo)) {
          _tmpRefundNo = null;
        } else {
          _tmpRefundNo = _cursor.getString(_cursorIndexOfRefundNo);
        }
        final String _tmpMemo;
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _tmpMemo = null;
        } else {
          _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        }
        final String _tmpPayMoney;
        if (_cursor.isNull(_cursorIndexOfPayMoney)) {
          _tmpPayMoney = null;
        } else {
          _tmpPayMoney = _cursor.getString(_cursorIndexOfPayMoney);
        }
        final String _tmpPayStatus;
        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
          _tmpPayStatus = null;
        } else {
          _tmpPayStatus = _cursor.getString(_cursorIndexOfPayStatus);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFinallyEndTime;
        if (_cursor.isNull(_cursorIndexOfFinallyEndTime)) {
          _tmpFinallyEndTime = null;
        } else {
          _tmpFinallyEndTime = _cursor.getString(_cursorIndexOfFinallyEndTime);
        }
        _result = new PayDetail.DetailInfo(_tmpID,_tmpDate,_tmpTime,_tmpPayWay,_tmpPayType,_tmpSheetNo,_tmpPayNo,_tmpTradeNo,_tmpVPayNo,_tmpPayCode,_tmpRefundNo,_tmpMemo,_tmpPayMoney,_tmpPayStatus,_tmpEndTime,_tmpFinallyEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PayDetail.DetailInfo queryInfoByPayNo(String payNo) {
    // Lookup by payNo; like the sheetNo version, it returns only the first row if payNo is not
    // unique in the table.
    final String _sql = "select * from PayDetail where payNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null payNo binds SQL NULL, which equals nothing, so the result is null rather than a row
    // with an empty payNo.
    if (payNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, payNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPayWay = CursorUtil.getColumnIndexOrThrow(_cursor, "payWay");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "payType");
      final int _cursorIndexOfSheetNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sheetNo");
      final int _cursorIndexOfPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "payNo");
      final int _cursorIndexOfTradeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeNo");
      final int _cursorIndexOfVPayNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vPayNo");
      final int _cursorIndexOfPayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "payCode");
      final int _cursorIndexOfRefundNo = CursorUtil.getColumnIndexOrThrow(_cursor, "refundNo");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfPayMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "payMoney");
      final int _cursorIndexOfPayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "payStatus");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFinallyEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finallyEndTime");
      final PayDetail.DetailInfo _result;
      // Reads the first row only; further matching rows stay unread and are discarded when the
      // cursor closes.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpPayWay;
        if (_cursor.isNull(_cursorIndexOfPayWay)) {
          _tmpPayWay = null;
        } else {
          _tmpPayWay = _cursor.getString(_cursorIndexOfPayWay);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final String _tmpSheetNo;
        if (_cursor.isNull(_cursorIndexOfSheetNo)) {
          _tmpSheetNo = null;
        } else {
          _tmpSheetNo = _cursor.getString(_cursorIndexOfSheetNo);
        }
        final String _tmpPayNo;
        if (_cursor.isNull(_cursorIndexOfPayNo)) {
          _tmpPayNo = null;
        } else {
          _tmpPayNo = _cursor.getString(_cursorIndexOfPayNo);
        }
        final String _tmpTradeNo;
        if (_cursor.isNull(_cursorIndexOfTradeNo)) {
          _tmpTradeNo = null;
        } else {
          _tmpTradeNo = _cursor.getString(_cursorIndexOfTradeNo);
        }
        final String _tmpVPayNo;
        if (_cursor.isNull(_cursorIndexOfVPayNo)) {
          _tmpVPayNo = null;
        } else {
          _tmpVPayNo = _cursor.getString(_cursorIndexOfVPayNo);
        }
        final String _tmpPayCode;
        if (_cursor.isNull(_cursorIndexOfPayCode)) {
          _tmpPayCode = null;
        } else {
          _tmpPayCode = _cursor.getString(_cursorIndexOfPayCode);
        }
        final String _tmpRefundNo;
        if (_cursor.isNull(_cursorIndexOfRefundNo)) {
          _tmpRefundNo = null;
        } else {
          _tmpRefundNo = _cursor.getString(_cursorIndexOfRefundNo);
        }
        final String _tmpMemo;
        if (_cursor.isNull(_cursorIndexOfMemo)) {
          _tmpMemo = null;
        } else {
          _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        }
        final String _tmpPayMoney;
        if (_cursor.isNull(_cursorIndexOfPayMoney)) {
          _tmpPayMoney = null;
        } else {
          _tmpPayMoney = _cursor.getString(_cursorIndexOfPayMoney);
        }
        final String _tmpPayStatus;
        if (_cursor.isNull(_cursorIndexOfPayStatus)) {
          _tmpPayStatus = null;
        } else {
          _tmpPayStatus = _cursor.getString(_cursorIndexOfPayStatus);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFinallyEndTime;
        if (_cursor.isNull(_cursorIndexOfFinallyEndTime)) {
          _tmpFinallyEndTime = null;
        } else {
          _tmpFinallyEndTime = _cursor.getString(_cursorIndexOfFinallyEndTime);
        }
        // The row is rebuilt field by field into a new object, the same way the other readers do
        // it.
        _result = new PayDetail.DetailInfo(_tmpID,_tmpDate,_tmpTime,_tmpPayWay,_tmpPayType,_tmpSheetNo,_tmpPayNo,_tmpTradeNo,_tmpVPayNo,_tmpPayCode,_tmpRefundNo,_tmpMemo,_tmpPayMoney,_tmpPayStatus,_tmpEndTime,_tmpFinallyEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PayDetail.DetailInfo execSQL(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs a query built by the caller, who also owns it: unlike the fixed readers, this method
    // does not release the query object.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Only the first row is converted; a query that returns many rows still yields a single
      // object.
      if(_cursor.moveToFirst()) {
        // Uses the tolerant converter because a caller's query may select only some columns.
        return __entityCursorConverter_comZbwVpaylibBeanLogPayDetailDetailInfo(_cursor);
      } else {
        // No rows gives null, the same contract as the fixed readers.
        return null;
      }
    } finally {
      // The cursor is closed on every path, including when conversion throws.
      _cursor.close();
    }
  }

  // Converts the cursor's current row without moving it, so the caller must position the cursor
  // first, as execSQL does with moveToFirst.
  private PayDetail.DetailInfo __entityCursorConverter_comZbwVpaylibBeanLogPayDetailDetailInfo(
      final Cursor cursor) {
    // getColumnIndex returns -1 instead of throwing when a column is absent, which lets partial
    // result sets map without failing.
    final int _cursorIndexOfID = cursor.getColumnIndex("ID");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final int _cursorIndexOfPayWay = cursor.getColumnIndex("payWay");
    final int _cursorIndexOfPayType = cursor.getColumnIndex("payType");
    final int _cursorIndexOfSheetNo = cursor.getColumnIndex("sheetNo");
    final int _cursorIndexOfPayNo = cursor.getColumnIndex("payNo");
    final int _cursorIndexOfTradeNo = cursor.getColumnIndex("tradeNo");
    final int _cursorIndexOfVPayNo = cursor.getColumnIndex("vPayNo");
    final int _cursorIndexOfPayCode = cursor.getColumnIndex("payCode");
    final int _cursorIndexOfRefundNo = cursor.getColumnIndex("refundNo");
    final int _cursorIndexOfMemo = cursor.getColumnIndex("memo");
    final int _cursorIndexOfPayMoney = cursor.getColumnIndex("payMoney");
    final int _cursorIndexOfPayStatus = cursor.getColumnIndex("payStatus");
    final int _cursorIndexOfEndTime = cursor.getColumnIndex("endTime");
    final int _cursorIndexOfFinallyEndTime = cursor.getColumnIndex("finallyEndTime");
    final PayDetail.DetailInfo _entity;
    final long _tmpID;
    // An absent ID column yields 0, the same value that the insert statement turns into NULL, so
    // such an object inserts as a new row rather than replacing one.
    if (_cursorIndexOfID == -1) {
      _tmpID = 0;
    } else {
      _tmpID = cursor.getLong(_cursorIndexOfID);
    }
    final String _tmpDate;
    // Absent string columns become null; present ones are read with getString directly, without
    // the isNull check the fixed readers use.
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(_cursorIndexOfDate);
    }
    final String _tmpTime;
    if (_cursorIndexOfTime == -1) {
      _tmpTime = null;
    } else {
      _tmpTime = cursor.getString(_cursorIndexOfTime);
    }
    final String _tmpPayWay;
    if (_cursorIndexOfPayWay == -1) {
      _tmpPayWay = null;
    } else {
      _tmpPayWay = cursor.getString(_cursorIndexOfPayWay);
    }
    final String _tmpPayType;
    if (_cursorIndexOfPayType == -1) {
      _tmpPayType = null;
    } else {
      _tmpPayType = cursor.getString(_cursorIndexOfPayType);
    }
    final String _tmpSheetNo;
    if (_cursorIndexOfSheetNo == -1) {
      _tmpSheetNo = null;
    } else {
      _tmpSheetNo = cursor.getString(_cursorIndexOfSheetNo);
    }
    final String _tmpPayNo;
    if (_cursorIndexOfPayNo == -1) {
      _tmpPayNo = null;
    } else {
      _tmpPayNo = cursor.getString(_cursorIndexOfPayNo);
    }
    final String _tmpTradeNo;
    if (_cursorIndexOfTradeNo == -1) {
      _tmpTradeNo = null;
    } else {
      _tmpTradeNo = cursor.getString(_cursorIndexOfTradeNo);
    }
    final String _tmpVPayNo;
    if (_cursorIndexOfVPayNo == -1) {
      _tmpVPayNo = null;
    } else {
      _tmpVPayNo = cursor.getString(_cursorIndexOfVPayNo);
    }
    final String _tmpPayCode;
    if (_cursorIndexOfPayCode == -1) {
      _tmpPayCode = null;
    } else {
      _tmpPayCode = cursor.getString(_cursorIndexOfPayCode);
    }
    final String _tmpRefundNo;
    if (_cursorIndexOfRefundNo == -1) {
      _tmpRefundNo = null;
    } else {
      _tmpRefundNo = cursor.getString(_cursorIndexOfRefundNo);
    }
    final String _tmpMemo;
    if (_cursorIndexOfMemo == -1) {
      _tmpMemo = null;
    } else {
      _tmpMemo = cursor.getString(_cursorIndexOfMemo);
    }
    final String _tmpPayMoney;
    if (_cursorIndexOfPayMoney == -1) {
      _tmpPayMoney = null;
    } else {
      _tmpPayMoney = cursor.getString(_cursorIndexOfPayMoney);
    }
    final String _tmpPayStatus;
    if (_cursorIndexOfPayStatus == -1) {
      _tmpPayStatus = null;
    } else {
      _tmpPayStatus = cursor.getString(_cursorIndexOfPayStatus);
    }
    final String _tmpEndTime;
    if (_cursorIndexOfEndTime == -1) {
      _tmpEndTime = null;
    } else {
      _tmpEndTime = cursor.getString(_cursorIndexOfEndTime);
    }
    final String _tmpFinallyEndTime;
    if (_cursorIndexOfFinallyEndTime == -1) {
      _tmpFinallyEndTime = null;
    } else {
      _tmpFinallyEndTime = cursor.getString(_cursorIndexOfFinallyEndTime);
    }
    // Fields missing from the query keep their defaults of 0 or null, so for example a query
    // selecting only `payNo` returns an object whose other 15 fields are empty.
    _entity = new PayDetail.DetailInfo(_tmpID,_tmpDate,_tmpTime,_tmpPayWay,_tmpPayType,_tmpSheetNo,_tmpPayNo,_tmpTradeNo,_tmpVPayNo,_tmpPayCode,_tmpRefundNo,_tmpMemo,_tmpPayMoney,_tmpPayStatus,_tmpEndTime,_tmpFinallyEndTime);
    return _entity;
  }
}
