/*
 * Declares the Room database that stores micro-app, booth, bottom-configuration and home-tab
 * records, with one DAO accessor for each entity. Room generates the implementing class.
 */
package com.c2.mobile.runtime.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.c2.mobile.runtime.advertisement.C2BoothConverter;
import com.c2.mobile.runtime.bean.C2BoothBean;
import com.c2.mobile.runtime.bean.C2BottomConRoomBean;
import com.c2.mobile.runtime.bean.C2HomeTabBean;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.database.dao.C2BoothDao;
import com.c2.mobile.runtime.database.dao.C2BottomConfDao;
import com.c2.mobile.runtime.database.dao.C2HomeTabDao;
import com.c2.mobile.runtime.database.dao.C2MicroAppDao;

/**
 * Version 5 must be raised whenever an entity's columns change. Because exportSchema is false, no
 * schema file is written for migration checks.
 */
@Database(exportSchema = false, version = 5, entities = {C2MicroAppBean.class, C2BoothBean.class, C2BottomConRoomBean.class,C2HomeTabBean.class})
@TypeConverters(value = {C2BoothConverter.class})
public abstract class C2AppDatabase extends RoomDatabase {
    // Room supplies these abstract accessors in the generated subclass. The converter registered
    // above applies to all of them.
    public abstract C2MicroAppDao microAppDao();

    public abstract C2BoothDao boothDao();

    public abstract C2BottomConfDao bottomConfDao();

    public abstract C2HomeTabDao homeTabDao();
}
