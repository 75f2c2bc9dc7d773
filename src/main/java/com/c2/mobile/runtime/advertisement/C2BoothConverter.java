/*
 * Room type converter that stores a booth's material list as one JSON string column through Gson
 * and rebuilds the typed list when a row is read.
 */
package com.c2.mobile.runtime.advertisement;

import androidx.room.TypeConverter;

import com.c2.mobile.runtime.bean.C2BoothMaterial;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 广告展位数据库存储数据 数据转换
 */
public class C2BoothConverter {

    @TypeConverter
    public String objectToString(List<C2BoothMaterial> object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    @TypeConverter
    public List<C2BoothMaterial> stringToObject(String value) {
        List<C2BoothMaterial> list;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // C2BoothMaterial items rather than plain maps.
        Type listType = new TypeToken<List<C2BoothMaterial>>() {
        }.getType();
        list = gson.fromJson(value, listType);
        return list;
    }
}
