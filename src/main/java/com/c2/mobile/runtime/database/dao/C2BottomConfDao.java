/*
 * Room DAO for table bottomConfig. add and addOrUpdate insert a list or any number of beans,
 * replacing rows that conflict on a key, and return their row ids. deleteFirst removes every row
 * with the given appId. queryByAppIdFirst returns the first such row, or null.
 */
package com.c2.mobile.runtime.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.c2.mobile.runtime.bean.C2BottomConRoomBean;

import java.util.List;

/**
 * Bottom-tab icons of table bottomConfig, keyed by appId (C2ConfigManager.requestBottomConfig).
 */
@Dao
public interface C2BottomConfDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> add(List<C2BottomConRoomBean> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> addOrUpdate(C2BottomConRoomBean... beans);

    @Query("delete from bottomConfig where appId = :appId")
    void deleteFirst(String appId);

    @Query("select * from bottomConfig where appId = :appId")
    C2BottomConRoomBean queryByAppIdFirst(String appId);
}
