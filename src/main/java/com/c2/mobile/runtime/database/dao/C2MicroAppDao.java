/*
 * Declares the Room data access for the `MicroRoomApp` table: inserts that replace conflicting
 * rows, and deletes and single-row lookups by appId or by code.
 */
package com.c2.mobile.runtime.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.c2.mobile.runtime.bean.C2MicroAppBean;

import java.util.List;

@Dao
public interface C2MicroAppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> add(List<C2MicroAppBean> microApps);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> addOrUpdate(C2MicroAppBean... apps);

    @Query("delete from MicroRoomApp where appId = :appId")
    void deleteFirst(String appId);
    @Query("delete from MicroRoomApp where code = :code")
    void deleteFirstByCode(String code);

    /**
     * Returns one bean, null when no row matches.
     */
    @Query("select * from MicroRoomApp where appId = :appId" )
    C2MicroAppBean queryByAppIdFirst(String appId);
    @Query("select * from MicroRoomApp where code = :code" )
    C2MicroAppBean queryByCodeFirst(String code);
}
