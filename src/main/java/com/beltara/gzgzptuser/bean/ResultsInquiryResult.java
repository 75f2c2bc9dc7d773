/*
 * Holds a score lookup reply: a return code and message plus one EnrollScoreBean record. The
 * record has many String fields, two Object fields and an int id. The outer class and the record
 * both implement Serializable, so the whole result can go through Java serialization. Only getZcjf
 * alters a value on the way out; every other accessor just reads or stores its field.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;

public class ResultsInquiryResult implements Serializable{

    private String returnCode;
    private String returnMsg;
    /**
     * A single record, not a list; it is null until set, so callers check it before reading from
     * it.
     */
    private EnrollScoreBean enrollScore;

    public EnrollScoreBean getEnrollScore() {
        return enrollScore;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setEnrollScore(EnrollScoreBean enrollScore) {
        this.enrollScore = enrollScore;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Must stay Serializable, or serializing a result that holds a record throws
     * NotSerializableException.
     */
    public static class EnrollScoreBean implements Serializable{

        private String bmh;
        /**
         * bz and zcjf are typed Object, so any value can be stored; if that value is not
         * Serializable, Java serialization of the record fails with NotSerializableException.
         */
        private Object bz;
        private String hjzf;
        private String kldm;
        private String ksh;
        private String pxwc;
        private String sx;
        private String wy;
        private String wyyzdm;
        private String xm;

        private String yw;
        private Object zcjf;

        private String zf;
        private String zh;
        private String zkzh;
        /**
         * An int, so it reads 0 until set.
         */
        private int id;

        public String getBmh() {
            return bmh;
        }

        public Object getBz() {
            return bz;
        }

        public String getHjzf() {
            return hjzf;
        }

        public int getId() {
            return id;
        }

        public String getKldm() {
            return kldm;
        }

        public String getKsh() {
            return ksh;
        }

        public String getPxwc() {
            return pxwc;
        }

        public String getSx() {
            return sx;
        }

        public String getWy() {
            return wy;
        }

        public String getWyyzdm() {
            return wyyzdm;
        }

        public String getXm() {
            return xm;
        }

        public String getYw() {
            return yw;
        }

        /**
         * Never returns null: a null field yields the String "-", so callers cannot tell an unset
         * value from a stored "-". For example, after setZcjf(null) this returns "-" while the
         * field stays null, and code that reads the field directly still sees null.
         */
        public Object getZcjf() {
            if (zcjf == null){
                return "-";
            }
            return zcjf;
        }

        public String getZf() {
            return zf;
        }

        public String getZh() {
            return zh;
        }

        public String getZkzh() {
            return zkzh;
        }

        public void setBmh(String bmh) {
            this.bmh = bmh;
        }

        public void setBz(Object bz) {
            this.bz = bz;
        }

        public void setHjzf(String hjzf) {
            this.hjzf = hjzf;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKldm(String kldm) {
            this.kldm = kldm;
        }

        public void setKsh(String ksh) {
            this.ksh = ksh;
        }

        public void setPxwc(String pxwc) {
            this.pxwc = pxwc;
        }

        public void setSx(String sx) {
            this.sx = sx;
        }

        public void setWy(String wy) {
            this.wy = wy;
        }

        public void setWyyzdm(String wyyzdm) {
            this.wyyzdm = wyyzdm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public void setYw(String yw) {
            this.yw = yw;
        }

        /**
         * Stores null as given; the "-" substitution happens only in the getter.
         */
        public void setZcjf(Object zcjf) {
            this.zcjf = zcjf;
        }

        public void setZf(String zf) {
            this.zf = zf;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public void setZkzh(String zkzh) {
            this.zkzh = zkzh;
        }
    }
}
