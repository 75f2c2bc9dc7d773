/*
 * Provides the concrete Room database behind C2AppDatabase, covering four tables: MicroRoomApp,
 * booth, bottomConfig and C2HomeTabBean. createOpenHelper builds a RoomOpenHelper delegate that
 * creates, drops and validates those tables and relays lifecycle events to registered callbacks,
 * then passes the result to the configured SQLite open helper factory. createInvalidationTracker
 * and clearAllTables name the same four tables, so the table lists in the create, drop, validate,
 * tracker and clear code must be changed together. The DAO accessors each create their
 * implementation on first use and cache it, so every caller shares one DAO per type bound to this
 * database.
 */
package com.c2.mobile.runtime.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.c2.mobile.runtime.database.dao.C2BoothDao;
import com.c2.mobile.runtime.database.dao.C2BoothDao_Impl;
import com.c2.mobile.runtime.database.dao.C2BottomConfDao;
import com.c2.mobile.runtime.database.dao.C2BottomConfDao_Impl;
import com.c2.mobile.runtime.database.dao.C2HomeTabDao;
import com.c2.mobile.runtime.database.dao.C2HomeTabDao_Impl;
import com.c2.mobile.runtime.database.dao.C2MicroAppDao;
import com.c2.mobile.runtime.database.dao.C2MicroAppDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass that Room instantiates for C2AppDatabase; mDatabase, mCallbacks and the
 * transaction helpers it uses are inherited from RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class C2AppDatabase_Impl extends C2AppDatabase {
  // Each of the four cached DAO fields stays null until its accessor first runs; volatile lets the
  // unlocked fast path in the accessor see a fully built instance written by another thread under
  // the lock.
  public volatile C2MicroAppDao _microAppDao;

  public volatile C2BoothDao _boothDao;

  public volatile C2BottomConfDao _bottomConfDao;

  public volatile C2HomeTabDao _homeTabDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 5 passed to the delegate is the schema version Room stores in the file; when an existing
    // file reports another version, Room runs migrations, or with destructive fallback calls
    // dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps table creation harmless if a table is already present; every NOT
        // NULL flag and primary key here must match the TableInfo built in onValidateSchema or
        // validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MicroRoomApp` (`appId` TEXT NOT NULL, `id` TEXT, `appName` TEXT, `versionName` TEXT, `code` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `url` TEXT, `userId` TEXT, `updateInfo` TEXT, `localPath` TEXT, `hashCode` TEXT, `onlineAddress` TEXT, `level` INTEGER NOT NULL, `type` INTEGER NOT NULL, `iconPath` TEXT, `hasUpdated` INTEGER NOT NULL, `requireLogin` INTEGER NOT NULL, `dark` INTEGER NOT NULL, `startFile` TEXT, `startParam` TEXT, PRIMARY KEY(`appId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booth` (`boothId` TEXT NOT NULL, `boothName` TEXT, `boothCode` TEXT, `cacheTime` INTEGER NOT NULL, `boothType` INTEGER NOT NULL, `materialType` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `creator` TEXT, `status` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `clientId` TEXT, `appId` TEXT, `material` TEXT, PRIMARY KEY(`boothId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bottomConfig` (`appId` TEXT NOT NULL, `selectedIcon` TEXT, `unselectedIcon` TEXT, PRIMARY KEY(`appId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `C2HomeTabBean` (`title` TEXT, `normalIcon` INTEGER, `serverNormalIcon` TEXT, `selectIcon` INTEGER, `sysTagIcon` INTEGER, `hideTagIcon` INTEGER, `serverSelectIcon` TEXT, `appId` TEXT NOT NULL, `isHide` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `code` TEXT, `textNormalColor` INTEGER NOT NULL, `textSelectColor` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, PRIMARY KEY(`appId`))");
        // room_master_table keeps the identity hash of this schema; on open Room compares the
        // stored value with the expected hash passed after the delegate, and a mismatch makes
        // opening fail instead of using the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single hash row, so recreating tables after a
        // destructive migration leaves exactly one current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed8aaffb7dc1355412bf03cf7071205e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables; room_master_table survives, and createAllTables later
        // replaces its hash row.
        _db.execSQL("DROP TABLE IF EXISTS `MicroRoomApp`");
        _db.execSQL("DROP TABLE IF EXISTS `booth`");
        _db.execSQL("DROP TABLE IF EXISTS `bottomConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `C2HomeTabBean`");
        // mCallbacks can be null when no callback was added to the builder, so every lifecycle
        // relay checks it before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables, so callbacks see empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and the user callbacks that
        // follow both work through the opened database.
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
        // Before any migration step, DBUtil removes FTS sync triggers so migration SQL does not
        // trip over them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration work is needed for these tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo, reads the real one from the file with
      // TableInfo.read, and returns a failed result at the first mismatch with both descriptions;
      // each Column gets its name, type affinity, not-null flag, primary key position (1 for the
      // sole key, 0 otherwise) and a null default, e.g. appId becomes TEXT, not null, position 1,
      // matching TEXT NOT NULL with PRIMARY KEY(appId).
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 22 equals the column count of MicroRoomApp; adding a column means adding it
        // both here and to its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMicroRoomApp = new HashMap<String, TableInfo.Column>(22);
        _columnsMicroRoomApp.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("updateInfo", new TableInfo.Column("updateInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("hashCode", new TableInfo.Column("hashCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("onlineAddress", new TableInfo.Column("onlineAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("hasUpdated", new TableInfo.Column("hasUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("requireLogin", new TableInfo.Column("requireLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("dark", new TableInfo.Column("dark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("startFile", new TableInfo.Column("startFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroRoomApp.put("startParam", new TableInfo.Column("startParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices;
        // adding one in createAllTables requires a matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicroRoomApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicroRoomApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicroRoomApp = new TableInfo("MicroRoomApp", _columnsMicroRoomApp, _foreignKeysMicroRoomApp, _indicesMicroRoomApp);
        final TableInfo _existingMicroRoomApp = TableInfo.read(_db, "MicroRoomApp");
        // TableInfo equality compares name, columns, foreign keys and indices, so any drift in
        // type, nullability or key position fails validation.
        if (! _infoMicroRoomApp.equals(_existingMicroRoomApp)) {
          return new RoomOpenHelper.ValidationResult(false, "MicroRoomApp(com.c2.mobile.runtime.bean.C2MicroAppBean).\n"
                  + " Expected:\n" + _infoMicroRoomApp + "\n"
                  + " Found:\n" + _existingMicroRoomApp);
        }
        // Same check for booth; unlike MicroRoomApp, its createdAt and updatedAt are stored as
        // TEXT, not INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBooth = new HashMap<String, TableInfo.Column>(16);
        _columnsBooth.put("boothId", new TableInfo.Column("boothId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("boothName", new TableInfo.Column("boothName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("boothCode", new TableInfo.Column("boothCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("cacheTime", new TableInfo.Column("cacheTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("boothType", new TableInfo.Column("boothType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("materialType", new TableInfo.Column("materialType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooth.put("material", new TableInfo.Column("material", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooth = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooth = new TableInfo("booth", _columnsBooth, _foreignKeysBooth, _indicesBooth);
        final TableInfo _existingBooth = TableInfo.read(_db, "booth");
        if (! _infoBooth.equals(_existingBooth)) {
          return new RoomOpenHelper.ValidationResult(false, "booth(com.c2.mobile.runtime.bean.C2BoothBean).\n"
                  + " Expected:\n" + _infoBooth + "\n"
                  + " Found:\n" + _existingBooth);
        }
        // bottomConfig has three columns with appId as the only key and the only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsBottomConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsBottomConfig.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomConfig.put("selectedIcon", new TableInfo.Column("selectedIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomConfig.put("unselectedIcon", new TableInfo.Column("unselectedIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBottomConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBottomConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBottomConfig = new TableInfo("bottomConfig", _columnsBottomConfig, _foreignKeysBottomConfig, _indicesBottomConfig);
        final TableInfo _existingBottomConfig = TableInfo.read(_db, "bottomConfig");
        if (! _infoBottomConfig.equals(_existingBottomConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "bottomConfig(com.c2.mobile.runtime.bean.C2BottomConRoomBean).\n"
                  + " Expected:\n" + _infoBottomConfig + "\n"
                  + " Found:\n" + _existingBottomConfig);
        }
        // appId is the key of C2HomeTabBean even though it is not the first column; key position 1
        // counts within the primary key, not the column order.
        final HashMap<String, TableInfo.Column> _columnsC2HomeTabBean = new HashMap<String, TableInfo.Column>(14);
        _columnsC2HomeTabBean.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The icon columns are nullable INTEGER, while isHide, isSelected and the text color and
        // size columns are NOT NULL INTEGER.
        _columnsC2HomeTabBean.put("normalIcon", new TableInfo.Column("normalIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("serverNormalIcon", new TableInfo.Column("serverNormalIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("selectIcon", new TableInfo.Column("selectIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("sysTagIcon", new TableInfo.Column("sysTagIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("hideTagIcon", new TableInfo.Column("hideTagIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("serverSelectIcon", new TableInfo.Column("serverSelectIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("textNormalColor", new TableInfo.Column("textNormalColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("textSelectColor", new TableInfo.Column("textSelectColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsC2HomeTabBean.put("textSize", new TableInfo.Column("textSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysC2HomeTabBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesC2HomeTabBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoC2HomeTabBean = new TableInfo("C2HomeTabBean", _columnsC2HomeTabBean, _foreignKeysC2HomeTabBean, _indicesC2HomeTabBean);
        final TableInfo _existingC2HomeTabBean = TableInfo.read(_db, "C2HomeTabBean");
        if (! _infoC2HomeTabBean.equals(_existingC2HomeTabBean)) {
          return new RoomOpenHelper.ValidationResult(false, "C2HomeTabBean(com.c2.mobile.runtime.bean.C2HomeTabBean).\n"
                  + " Expected:\n" + _infoC2HomeTabBean + "\n"
                  + " Found:\n" + _existingC2HomeTabBean);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ed8aaffb7dc1355412bf03cf7071205e", "0712bd39acef6877f7f6619181def778");
    // The open helper gets the file name from the builder configuration and the callback above,
    // and the factory in config decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; observers can
    // watch only the four tables named here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MicroRoomApp","booth","bottomConfig","C2HomeTabBean");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction; if one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MicroRoomApp`");
      _db.execSQL("DELETE FROM `booth`");
      _db.execSQL("DELETE FROM `bottomConfig`");
      _db.execSQL("DELETE FROM `C2HomeTabBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the journal into the main file
      // and the returned cursor is closed at once; VACUUM then reclaims the freed pages, but only
      // when no outer transaction is still open, since VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation lists, so Room can check
  // that the converters those DAOs need were supplied.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(C2MicroAppDao.class, C2MicroAppDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(C2BoothDao.class, C2BoothDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(C2BottomConfDao.class, C2BottomConfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(C2HomeTabDao.class, C2HomeTabDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so version changes rely on manual migrations or the
    // destructive fallback.
    return Arrays.asList();
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking, and the
  // locked re-check makes two racing threads get the same instance; all four accessors lock on
  // this database.
  @Override
  public C2MicroAppDao microAppDao() {
    if (_microAppDao != null) {
      return _microAppDao;
    } else {
      synchronized(this) {
        if(_microAppDao == null) {
          _microAppDao = new C2MicroAppDao_Impl(this);
        }
        return _microAppDao;
      }
    }
  }

  @Override
  public C2BoothDao boothDao() {
    // Same lazy pattern for the booth DAO.
    if (_boothDao != null) {
      return _boothDao;
    } else {
      synchronized(this) {
        if(_boothDao == null) {
          _boothDao = new C2BoothDao_Impl(this);
        }
        return _boothDao;
      }
    }
  }

  @Override
  public C2BottomConfDao bottomConfDao() {
    // Same lazy pattern for the bottom config DAO.
    if (_bottomConfDao != null) {
      return _bottomConfDao;
    } else {
      synchronized(this) {
        if(_bottomConfDao == null) {
          _bottomConfDao = new C2BottomConfDao_Impl(this);
        }
        return _bottomConfDao;
      }
    }
  }

  @Override
  public C2HomeTabDao homeTabDao() {
    // Same lazy pattern for the home tab DAO.
    if (_homeTabDao != null) {
      return _homeTabDao;
    } else {
      synchronized(this) {
        if(_homeTabDao == null) {
          _homeTabDao = new C2HomeTabDao_Impl(this);
        }
        return _homeTabDao;
      }
    }
  }
}
