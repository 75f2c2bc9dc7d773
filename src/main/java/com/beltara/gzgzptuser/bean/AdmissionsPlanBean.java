/*
 * Carries three strings that are set together by the single constructor and can each be replaced
 * later through its own setter.
 */
package com.beltara.gzgzptuser.bean;

public class AdmissionsPlanBean {
    private String name;
    private String headerName;
    private String academyCode;

    /**
     * The only constructor, so every instance needs all three values up front. Null arguments are
     * stored as given.
     */
    public AdmissionsPlanBean(String name, String headerName, String academyCode) {
        this.name = name;
        this.headerName = headerName;
        this.academyCode = academyCode;
    }

    public String getAcademyCode() {
        return academyCode;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getName() {
        return name;
    }

    public void setAcademyCode(String academyCode) {
        this.academyCode = academyCode;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
