/*
 * Stores and loads C2MicroAppBean records in the MicroRoomApp table of a Room database, mapping
 * each of 22 bean properties to a column of the same name. Writes go through one shared insert
 * adapter that replaces conflicting rows. Deletes go through two reusable statements keyed on
 * appId or code. Reads build a bean from the first matching row. Each overriding method checks
 * that it is not inside a suspending transaction before it touches the database, and each write
 * runs in an explicit transaction that commits only if the statement finishes without throwing;
 * statements and query objects are released in finally blocks, so they go back for reuse even when
 * SQLite fails.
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

import com.c2.mobile.runtime.bean.C2MicroAppBean;

import java.util.Collections;
import java.util.List;

/**
 * Implements C2MicroAppDao against the RoomDatabase given to the constructor; the insert adapter
 * and both delete statements are created once per instance and all point at that same database.
 */
public final class C2MicroAppDao_Impl implements C2MicroAppDao {
    /**
     * Database every call runs against; it supplies the transaction calls used by the writes and
     * the query used by the two lookups.
     */
    public final RoomDatabase database;
    /**
     * Writes whole beans with INSERT OR REPLACE; add and addOrUpdate both go through it, so they
     * behave the same apart from taking a List or varargs.
     */
    public final EntityInsertionAdapter<C2MicroAppBean> insertionAdapter;
    /**
     * Reusable compiled delete keyed on appId; acquire hands back the cached statement when it is
     * free, and release must follow each use so a later call can reuse it.
     */
    public final SharedSQLiteStatement deleteByAppIdStatement;
    /**
     * Reusable compiled delete keyed on code, used by deleteFirstByCode with the same
     * acquire-then-release rule as the appId delete.
     */
    public final SharedSQLiteStatement deleteByCodeStatement;

    public C2MicroAppDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter compiles the insert once and calls bind for each bean, so the placeholder
        // order in createQuery and the index numbers in bind must stay in step.
        insertionAdapter = new EntityInsertionAdapter<C2MicroAppBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a uniqueness constraint on the table is
                // deleted and replaced by the new one instead of failing the insert; the 22
                // placeholders match the 22 listed columns in the same order.
                return "INSERT OR REPLACE INTO `MicroRoomApp` (`appId`,`id`,`appName`,`versionName`,`code`,`createdAt`,`updatedAt`,`versionCode`,`url`,`userId`,`updateInfo`,`localPath`,`hashCode`,`onlineAddress`,`level`,`type`,`iconPath`,`hasUpdated`,`requireLogin`,`dark`,`startFile`,`startParam`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, C2MicroAppBean value) {
                // Index 1 is appId, the first listed column. Each string property is bound as SQL
                // NULL when its getter returns null, instead of passing null to bindString; the
                // same pattern repeats for every text column below.
                if (value.getAppId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAppId());
                }
                if (value.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getId());
                }
                if (value.getAppName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAppName());
                }
                if (value.getVersionName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVersionName());
                }
                if (value.getCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCode());
                }
                // createdAt, updatedAt and versionCode get no null check: they are bound as
                // integers straight from the getters at positions 6 to 8.
                statement.bindLong(6, value.getCreatedAt());
                statement.bindLong(7, value.getUpdatedAt());
                statement.bindLong(8, value.getVersionCode());
                if (value.getUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUrl());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUserId());
                }
                if (value.getUpdateInfo() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getUpdateInfo());
                }
                if (value.getLocalPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLocalPath());
                }
                if (value.getHashCode() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getHashCode());
                }
                if (value.getOnlineAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getOnlineAddress());
                }
                // level and type, positions 15 and 16, are also bound directly as integers.
                statement.bindLong(15, value.getLevel());
                statement.bindLong(16, value.getType());
                if (value.getIconPath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getIconPath());
                }
                // SQLite has no boolean type, so hasUpdated, requireLogin and dark are stored as 1
                // for true and 0 for false at positions 18 to 20; the readers turn any nonzero
                // value back into true.
                final int _tmp = value.isHasUpdated() ? 1 : 0;
                statement.bindLong(18, _tmp);
                final int _tmp_1 = value.isRequireLogin() ? 1 : 0;
                statement.bindLong(19, _tmp_1);
                final int _tmp_2 = value.isDark() ? 1 : 0;
                statement.bindLong(20, _tmp_2);
                // startFile and startParam close the list at positions 21 and 22; a new column
                // needs a name in the column list, one more placeholder and its own index here.
                if (value.getStartFile() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getStartFile());
                }
                if (value.getStartParam() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getStartParam());
                }
            }
        };
        // The SQL text of each delete is fixed here; its single parameter is bound each time the
        // matching delete method runs.
        deleteByAppIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from MicroRoomApp where appId = ?";
            }
        };
        deleteByCodeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from MicroRoomApp where code = ?";
            }
        };
    }

    /**
     * Inserts or replaces every bean in the list in one transaction and returns, in input order,
     * the row id reported for each; if any insert throws, none of the list is kept because the
     * transaction ends without being marked successful.
     */
    @Override
    public List<Long> add(List<C2MicroAppBean> microRoomApps) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        List<Long> _result;
        try {
            // Binding and executing happen bean by bean through insertionAdapter; an empty list
            // inserts nothing.
            _result = this.insertionAdapter.insertAndReturnIdsList(microRoomApps);
            // Marking success before endTransaction is what commits; when the insert throws, this
            // line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction is closed after both commit and rollback, and
            // any exception still reaches the caller.
            this.database.endTransaction();
        }

        return _result;
    }

    /**
     * Same as add but takes varargs; passing no beans inserts nothing. A bean that conflicts with
     * an existing row replaces the whole row rather than updating it field by field, so a property
     * left null in the bean becomes NULL in the stored row.
     */
    @Override
    public List<Long> addOrUpdate(C2MicroAppBean... microRoomApps) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        List<Long> _result;
        try {
            _result = this.insertionAdapter.insertAndReturnIdsList(microRoomApps);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return _result;
    }

    /**
     * Removes every row whose appId equals the argument, not just one. A null appId binds SQL
     * NULL, and appId = NULL is never true in SQL, so nothing is deleted.
     */
    @Override
    public void deleteFirst(String appId) {
        this.database.assertNotSuspendingTransaction();

        // The parameter is bound onto this acquired shared statement, which is why release has to
        // follow in the finally block.
        SupportSQLiteStatement _stmt = this.deleteByAppIdStatement.acquire();

        if (appId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, appId);
        }

        // Only executing the delete sits inside the transaction; binding has already happened on
        // the acquired statement.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
            // callers cannot tell whether anything matched.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the shared statement is free for the next call
            // whether or not the delete succeeded.
            this.deleteByAppIdStatement.release(_stmt);
        }
    }

    /**
     * Mirrors deleteFirst but filters on code: every row whose code matches is removed, and a null
     * code matches nothing.
     */
    @Override
    public void deleteFirstByCode(String code) {
        this.database.assertNotSuspendingTransaction();

        // Takes the code delete, not the appId one; the two statements are acquired and released
        // independently.
        SupportSQLiteStatement _stmt = this.deleteByCodeStatement.acquire();

        if (code == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, code);
        }

        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCodeStatement.release(_stmt);
        }
    }

    /**
     * Returns a bean built from the first row whose appId matches, or null when no row matches or
     * appId is null. The SQL has no ORDER BY, so when several rows share the appId, SQLite decides
     * which one comes first.
     */
    @Override
    public C2MicroAppBean queryByAppIdFirst(String appId) {
        final String _sql = "select * from MicroRoomApp where appId = ?";
        // Takes a query object from Room's pool sized for one argument; the finally block at the
        // end returns it with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        if (appId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, appId);
        }

        // Checked just before the query runs; the binding above touches only the pooled query
        // object, not the database.
        this.database.assertNotSuspendingTransaction();

        // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal; the cursor is read directly and closed in finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Column positions are looked up by name once, before any reading, so the mapping does
            // not depend on the column order that select * returns; getColumnIndexOrThrow throws
            // if any of these 22 columns is missing from the result.
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hashCode");
            final int _cursorIndexOfOnlineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineAddress");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            final int _cursorIndexOfHasUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUpdated");
            final int _cursorIndexOfRequireLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "requireLogin");
            final int _cursorIndexOfDark = CursorUtil.getColumnIndexOrThrow(_cursor, "dark");
            final int _cursorIndexOfStartFile = CursorUtil.getColumnIndexOrThrow(_cursor, "startFile");
            final int _cursorIndexOfStartParam = CursorUtil.getColumnIndexOrThrow(_cursor, "startParam");
            final C2MicroAppBean _result;
            // Only the first row is mapped; on an empty cursor moveToFirst returns false and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                _result = new C2MicroAppBean();
                // Each text column is tested with isNull, and a NULL cell sets the property to
                // null explicitly; this repeats for every string property.
                if (_cursor.isNull(_cursorIndexOfAppId)) {
                    _result.setAppId(null);
                } else {
                    _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
                }
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.setId(null);
                } else {
                    _result.setId(_cursor.getString(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _result.setAppName(null);
                } else {
                    _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
                }
                if (_cursor.isNull(_cursorIndexOfVersionName)) {
                    _result.setVersionName(null);
                } else {
                    _result.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                }
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _result.setCode(null);
                } else {
                    _result.setCode(_cursor.getString(_cursorIndexOfCode));
                }
                // Integer columns are read without a null check: createdAt and updatedAt as long,
                // versionCode as int.
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                _result.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.setUrl(null);
                } else {
                    _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.setUserId(null);
                } else {
                    _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
                    _result.setUpdateInfo(null);
                } else {
                    _result.setUpdateInfo(_cursor.getString(_cursorIndexOfUpdateInfo));
                }
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _result.setLocalPath(null);
                } else {
                    _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                }
                if (_cursor.isNull(_cursorIndexOfHashCode)) {
                    _result.setHashCode(null);
                } else {
                    _result.setHashCode(_cursor.getString(_cursorIndexOfHashCode));
                }
                if (_cursor.isNull(_cursorIndexOfOnlineAddress)) {
                    _result.setOnlineAddress(null);
                } else {
                    _result.setOnlineAddress(_cursor.getString(_cursorIndexOfOnlineAddress));
                }
                // level and type are read as int, matching the integer values bound at positions
                // 15 and 16.
                _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _result.setIconPath(null);
                } else {
                    _result.setIconPath(_cursor.getString(_cursorIndexOfIconPath));
                }
                // Turns the stored integer back into a boolean: 1 gives true, 0 gives false, and
                // any other nonzero value also gives true.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasUpdated);
                _result.setHasUpdated(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRequireLogin);
                _result.setRequireLogin(_tmp_1 != 0);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDark);
                _result.setDark(_tmp_2 != 0);
                if (_cursor.isNull(_cursorIndexOfStartFile)) {
                    _result.setStartFile(null);
                } else {
                    _result.setStartFile(_cursor.getString(_cursorIndexOfStartFile));
                }
                if (_cursor.isNull(_cursorIndexOfStartParam)) {
                    _result.setStartParam(null);
                } else {
                    _result.setStartParam(_cursor.getString(_cursorIndexOfStartParam));
                }
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, whether a row
            // was found, none was found, or an exception was thrown.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as queryByAppIdFirst but filters on code; returns null when no row has that
     * code or code is null, and has no ORDER BY either.
     */
    @Override
    public C2MicroAppBean queryByCodeFirst(String code) {
        final String _sql = "select * from MicroRoomApp where code = ?";
        // Pooled one-argument query, released in the finally block at the end just like the appId
        // lookup.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }

        this.database.assertNotSuspendingTransaction();

        // Unbuffered cursor with no cancellation signal, the same as in the appId lookup.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUpdateInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "updateInfo");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hashCode");
            final int _cursorIndexOfOnlineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineAddress");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            final int _cursorIndexOfHasUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUpdated");
            final int _cursorIndexOfRequireLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "requireLogin");
            final int _cursorIndexOfDark = CursorUtil.getColumnIndexOrThrow(_cursor, "dark");
            final int _cursorIndexOfStartFile = CursorUtil.getColumnIndexOrThrow(_cursor, "startFile");
            final int _cursorIndexOfStartParam = CursorUtil.getColumnIndexOrThrow(_cursor, "startParam");
            final C2MicroAppBean _result;
            // Only the first matching row is read; any other rows with the same code are ignored.
            if (_cursor.moveToFirst()) {
                _result = new C2MicroAppBean();
                if (_cursor.isNull(_cursorIndexOfAppId)) {
                    _result.setAppId(null);
                } else {
                    _result.setAppId(_cursor.getString(_cursorIndexOfAppId));
                }
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.setId(null);
                } else {
                    _result.setId(_cursor.getString(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _result.setAppName(null);
                } else {
                    _result.setAppName(_cursor.getString(_cursorIndexOfAppName));
                }
                if (_cursor.isNull(_cursorIndexOfVersionName)) {
                    _result.setVersionName(null);
                } else {
                    _result.setVersionName(_cursor.getString(_cursorIndexOfVersionName));
                }
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _result.setCode(null);
                } else {
                    _result.setCode(_cursor.getString(_cursorIndexOfCode));
                }
                _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
                _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                _result.setVersionCode(_cursor.getInt(_cursorIndexOfVersionCode));
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.setUrl(null);
                } else {
                    _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.setUserId(null);
                } else {
                    _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfUpdateInfo)) {
                    _result.setUpdateInfo(null);
                } else {
                    _result.setUpdateInfo(_cursor.getString(_cursorIndexOfUpdateInfo));
                }
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _result.setLocalPath(null);
                } else {
                    _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
                }
                if (_cursor.isNull(_cursorIndexOfHashCode)) {
                    _result.setHashCode(null);
                } else {
                    _result.setHashCode(_cursor.getString(_cursorIndexOfHashCode));
                }
                if (_cursor.isNull(_cursorIndexOfOnlineAddress)) {
                    _result.setOnlineAddress(null);
                } else {
                    _result.setOnlineAddress(_cursor.getString(_cursorIndexOfOnlineAddress));
                }
                _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _result.setIconPath(null);
                } else {
                    _result.setIconPath(_cursor.getString(_cursorIndexOfIconPath));
                }
                // Converts the 0/1 columns to booleans; any nonzero value reads as true.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasUpdated);
                _result.setHasUpdated(_tmp != 0);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRequireLogin);
                _result.setRequireLogin(_tmp_1 != 0);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDark);
                _result.setDark(_tmp_2 != 0);
                if (_cursor.isNull(_cursorIndexOfStartFile)) {
                    _result.setStartFile(null);
                } else {
                    _result.setStartFile(_cursor.getString(_cursorIndexOfStartFile));
                }
                if (_cursor.isNull(_cursorIndexOfStartParam)) {
                    _result.setStartParam(null);
                } else {
                    _result.setStartParam(_cursor.getString(_cursorIndexOfStartParam));
                }
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // Closing the cursor and releasing the query happen in the same order as in
            // queryByAppIdFirst, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that this DAO needs no type converter classes: every property maps directly to a
     * text or integer column, as bind and the two readers show.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
