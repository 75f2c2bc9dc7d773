/*
 * Saves, deletes and reads home tab records in the `C2HomeTabBean` SQLite table through Room. The
 * constructor builds one insert-or-replace adapter and two reusable delete statements, all tied to
 * the given database. Inserts and deletes each run inside their own transaction.
 * `queryAllHomeTabBeans` turns every row into a new bean. Booleans are stored as 1 or 0, and
 * nullable reference fields map to SQL NULL in both directions.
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

import com.c2.mobile.runtime.bean.C2HomeTabBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class C2HomeTabDao_Impl implements C2HomeTabDao {
  public final RoomDatabase __db;

  /**
   * Writes beans with INSERT OR REPLACE, so a row that conflicts on a unique or primary key is
   * replaced instead of making the insert fail.
   */
  public final EntityInsertionAdapter<C2HomeTabBean> __insertionAdapterOfC2HomeTabBean;

  /**
   * A shared statement is compiled once and lent out through acquire and release, so repeated
   * deletes reuse it instead of preparing new SQL each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByAppId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public C2HomeTabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfC2HomeTabBean = new EntityInsertionAdapter<C2HomeTabBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 14 used in bind; adding or reordering
        // a column means shifting every index below to match.
        return "INSERT OR REPLACE INTO `C2HomeTabBean` (`title`,`normalIcon`,`serverNormalIcon`,`selectIcon`,`sysTagIcon`,`hideTagIcon`,`serverSelectIcon`,`appId`,`isHide`,`isSelected`,`code`,`textNormalColor`,`textSelectColor`,`textSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, C2HomeTabBean value) {
        // Each nullable reference field is bound as SQL NULL when absent and as its value
        // otherwise, so a missing title reads back as null.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getNormalIcon() == null) {
          stmt.bindNull(2);
        } else {
          // Icon values held as Integer are widened to long for SQLite; null stays NULL rather
          // than becoming 0.
          stmt.bindLong(2, value.getNormalIcon());
        }
        if (value.getServerNormalIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerNormalIcon());
        }
        if (value.getSelectIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSelectIcon());
        }
        if (value.getSysTagIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSysTagIcon());
        }
        if (value.getHideTagIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getHideTagIcon());
        }
        if (value.getServerSelectIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerSelectIcon());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppId());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the read path treats any non-zero
        // value as true.
        _tmp = value.isHide() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCode());
        }
        // The two colors and the text size are bound with no null check, so they are always stored
        // as plain integers.
        stmt.bindLong(12, value.getTextNormalColor());
        stmt.bindLong(13, value.getTextSelectColor());
        stmt.bindLong(14, value.getTextSize());
      }
    };
    this.__preparedStmtOfDeleteByAppId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose appId equals the single bound argument, not just one row.
        final String _query = "delete from C2HomeTabBean where appId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from C2HomeTabBean";
        return _query;
      }
    };
  }

  @Override
  public List<Long> add(List<C2HomeTabBean> beans) {
    // Room throws here if the call happens inside a coroutine-suspending transaction, because this
    // blocking call would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per bean in input order. If any insert throws, `endTransaction` runs
      // without the success mark and rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfC2HomeTabBean.insertAndReturnIdsList(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> addOrUpdate(C2HomeTabBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as add but takes varargs; an empty call inserts nothing and returns an empty list.
      List<Long> _result = __insertionAdapterOfC2HomeTabBean.insertAndReturnIdsList(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirst(final String appId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppId.acquire();
    int _argIndex = 1;
    // A null appId binds NULL, and in SQL `appId = NULL` matches no row, so nothing is deleted.
    if (appId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, appId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so the next caller can reuse
      // it.
      __preparedStmtOfDeleteByAppId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<C2HomeTabBean> queryAllHomeTabBeans() {
    final String _sql = "select * from C2HomeTabBean";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name, so the column order of `select *` does not matter; a
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNormalIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "normalIcon");
      final int _cursorIndexOfServerNormalIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serverNormalIcon");
      final int _cursorIndexOfSelectIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "selectIcon");
      final int _cursorIndexOfSysTagIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sysTagIcon");
      final int _cursorIndexOfHideTagIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "hideTagIcon");
      final int _cursorIndexOfServerSelectIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serverSelectIcon");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTextNormalColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textNormalColor");
      final int _cursorIndexOfTextSelectColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textSelectColor");
      final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "textSize");
      // Pre-sizes the list to the row count, for example 5 rows gives capacity 5; an empty table
      // returns an empty list, never null.
      final List<C2HomeTabBean> _result = new ArrayList<C2HomeTabBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final C2HomeTabBean _item;
        _item = new C2HomeTabBean();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final Integer _tmpNormalIcon;
        // A NULL icon column stays null instead of becoming 0 through getInt.
        if (_cursor.isNull(_cursorIndexOfNormalIcon)) {
          _tmpNormalIcon = null;
        } else {
          _tmpNormalIcon = _cursor.getInt(_cursorIndexOfNormalIcon);
        }
        _item.setNormalIcon(_tmpNormalIcon);
        final String _tmpServerNormalIcon;
        if (_cursor.isNull(_cursorIndexOfServerNormalIcon)) {
          _tmpServerNormalIcon = null;
        } else {
          _tmpServerNormalIcon = _cursor.getString(_cursorIndexOfServerNormalIcon);
        }
        _item.setServerNormalIcon(_tmpServerNormalIcon);
        final Integer _tmpSelectIcon;
        if (_cursor.isNull(_cursorIndexOfSelectIcon)) {
          _tmpSelectIcon = null;
        } else {
          _tmpSelectIcon = _cursor.getInt(_cursorIndexOfSelectIcon);
        }
        _item.setSelectIcon(_tmpSelectIcon);
        final Integer _tmpSysTagIcon;
        if (_cursor.isNull(_cursorIndexOfSysTagIcon)) {
          _tmpSysTagIcon = null;
        } else {
          _tmpSysTagIcon = _cursor.getInt(_cursorIndexOfSysTagIcon);
        }
        _item.setSysTagIcon(_tmpSysTagIcon);
        final Integer _tmpHideTagIcon;
        if (_cursor.isNull(_cursorIndexOfHideTagIcon)) {
          _tmpHideTagIcon = null;
        } else {
          _tmpHideTagIcon = _cursor.getInt(_cursorIndexOfHideTagIcon);
        }
        _item.setHideTagIcon(_tmpHideTagIcon);
        final String _tmpServerSelectIcon;
        if (_cursor.isNull(_cursorIndexOfServerSelectIcon)) {
          _tmpServerSelectIcon = null;
        } else {
          _tmpServerSelectIcon = _cursor.getString(_cursorIndexOfServerSelectIcon);
        }
        _item.setServerSelectIcon(_tmpServerSelectIcon);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _item.setAppId(_tmpAppId);
        final boolean _tmpIsHide;
        final int _tmp;
        // A stored 1 becomes true and 0 becomes false, reversing the binding in the insert
        // adapter.
        _tmp = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _item.setSelected(_tmpIsSelected);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        // Read as primitive ints with no null check, matching how they are bound on insert.
        _item.setTextNormalColor(_cursor.getInt(_cursorIndexOfTextNormalColor));
        _item.setTextSelectColor(_cursor.getInt(_cursorIndexOfTextSelectColor));
        _item.setTextSize(_cursor.getInt(_cursorIndexOfTextSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so the cursor is closed and the pooled query returned
      // every time.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The bean has only strings, integers and booleans, so no type converters are needed.
    return Collections.emptyList();
  }
}
