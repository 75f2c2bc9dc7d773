/*
 * Holds one material entry of a booth (image, link, ids, timestamps and an int priority) as public
 * Serializable fields with no methods.
 */
package com.c2.mobile.runtime.bean;

import java.io.Serializable;

/**
 * C2BoothMaterial
 *
 */
public class C2BoothMaterial implements Serializable {

    public String createdAt;
    public String updatedAt;
    public String materialId;
    public String image;
    public String boothId;
    public String unitId;
    public String url;
    public int priority;

}
