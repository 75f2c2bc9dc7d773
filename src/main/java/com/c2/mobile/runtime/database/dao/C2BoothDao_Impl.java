/*
 * Implements C2BoothDao on a RoomDatabase. insert sends the list through an EntityInsertionAdapter
 * that binds each bean's sixteen fields to an INSERT OR REPLACE, all inside one transaction.
 * deleteBoothByCode reuses a SharedSQLiteStatement, which is acquired, bound and released around
 * its own transaction. queryBoothByCode binds the code and reads only the first row into a new
 * C2BoothBean, using the string helper and the converter, then frees the cursor and the statement
 * in finally.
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

import com.c2.mobile.runtime.advertisement.C2BoothConverter;
import com.c2.mobile.runtime.bean.C2BoothBean;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the booth table (columns as C2AppDatabase_Impl creates them), written as room-compiler
 * writes its DAOs. material is stored as JSON through C2BoothConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class C2BoothDao_Impl implements C2BoothDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<C2BoothBean> __insertionAdapterOfC2BoothBean;

  // One converter is shared by insert and query, so material is written and read with the same
  // JSON mapping.
  public final C2BoothConverter __c2BoothConverter = new C2BoothConverter();

  public final SharedSQLiteStatement __preparedStmtOfDeleteBoothByCode;

  public C2BoothDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfC2BoothBean = new EntityInsertionAdapter<C2BoothBean>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders, bound in this column order by bind below; OR REPLACE deletes any
        // row that conflicts on a unique key before inserting the new one.
        return "INSERT OR REPLACE INTO `booth` (`boothId`,`boothName`,`boothCode`,`cacheTime`,`boothType`,`materialType`,`createdAt`,`updatedAt`,`creator`,`status`,`duration`,`width`,`height`,`clientId`,`appId`,`material`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, C2BoothBean value) {
        // Strings go through the bindString helper, which binds SQL NULL for null fields, because
        // the statement's own bindString rejects null.
        bindString(stmt, 1, value.boothId);
        bindString(stmt, 2, value.boothName);
        bindString(stmt, 3, value.boothCode);
        stmt.bindLong(4, value.cacheTime);
        stmt.bindLong(5, value.boothType);
        bindString(stmt, 6, value.materialType);
        bindString(stmt, 7, value.createdAt);
        bindString(stmt, 8, value.updatedAt);
        bindString(stmt, 9, value.creator);
        stmt.bindLong(10, value.status);
        stmt.bindLong(11, value.duration);
        stmt.bindLong(12, value.width);
        stmt.bindLong(13, value.height);
        bindString(stmt, 14, value.clientId);
        bindString(stmt, 15, value.appId);
        bindString(stmt, 16, __c2BoothConverter.objectToString(value.material));
      }
    };
    // One compiled delete statement, handed out by acquire and taken back by release, so repeated
    // deletes don't recompile the SQL.
    this.__preparedStmtOfDeleteBoothByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from booth where boothCode = ?";
      }
    };
  }

  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<Long> insert(final List<C2BoothBean> booths) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      // Row ids come back in the list's order.
      List<Long> _result = __insertionAdapterOfC2BoothBean.insertAndReturnIdsList(booths);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBoothByCode(final String boothCode) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally, after endTransaction, so it goes back for reuse even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoothByCode.acquire();
    bindString(_stmt, 1, boothCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBoothByCode.release(_stmt);
    }
  }

  @Override
  public C2BoothBean queryBoothByCode(final String boothCode) {
    // Acquired with one argument slot. A null code binds NULL, and because = NULL matches no row,
    // the method then returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from booth where boothCode = ?", 1);
    if (boothCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, boothCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row gives null; if several rows share the code, only the first is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final C2BoothBean _result = new C2BoothBean();
      _result.boothId = string(_cursor, "boothId");
      _result.boothName = string(_cursor, "boothName");
      _result.boothCode = string(_cursor, "boothCode");
      _result.cacheTime = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime"));
      _result.boothType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "boothType"));
      _result.materialType = string(_cursor, "materialType");
      _result.createdAt = string(_cursor, "createdAt");
      _result.updatedAt = string(_cursor, "updatedAt");
      _result.creator = string(_cursor, "creator");
      _result.status = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status"));
      _result.duration = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "duration"));
      _result.width = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "width"));
      _result.height = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "height"));
      _result.clientId = string(_cursor, "clientId");
      _result.appId = string(_cursor, "appId");
      // material is rebuilt from the stored JSON; a NULL column passes null to the converter.
      _result.material = __c2BoothConverter.stringToObject(string(_cursor, "material"));
      return _result;
    } finally {
      // Both steps run even when a read throws, so the cursor doesn't leak and the query object
      // goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  static String string(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Lists no converters for the database to supply; this class creates its own converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
