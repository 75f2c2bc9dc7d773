/*
 * Twelve string figures with getters only. Nothing here sets them, so every getter returns null
 * until the fields are filled from outside, for example by a reflective JSON mapper.
 */
package com.beltara.gzgzptuser.bean;

/** The twelve figures of a college's history, as shown by CollegeHistoryInforView. */
public class CollegesInfoList {
    /**
     * The figures are told apart only by their number, data1 to data12, so that number is what
     * ties each one to its place in the view.
     */
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;
    private String data7;
    private String data8;
    private String data9;
    private String data10;
    private String data11;
    private String data12;

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public String getData4() {
        return data4;
    }

    public String getData5() {
        return data5;
    }

    public String getData6() {
        return data6;
    }

    public String getData7() {
        return data7;
    }

    public String getData8() {
        return data8;
    }

    public String getData9() {
        return data9;
    }

    public String getData10() {
        return data10;
    }

    public String getData11() {
        return data11;
    }

    public String getData12() {
        return data12;
    }
}
