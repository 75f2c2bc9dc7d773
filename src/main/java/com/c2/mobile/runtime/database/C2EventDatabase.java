/*
 * Declares a Room database holding C2EventBean rows at schema version 17, converting columns
 * through C2DateConverter and exposing its DAO through an abstract accessor that Room implements.
 */
package com.c2.mobile.runtime.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.c2.mobile.runtime.bean.C2EventBean;
import com.c2.mobile.runtime.database.convertre.C2DateConverter;
import com.c2.mobile.runtime.database.dao.C2EventDao;

@Database(entities = {C2EventBean.class}, version =17, exportSchema = false)
@TypeConverters(C2DateConverter.class)
public abstract class C2EventDatabase extends RoomDatabase {

    /**
     * 使用抽象方法 获取Dao对象
     */
     public abstract C2EventDao EventDao();

}
