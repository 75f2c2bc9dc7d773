/*
 * Pairs a subjectName with a subjectOther String, both stored and returned exactly as set, with no
 * checks.
 */
package com.beltara.gzgzptuser.bean;

public class ReportCardModel {

    private String subjectName;
    private String subjectOther;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectOther() {
        return subjectOther;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectOther(String subjectOther) {
        this.subjectOther = subjectOther;
    }
}
