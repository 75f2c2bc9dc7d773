/*
 * Stores one bottom-bar configuration row per appId in the bottomConfig table through Room, each
 * row holding a selected and an unselected icon string. The constructor builds an insert adapter
 * and a shared delete statement once against the given database. Both write methods wrap their
 * work in a transaction. The lookup binds a pooled query, maps at most one row onto a bean and
 * returns the query to its pool. Every method first asserts that it is not running inside a
 * suspending Room transaction, because each call blocks its thread.
 */
package com.c2.mobile.runtime.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.c2.mobile.runtime.bean.C2BottomConRoomBean;

import java.util.Collections;
import java.util.List;

/**
 * Implements C2BottomConfDao with blocking SQLite calls; its only state is the database handle and
 * the two statement holders built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class C2BottomConfDao_Impl implements C2BottomConfDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<C2BottomConRoomBean> __insertionAdapterOfC2BottomConRoomBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFirst;

  public C2BottomConfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter uses INSERT OR REPLACE, so a bean that collides with an existing row on a
    // uniqueness constraint overwrites that row instead of failing the whole batch.
    this.__insertionAdapterOfC2BottomConRoomBean = new EntityInsertionAdapter<C2BottomConRoomBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bottomConfig` (`appId`,`selectedIcon`,`unselectedIcon`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, C2BottomConRoomBean value) {
        // Bind positions 1 to 3 follow the column list in createQuery; a null getter value is
        // bound as SQL NULL explicitly rather than being passed to bindString.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getSelectedIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelectedIcon());
        }
        if (value.getUnselectedIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnselectedIcon());
        }
      }
    };
    // This statement removes every row whose appId matches, not just one; a null argument binds
    // NULL, and because "appId = NULL" is never true in SQL, nothing is deleted.
    this.__preparedStmtOfDeleteFirst = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bottomConfig where appId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> add(final List<C2BottomConRoomBean> list) {
    __db.assertNotSuspendingTransaction();
    // One transaction makes the batch all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written;
    // the result holds one row id per bean, in input order.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfC2BottomConRoomBean.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addOrUpdate(final C2BottomConRoomBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfC2BottomConRoomBean.insertAndReturnIdsList(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirst(final String appId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the finally block releases it even when
    // the delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirst.acquire();
    int _argIndex = 1;
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFirst.release(_stmt);
    }
  }

  @Override
  public C2BottomConRoomBean queryByAppIdFirst(final String appId) {
    final String _sql = "select * from bottomConfig where appId = ?";
    // Takes a pooled query with one argument slot; the release in the finally block returns it to
    // the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSelectedIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedIcon");
      final int _cursorIndexOfUnselectedIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "unselectedIcon");
      final C2BottomConRoomBean _result;
      // Only the first matching row is mapped; when nothing matches, the method returns null
      // rather than an empty bean, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new C2BottomConRoomBean();
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _result.setAppId(_tmpAppId);
        final String _tmpSelectedIcon;
        if (_cursor.isNull(_cursorIndexOfSelectedIcon)) {
          _tmpSelectedIcon = null;
        } else {
          _tmpSelectedIcon = _cursor.getString(_cursorIndexOfSelectedIcon);
        }
        _result.setSelectedIcon(_tmpSelectedIcon);
        final String _tmpUnselectedIcon;
        if (_cursor.isNull(_cursorIndexOfUnselectedIcon)) {
          _tmpUnselectedIcon = null;
        } else {
          _tmpUnselectedIcon = _cursor.getString(_cursorIndexOfUnselectedIcon);
        }
        _result.setUnselectedIcon(_tmpUnselectedIcon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a String, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
