package com.c2.mobile.runtime.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.c2.mobile.runtime.bean.C2BoothBean;

import java.util.List;

/**
 * Booth (splash ad) rows of table booth, keyed by boothId. C2BoothUtils stores what the gateway sends
 * and reads a booth back by its code.
 */
@Dao
public interface C2BoothDao {
    /**
     * A row with the same boothId is replaced. The returned row ids follow the list's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<C2BoothBean> booths);

    /**
     * Removes every row with this code, not just one.
     */
    @Query("delete from booth where boothCode = :boothCode")
    void deleteBoothByCode(String boothCode);

    /**
     * The first booth with this code, or null.
     */
    @Query("select * from booth where boothCode = :boothCode")
    C2BoothBean queryBoothByCode(String boothCode);
}
