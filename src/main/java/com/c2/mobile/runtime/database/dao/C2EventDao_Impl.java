/*
 * Maps C2EventBean objects to the 16-column event table and back using Room's blocking API. The
 * constructor compiles one insert adapter and two shared delete statements once against the given
 * database, and the DAO methods reuse them. Inserts and deletes each run inside their own
 * transaction, so a failure rolls back that call's work. The query binds a pooled statement,
 * copies every row into a new bean and always releases the cursor and the statement. Each method
 * asserts that it is not inside a suspending Room transaction before touching the database.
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

import com.c2.mobile.runtime.bean.C2EventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements C2EventDao; its only state is the database handle and the three statement holders
 * created in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class C2EventDao_Impl implements C2EventDao {
  public final RoomDatabase __db;

  // Compiled once and shared by both insert overloads, so the column order and the bind order are
  // defined in one place.
  public final EntityInsertionAdapter<C2EventBean> __insertionAdapterOfC2EventBean;

  // The two delete statements are held separately because each wraps different SQL; each is
  // borrowed per call with acquire and handed back with release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  public C2EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfC2EventBean = new EntityInsertionAdapter<C2EventBean>(__db) {
      @Override
      public String createQuery() {
        // Lists 16 columns with 16 placeholders; bind in the adapter must use the same positions,
        // for example position 7 is ct and position 16 is cbc.
        return "INSERT OR REPLACE INTO `event` (`id`,`action`,`ec`,`cid`,`uid`,`did`,`ct`,`ip`,`co`,`os`,`br`,`osv`,`usa`,`aid`,`cv`,`cbc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, C2EventBean value) {
        // Each field is checked for null and bound as SQL NULL, since only non-null values are
        // passed to bindString or bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getEc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEc());
        }
        if (value.getCid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
        if (value.getDid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDid());
        }
        // ct is the only numeric column: the Long is unboxed into bindLong after the null check,
        // so a ct of 1500 is stored as the integer 1500 and a null ct is stored as NULL.
        if (value.getCt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCt());
        }
        if (value.getIp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIp());
        }
        if (value.getCo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCo());
        }
        if (value.getOs() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOs());
        }
        if (value.getBr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBr());
        }
        if (value.getOsv() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOsv());
        }
        if (value.getUsa() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUsa());
        }
        if (value.getAid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAid());
        }
        if (value.getCv() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCv());
        }
        if (value.getCbc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCbc());
        }
      }
    };
    // Deletes every row whose id equals the argument; a null id binds NULL, which matches no row.
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from event where id = ?";
        return _query;
      }
    };
    // Clears the whole event table in one statement and takes no arguments.
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from event";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<C2EventBean> list) {
    __db.assertNotSuspendingTransaction();
    // All beans in the list are written in one transaction, so if one insert throws, the ones
    // before it are rolled back; the returned ids follow input order.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfC2EventBean.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final C2EventBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same flow as the list overload; the varargs array is passed straight to the adapter, and
      // an empty array gives an empty id list.
      List<Long> _result = __insertionAdapterOfC2EventBean.insertAndReturnIdsList(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and released in the finally block, so an exception
    // during the delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessages() {
    __db.assertNotSuspendingTransaction();
    // There is nothing to bind, so the acquired statement is executed as is inside its own
    // transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public List<C2EventBean> queryEventByAction(final String action) {
    final String _sql = "select * from event where action = ?";
    // Takes a pooled query with one argument slot; a null action binds NULL, so the query then
    // returns no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means no cancellation signal; the finally
    // block closes the cursor and releases the pooled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop; if any named column is missing from the
      // result, getColumnIndexOrThrow throws and no beans are built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfEc = CursorUtil.getColumnIndexOrThrow(_cursor, "ec");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfBr = CursorUtil.getColumnIndexOrThrow(_cursor, "br");
      final int _cursorIndexOfOsv = CursorUtil.getColumnIndexOrThrow(_cursor, "osv");
      final int _cursorIndexOfUsa = CursorUtil.getColumnIndexOrThrow(_cursor, "usa");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfCv = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfCbc = CursorUtil.getColumnIndexOrThrow(_cursor, "cbc");
      // The list is presized to the row count, and when nothing matches it is returned empty
      // rather than null.
      final List<C2EventBean> _result = new ArrayList<C2EventBean>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every matching row exactly
      // once, in the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final C2EventBean _item;
        _item = new C2EventBean();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        final String _tmpEc;
        if (_cursor.isNull(_cursorIndexOfEc)) {
          _tmpEc = null;
        } else {
          _tmpEc = _cursor.getString(_cursorIndexOfEc);
        }
        _item.setEc(_tmpEc);
        final String _tmpCid;
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _tmpCid = null;
        } else {
          _tmpCid = _cursor.getString(_cursorIndexOfCid);
        }
        _item.setCid(_tmpCid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        _item.setDid(_tmpDid);
        // ct is read into a boxed Long only after the isNull check, so a NULL column stays null on
        // the bean instead of becoming a number.
        final Long _tmpCt;
        if (_cursor.isNull(_cursorIndexOfCt)) {
          _tmpCt = null;
        } else {
          _tmpCt = _cursor.getLong(_cursorIndexOfCt);
        }
        _item.setCt(_tmpCt);
        final String _tmpIp;
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _cursor.getString(_cursorIndexOfIp);
        }
        _item.setIp(_tmpIp);
        final String _tmpCo;
        if (_cursor.isNull(_cursorIndexOfCo)) {
          _tmpCo = null;
        } else {
          _tmpCo = _cursor.getString(_cursorIndexOfCo);
        }
        _item.setCo(_tmpCo);
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        _item.setOs(_tmpOs);
        final String _tmpBr;
        if (_cursor.isNull(_cursorIndexOfBr)) {
          _tmpBr = null;
        } else {
          _tmpBr = _cursor.getString(_cursorIndexOfBr);
        }
        _item.setBr(_tmpBr);
        final String _tmpOsv;
        if (_cursor.isNull(_cursorIndexOfOsv)) {
          _tmpOsv = null;
        } else {
          _tmpOsv = _cursor.getString(_cursorIndexOfOsv);
        }
        _item.setOsv(_tmpOsv);
        final String _tmpUsa;
        if (_cursor.isNull(_cursorIndexOfUsa)) {
          _tmpUsa = null;
        } else {
          _tmpUsa = _cursor.getString(_cursorIndexOfUsa);
        }
        _item.setUsa(_tmpUsa);
        final String _tmpAid;
        if (_cursor.isNull(_cursorIndexOfAid)) {
          _tmpAid = null;
        } else {
          _tmpAid = _cursor.getString(_cursorIndexOfAid);
        }
        _item.setAid(_tmpAid);
        final String _tmpCv;
        if (_cursor.isNull(_cursorIndexOfCv)) {
          _tmpCv = null;
        } else {
          _tmpCv = _cursor.getString(_cursorIndexOfCv);
        }
        _item.setCv(_tmpCv);
        final String _tmpCbc;
        if (_cursor.isNull(_cursorIndexOfCbc)) {
          _tmpCbc = null;
        } else {
          _tmpCbc = _cursor.getString(_cursorIndexOfCbc);
        }
        _item.setCbc(_tmpCbc);
        // Each bean is fully populated before it is added, so the list never holds a partly filled
        // item.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a String or a Long, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
