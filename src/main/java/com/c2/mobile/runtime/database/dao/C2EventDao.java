/*
 * Declares Room access to the event table: list and varargs inserts that overwrite conflicting
 * rows, deletion by id or of every row, and a lookup of all events with a given action.
 */
package com.c2.mobile.runtime.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.c2.mobile.runtime.bean.C2EventBean;

import java.util.List;

@Dao
public interface C2EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<C2EventBean> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(C2EventBean... beans);

    @Query("delete from event where id = :id")
    void deleteMessage(String id);

    @Query("delete from event")
    void deleteAllMessages();

    @Query("select * from event where action = :action")
    List<C2EventBean> queryEventByAction(String action);
}
