/*
 * Holds a nested result made of a return code, a message and a list of titled groups, where each
 * group carries its own list of detailed records. The outer class owns the group list, each group
 * owns its record list, and every record is a flat set of fields with a getter and a setter for
 * each. No method validates, copies or derives anything. Each getter hands back exactly what the
 * matching setter stored, so the object tree can be filled field by field in any order and read
 * back unchanged.
 */
package com.beltara.gzgzptuser.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-argument one. All three fields start as null
 * and stay null until their setters run.
 */
public class AdmissionSchemeModel {


    private String returnCode;
    /**
     * Holds the caller's list itself, not a copy. It may be null or empty, and the class checks
     * neither.
     */
    private List<EnrollPlanEntityListBean> enrollPlanEntityList;
    private String returnMsg;

    /**
     * Returns the stored reference, so a caller that adds or removes groups through it changes
     * this model directly.
     */
    public List<EnrollPlanEntityListBean> getEnrollPlanEntityList() {
        return enrollPlanEntityList;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    /**
     * Keeps the given list as is, so later changes the caller makes to that list also show up
     * here.
     */
    public void setEnrollPlanEntityList(List<EnrollPlanEntityListBean> enrollPlanEntityList) {
        this.enrollPlanEntityList = enrollPlanEntityList;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Static nested class, so an instance can be created without an outer AdmissionSchemeModel.
     * Each instance pairs one title string with its own list of records.
     */
    public static class EnrollPlanEntityListBean {

        private String title;
        /**
         * Like the outer list, this stays null until set, and the getter returns the same
         * reference.
         */
        private List<ZsEnrollPlanEntitiesBean> zsEnrollPlanEntities;

        public String getTitle() {
            return title;
        }

        public List<ZsEnrollPlanEntitiesBean> getZsEnrollPlanEntities() {
            return zsEnrollPlanEntities;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setZsEnrollPlanEntities(List<ZsEnrollPlanEntitiesBean> zsEnrollPlanEntities) {
            this.zsEnrollPlanEntities = zsEnrollPlanEntities;
        }

        /**
         * The innermost record mixes int, String and Object fields, and none of them has an
         * initializer. A record built but never filled therefore reports 0 for every int and null
         * for every other field.
         */
        public static class ZsEnrollPlanEntitiesBean {

            /**
             * The int fields here default to 0 when never set, so a stored 0 cannot be told apart
             * from a value that was never assigned.
             */
            private int id;
            private int univId;
            private String univCode;
            private String univName;
            /**
             * Fields typed Object accept any value, null included. A reader must test the runtime
             * type with instanceof before casting, because a cast to the wrong type throws
             * ClassCastException.
             */
            private Object univTestLevel;
            /**
             * majorId is a String while univId is an int. Comparing two majorId values therefore
             * needs equals, not ==.
             */
            private String majorId;
            private String majorCode;
            private String majorName;
            private Object majorTestLevel;
            private String remark;
            private int batchId;
            private int planNum;
            private Object oneSolicitation;
            private Object secSolicitation;
            private Object ifMerge;
            private int year;
            private int type;
            private Object batch;
            private Object oldBatchId;
            private Object universityAttr;
            private Object schoolLength;
            private Object iszhongdian;
            private Object isteshe;
            private Object isdalei;
            private Object electiveSubjects;
            private Object electiveSubjectsNum;
            /**
             * tuition is kept as text, so any arithmetic needs parsing first. For example,
             * Integer.parseInt("5000") gives 5000, while text with non-digit characters throws
             * NumberFormatException.
             */
            private String tuition;
            private int majorTypeId;
            private int provinceId;
            private Object univRedirectRemark;
            /**
             * relationId is a String and is stored exactly as given.
             */
            private String relationId;
            private Object majorNum;

            /**
             * Each getter returns its field unchanged, with no default put in place of null or 0.
             */
            public int getId() {
                return id;
            }

            public int getUnivId() {
                return univId;
            }

            public String getUnivCode() {
                return univCode;
            }

            public String getUnivName() {
                return univName;
            }

            /**
             * Returns the raw Object, and the caller decides what type to cast it to.
             */
            public Object getUnivTestLevel() {
                return univTestLevel;
            }

            public String getMajorId() {
                return majorId;
            }

            public String getMajorCode() {
                return majorCode;
            }

            public String getMajorName() {
                return majorName;
            }

            public Object getMajorTestLevel() {
                return majorTestLevel;
            }

            public String getRemark() {
                return remark;
            }

            public int getBatchId() {
                return batchId;
            }

            public int getPlanNum() {
                return planNum;
            }

            public Object getOneSolicitation() {
                return oneSolicitation;
            }

            public Object getSecSolicitation() {
                return secSolicitation;
            }

            public Object getIfMerge() {
                return ifMerge;
            }

            public int getYear() {
                return year;
            }

            public int getType() {
                return type;
            }

            public Object getBatch() {
                return batch;
            }

            public Object getOldBatchId() {
                return oldBatchId;
            }

            public Object getUniversityAttr() {
                return universityAttr;
            }

            public Object getSchoolLength() {
                return schoolLength;
            }

            public Object getIszhongdian() {
                return iszhongdian;
            }

            public Object getIsteshe() {
                return isteshe;
            }

            public Object getIsdalei() {
                return isdalei;
            }

            public Object getElectiveSubjects() {
                return electiveSubjects;
            }

            public Object getElectiveSubjectsNum() {
                return electiveSubjectsNum;
            }

            public String getTuition() {
                return tuition;
            }

            public int getMajorTypeId() {
                return majorTypeId;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public Object getUnivRedirectRemark() {
                return univRedirectRemark;
            }

            public String getRelationId() {
                return relationId;
            }

            public Object getMajorNum() {
                return majorNum;
            }

            /**
             * Setters assign without any checks, so zero, negative and duplicate values are all
             * accepted.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setUnivId(int univId) {
                this.univId = univId;
            }

            public void setUnivCode(String univCode) {
                this.univCode = univCode;
            }

            public void setUnivName(String univName) {
                this.univName = univName;
            }

            /**
             * Any object, or null, is stored as given.
             */
            public void setUnivTestLevel(Object univTestLevel) {
                this.univTestLevel = univTestLevel;
            }

            public void setMajorId(String majorId) {
                this.majorId = majorId;
            }

            public void setMajorCode(String majorCode) {
                this.majorCode = majorCode;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }

            public void setMajorTestLevel(Object majorTestLevel) {
                this.majorTestLevel = majorTestLevel;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setBatchId(int batchId) {
                this.batchId = batchId;
            }

            public void setPlanNum(int planNum) {
                this.planNum = planNum;
            }

            public void setOneSolicitation(Object oneSolicitation) {
                this.oneSolicitation = oneSolicitation;
            }

            public void setSecSolicitation(Object secSolicitation) {
                this.secSolicitation = secSolicitation;
            }

            public void setIfMerge(Object ifMerge) {
                this.ifMerge = ifMerge;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setBatch(Object batch) {
                this.batch = batch;
            }

            public void setOldBatchId(Object oldBatchId) {
                this.oldBatchId = oldBatchId;
            }

            public void setUniversityAttr(Object universityAttr) {
                this.universityAttr = universityAttr;
            }

            public void setSchoolLength(Object schoolLength) {
                this.schoolLength = schoolLength;
            }

            public void setIszhongdian(Object iszhongdian) {
                this.iszhongdian = iszhongdian;
            }

            public void setIsteshe(Object isteshe) {
                this.isteshe = isteshe;
            }

            public void setIsdalei(Object isdalei) {
                this.isdalei = isdalei;
            }

            public void setElectiveSubjects(Object electiveSubjects) {
                this.electiveSubjects = electiveSubjects;
            }

            public void setElectiveSubjectsNum(Object electiveSubjectsNum) {
                this.electiveSubjectsNum = electiveSubjectsNum;
            }

            /**
             * No format check is made; an empty or non-numeric string is stored just the same.
             */
            public void setTuition(String tuition) {
                this.tuition = tuition;
            }

            public void setMajorTypeId(int majorTypeId) {
                this.majorTypeId = majorTypeId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public void setUnivRedirectRemark(Object univRedirectRemark) {
                this.univRedirectRemark = univRedirectRemark;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            /**
             * This is the last setter of the record. As with the other Object fields, whatever is
             * passed in is returned unchanged by getMajorNum.
             */
            public void setMajorNum(Object majorNum) {
                this.majorNum = majorNum;
            }
        }
    }
}
