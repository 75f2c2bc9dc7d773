/*
 * Carries one reply of a university search: a return code and message, a total count and a list of
 * ListBean records. Each record describes one university through ids, names, codes, contact
 * details and a set of int-valued attributes. When read with Gson, fields are filled by reflection
 * from JSON keys that match their names, except returnMes, which the annotation ties to the key
 * returnMsg. This class and ListBean both implement Serializable, so a whole result can go through
 * Java serialization if the list implementation is serializable too. Nothing here validates or
 * derives a value; each accessor only reads or writes its field.
 */
package com.beltara.gzgzptuser.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindUniversityResult implements Serializable{

    /**
     * Kept as a String, so callers compare it with equals rather than ==; under Gson it stays null
     * when the key is absent.
     */
    private String returnCode;
    /**
     * The annotation maps the JSON key returnMsg onto this field, so renaming the field or its
     * accessors leaves the wire key unchanged, while editing the annotation value changes which
     * key is read.
     */
    @SerializedName("returnMsg")
    private String returnMes;
    /**
     * Taken from the reply, not computed: nothing keeps it equal to list.size(), and under Gson it
     * stays 0 if the key is missing.
     */
    private int totalCount;
    /**
     * Null when the reply has no such key, so callers check it before iterating; an empty JSON
     * array gives an empty list instead.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this result.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMes() {
        return returnMes;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the given reference as is; a null argument leaves the result with no list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMes(String returnMes) {
        this.returnMes = returnMes;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One university entry. It must stay Serializable, or serializing a FindUniversityResult whose
     * list holds entries throws NotSerializableException.
     */
    public static class ListBean implements Serializable{

        private String address;
        /**
         * Id fields are primitive ints, so an id that is absent or null in the reply reads as 0
         * and cannot be told apart from a real 0.
         */
        private int baseId;
        private int belongId;
        private int cityId;
        private String eduType;
        /**
         * The is-prefixed values are plain ints, not booleans: a missing key leaves 0, and under
         * Gson a JSON true or false here makes parsing fail instead of converting.
         */
        private int is211;
        private int is985;
        private int isArtStudent;
        private int isFirstRateMajor;
        private int isFirstRateUniv;
        private int isIndependence;
        private int isKeylab;
        private int isdefence;
        private int isexcellent;
        private String location;
        /**
         * Typed Object, so under Gson it holds whatever JSON type arrives, such as a String, a
         * Double, a map or null; callers check the runtime type before casting.
         */
        private Object logoUrl;
        private String offORVol;
        private int propertyId;
        private int provId;
        private String telephone;
        private int typeId;
        private String univBelong;
        private String univCode;
        private int univId;
        private String univLevel;
        private String univName;
        private String univNameBefore;
        private String univType;
        private String univerUrlId;
        private String zipcode;
        /**
         * Like the other int fields, these default to 0 when not set.
         */
        private int bachelor;
        private int threeYearDegree;

        public String getAddress() {
            return address;
        }

        public int getBachelor() {
            return bachelor;
        }

        public int getBaseId() {
            return baseId;
        }

        public int getBelongId() {
            return belongId;
        }

        public int getCityId() {
            return cityId;
        }

        public String getEduType() {
            return eduType;
        }

        public int getIs211() {
            return is211;
        }

        public int getIs985() {
            return is985;
        }

        public int getIsArtStudent() {
            return isArtStudent;
        }

        public int getIsFirstRateMajor() {
            return isFirstRateMajor;
        }

        public int getIsFirstRateUniv() {
            return isFirstRateUniv;
        }
        public int getIsIndependence() {
            return isIndependence;
        }

        public int getIsKeylab() {
            return isKeylab;
        }

        public int getIsdefence() {
            return isdefence;
        }

        public int getIsexcellent() {
            return isexcellent;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns the value unconverted as an Object; no String conversion happens here.
         */
        public Object getLogoUrl() {
            return logoUrl;
        }

        public String getOffORVol() {
            return offORVol;
        }

        public int getPropertyId() {
            return propertyId;
        }

        public int getProvId() {
            return provId;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getThreeYearDegree() {
            return threeYearDegree;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUnivBelong() {
            return univBelong;
        }

        public String getUnivCode() {
            return univCode;
        }

        public int getUnivId() {
            return univId;
        }

        public String getUnivLevel() {
            return univLevel;
        }

        public String getUnivName() {
            return univName;
        }

        public String getUnivNameBefore() {
            return univNameBefore;
        }

        public String getUnivType() {
            return univType;
        }

        public String getUniverUrlId() {
            return univerUrlId;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBachelor(int bachelor) {
            this.bachelor = bachelor;
        }

        public void setBaseId(int baseId) {
            this.baseId = baseId;
        }

        public void setBelongId(int belongId) {
            this.belongId = belongId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setEduType(String eduType) {
            this.eduType = eduType;
        }


        public void setIs211(int is211) {
            this.is211 = is211;
        }

        public void setIs985(int is985) {
            this.is985 = is985;
        }

        public void setIsArtStudent(int isArtStudent) {
            this.isArtStudent = isArtStudent;
        }

        public void setIsFirstRateMajor(int isFirstRateMajor) {
            this.isFirstRateMajor = isFirstRateMajor;
        }

        public void setIsFirstRateUniv(int isFirstRateUniv) {
            this.isFirstRateUniv = isFirstRateUniv;
        }

        public void setIsIndependence(int isIndependence) {
            this.isIndependence = isIndependence;
        }

        public void setIsKeylab(int isKeylab) {
            this.isKeylab = isKeylab;
        }

        public void setIsdefence(int isdefence) {
            this.isdefence = isdefence;
        }

        public void setIsexcellent(int isexcellent) {
            this.isexcellent = isexcellent;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLogoUrl(Object logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setOffORVol(String offORVol) {
            this.offORVol = offORVol;
        }

        public void setPropertyId(int propertyId) {
            this.propertyId = propertyId;
        }

        public void setProvId(int provId) {
            this.provId = provId;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setThreeYearDegree(int threeYearDegree) {
            this.threeYearDegree = threeYearDegree;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUnivBelong(String univBelong) {
            this.univBelong = univBelong;
        }

        public void setUnivCode(String univCode) {
            this.univCode = univCode;
        }

        public void setUnivId(int univId) {
            this.univId = univId;
        }

        public void setUnivLevel(String univLevel) {
            this.univLevel = univLevel;
        }

        public void setUnivName(String univName) {
            this.univName = univName;
        }

        public void setUnivNameBefore(String univNameBefore) {
            this.univNameBefore = univNameBefore;
        }

        public void setUnivType(String univType) {
            this.univType = univType;
        }

        public void setUniverUrlId(String univerUrlId) {
            this.univerUrlId = univerUrlId;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        /**
         * These accessors come before their field declarations at the end of the class; Java does
         * not care where fields are placed, and name-based mapping treats them like the earlier
         * fields.
         */
        public String getUnivAttr() {
            return univAttr;
        }

        public void setUnivAttr(String univAttr) {
            this.univAttr = univAttr;
        }

        public String getUnivNameBefore2() {
            return univNameBefore2;
        }

        public void setUnivNameBefore2(String univNameBefore2) {
            this.univNameBefore2 = univNameBefore2;
        }

        public String getUnivAttrId() {
            return univAttrId;
        }

        public void setUnivAttrId(String univAttrId) {
            this.univAttrId = univAttrId;
        }

        /**
         * Three more String fields, null until set, with the same accessor pattern as the rest.
         */
        private String univAttr;
        private String univNameBefore2;
        private String univAttrId;
    }
}
