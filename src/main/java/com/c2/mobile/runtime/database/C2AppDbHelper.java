/*
 * Holds one process-wide Room database for the current user: getInstance returns a shared helper,
 * and initDb must run first to open C2AppDatabase in a file named after the encoded user id. Each
 * getter then hands out that database's DAO, or logs and returns null while no database is open.
 */
package com.c2.mobile.runtime.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.c2.mobile.core.encryption.C2CodeType;
import com.c2.mobile.core.encryption.C2Encryption;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.database.dao.C2BoothDao;
import com.c2.mobile.runtime.database.dao.C2BottomConfDao;
import com.c2.mobile.runtime.database.dao.C2EventDao;
import com.c2.mobile.runtime.database.dao.C2HomeTabDao;
import com.c2.mobile.runtime.database.dao.C2MicroAppDao;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class C2AppDbHelper {
    public Context appContext;
    public C2AppDatabase database;

    public static C2AppDbHelper instance;

    /**
     * Lazily creates the shared helper, checking instance again under the class lock so racing
     * callers do not each build one.
     */
    public static C2AppDbHelper getInstance() {
        if (instance == null) {
            synchronized (C2AppDbHelper.class) {
                if (instance == null) {
                    instance = new C2AppDbHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Each call rebuilds database, so switching users means calling it again with the new id; DAOs
     * fetched earlier stay bound to the previous database. The checked crypto exceptions come from
     * encoding the id.
     */
    public void initDb(Context context, String userId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The application context is kept instead of the caller's, since this helper outlives any
        // single screen.
        appContext = context.getApplicationContext();
        // The id is encoded with the MD5 code type, so each user id maps to its own database file.
        String encodeUserId = C2Encryption.encode(C2CodeType.MD5, userId);
        //初始化数据库
        String dbName = String.format("em_%1$s.db", encodeUserId);
        C2Log.i("db name = " + dbName);
        // allowMainThreadQueries lets DAO calls run on the UI thread; destructive fallback means a
        // version change without a migration drops and recreates every table, losing stored rows.
        database = Room.databaseBuilder(appContext, C2AppDatabase.class, dbName)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration() //升级不兼容时丢弃重建
                .build();
    }


    /**
     * Returns null until initDb has run, so callers must check the result.
     */
    public C2MicroAppDao getMicroAppDao() {
        if (database != null) {
            return database.microAppDao();
        }
        Log.i("C2AppDbHelper", "getMicroAppDao failed, should init db first");
        return null;
    }

    public C2BoothDao getBoothDao() {
        if (database != null) {
            return database.boothDao();
        }

        Log.i("C2AppDbHelper", "getMicroAppDao failed, should init db first");
        return null;
    }

    public C2BottomConfDao getBottomConfigDao() {
        if (database != null) {
            return database.bottomConfDao();
        }
        Log.i("C2AppDbHelper", "getBottomConfigDao failed, should init db first");
        return null;
    }

    public C2HomeTabDao getHomeTabDao() {
        if (database != null) {
            return database.homeTabDao();
        }
        Log.i("C2AppDbHelper", "getHomeTabDao failed, should init db first");
        return null;
    }

    public C2EventDao getEventDao() {
        Log.i("C2AppDbHelper", "get EventDao failed, should init db first");
        return null;
    }
}
