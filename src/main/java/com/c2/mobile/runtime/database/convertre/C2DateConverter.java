package com.c2.mobile.runtime.database.convertre;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * C2EventDatabase's converters: a Date is stored as its epoch milliseconds.
 */
public class C2DateConverter {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // Null maps to null both ways, so a missing date stays NULL in the column.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
