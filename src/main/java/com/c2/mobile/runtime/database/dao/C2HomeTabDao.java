/*
 * Declares Room access to the C2HomeTabBean table: varargs and list inserts that overwrite rows on
 * conflict, deletion of every row with a given appId or of all rows, and a query returning every
 * stored tab.
 */
package com.c2.mobile.runtime.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.c2.mobile.runtime.bean.C2HomeTabBean;

import java.util.List;

@Dao
public interface C2HomeTabDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> addOrUpdate(C2HomeTabBean... beans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> add(List<C2HomeTabBean> beans);

    @Query("delete from C2HomeTabBean where appId = :appId")
    void deleteFirst(String appId);

    @Query("delete from C2HomeTabBean")
    void deleteAll();

    @Query("select * from C2HomeTabBean")
    List<C2HomeTabBean> queryAllHomeTabBeans();
}
