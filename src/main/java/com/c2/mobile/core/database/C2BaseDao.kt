/*
 * Generic Room DAO that entity DAOs extend to get insert, update and delete, each returned as an
 * RxJava Completable.
 */
package com.c2.mobile.core.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable

/**
 * Description:公共Dao接口 提供增删改
 */
interface C2BaseDao<T> {

    /**
     * A row with a conflicting key is replaced by the new element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAndReplace(vararg element: T): Completable

    @Update
    fun update(element: T): Completable

    @Delete
    fun delete(vararg file: T): Completable
}
