/*
 * Stores one booth as a row of the Room table booth, keyed by boothId, with its timing, size, type
 * and status settings and the list of its material entries.
 */
package com.c2.mobile.runtime.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.c2.mobile.runtime.advertisement.C2BoothConverter;

import java.io.Serializable;
import java.util.List;

/**
 * C2BoothBean
 *
 */
@Entity(tableName = "booth",primaryKeys = {"boothId"})
public class C2BoothBean implements Serializable {

    public String createdAt;
    public String updatedAt;
    @NonNull
    public String boothId;
    public String appId;
    public String boothCode;
    public String boothName;
    public int status;
    public int boothType;
    public String creator;
    public String clientId;
    public String materialType;
    public int cacheTime; //资源缓存时间
    public int width;
    public int height;
    public int duration; //时长

    // Room cannot store a List column by itself, so C2BoothConverter turns material into a
    // storable column value and back.
    @TypeConverters({C2BoothConverter.class})
    public List<C2BoothMaterial> material;//广告素材

}
