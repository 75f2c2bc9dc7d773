/*
 * Wraps a single detailed record together with a return code and a message, and supports Java
 * serialization. The outer object holds one record rather than a list. The getters and setters
 * pass values through unchanged.
 */
package com.beltara.gzgzptuser.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to deserialize with InvalidClassException.
 */
public class AdmissionsQueryResult implements Serializable {

    /**
     * A single nested object, null until set. The outer serialization reaches it because the field
     * is not transient.
     */
    private EnrollResultsBean enrollResults;
    private String returnCode;
    private String returnMsg;

    public EnrollResultsBean getEnrollResults() {
        return enrollResults;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setEnrollResults(EnrollResultsBean enrollResults) {
        this.enrollResults = enrollResults;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * The nested type has to be Serializable too, because the outer class holds it in a
     * non-transient field. Without it, serializing the outer object would throw
     * NotSerializableException.
     */
    public static class EnrollResultsBean implements Serializable{

        /**
         * Eleven of the twelve fields are Strings and id is the only int. No field is parsed or
         * checked here.
         */
        private String hjzf;
        /**
         * id defaults to 0 when never set.
         */
        private int id;
        private String kl;
        private String klname;
        private String ksh;
        /**
         * logoUrl is kept as a plain String and is not checked or turned into a URL object.
         */
        private String logoUrl;
        private String lqsj;
        private String pc;
        private String pcname;
        private String xm;
        private String yxmc;
        private String zymc;

        public String getHjzf() {
            return hjzf;
        }

        public int getId() {
            return id;
        }

        public String getKl() {
            return kl;
        }

        public String getKlname() {
            return klname;
        }

        public String getKsh() {
            return ksh;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getLqsj() {
            return lqsj;
        }

        public String getPc() {
            return pc;
        }

        public String getPcname() {
            return pcname;
        }

        public String getXm() {
            return xm;
        }

        public String getYxmc() {
            return yxmc;
        }

        public String getZymc() {
            return zymc;
        }

        public void setHjzf(String hjzf) {
            this.hjzf = hjzf;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKl(String kl) {
            this.kl = kl;
        }

        public void setKlname(String klname) {
            this.klname = klname;
        }

        public void setKsh(String ksh) {
            this.ksh = ksh;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setLqsj(String lqsj) {
            this.lqsj = lqsj;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }

        public void setPcname(String pcname) {
            this.pcname = pcname;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public void setYxmc(String yxmc) {
            this.yxmc = yxmc;
        }

        public void setZymc(String zymc) {
            this.zymc = zymc;
        }
    }
}
