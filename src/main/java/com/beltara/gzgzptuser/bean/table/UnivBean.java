/*
 * Declares one school entry with its batch, score, codes, order, isObey flag and MajorBean list;
 * kbzy and yxzy are Strings here.
 */
package com.beltara.gzgzptuser.bean.table;

import java.io.Serializable;
import java.util.List;

/**
 * 学校
 */

public class UnivBean implements Serializable{

    private String  batchId;
    private String  batchScore ;
    private String  isObey;
    private String  kbzy;
    private List<MajorBean> majorList;
    private String  univCode;
    private String  univId;
    private String  univName;
    private String  univOrder;
    private String  yxzy;
}
