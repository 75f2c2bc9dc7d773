/*
 * Carries nineteen float attribute scores, attr01 through attr19, as one serializable value.
 * FaceTrackResult reuses this type for its landmarks field. Each field is public and also has a
 * plain getter and setter that read or write it with no checks, so both ways of access see the
 * same value. Nothing ties one attribute to another or limits its range, and the accessors appear
 * in no particular numeric order.
 */
package cn.lansatec;

import java.io.Serializable;

/**
 *  人脸属性识别返回的结果
 **/
public class FaceShape implements Serializable {
    /**
     * Every attribute defaults to 0.0f until a setter or a direct assignment fills it, so an unset
     * attribute reads the same as a real score of zero.
     */
    public float attr01, attr02, attr03, attr04, attr05, attr06, attr07, attr08, attr09, attr10, attr11, attr12, attr13;
    /**
     * The last six attributes are declared on a second line but behave exactly like the first
     * thirteen. Nothing iterates over the fields, so a twentieth attribute would need its own
     * field, getter and setter.
     */
    public float attr14, attr15, attr16, attr17, attr18, attr19;

    public float getAttr10() {
        return attr10;
    }

    public void setAttr10(float attr10) {
        this.attr10 = attr10;
    }

    public float getAttr03() {
        return attr03;
    }

    public void setAttr03(float attr03) {
        this.attr03 = attr03;
    }

    public float getAttr02() {
        return attr02;
    }

    public void setAttr02(float attr02) {
        this.attr02 = attr02;
    }

    public float getAttr01() {
        return attr01;
    }

    public void setAttr01(float attr01) {
        this.attr01 = attr01;
    }

    public float getAttr08() {
        return attr08;
    }

    public void setAttr08(float attr08) {
        this.attr08 = attr08;
    }

    public float getAttr07() {
        return attr07;
    }

    public void setAttr07(float attr07) {
        this.attr07 = attr07;
    }

    public float getAttr14() {
        return attr14;
    }

    public void setAttr14(float attr14) {
        this.attr14 = attr14;
    }

    public float getAttr15() {
        return attr15;
    }

    public void setAttr15(float attr15) {
        this.attr15 = attr15;
    }

    public float getAttr17() {
        return attr17;
    }

    public void setAttr17(float attr17) {
        this.attr17 = attr17;
    }

    public float getAttr19() {
        return attr19;
    }

    public void setAttr19(float attr19) {
        this.attr19 = attr19;
    }

    public float getAttr16() {
        return attr16;
    }

    public void setAttr16(float attr16) {
        this.attr16 = attr16;
    }

    public float getAttr18() {
        return attr18;
    }

    public void setAttr18(float attr18) {
        this.attr18 = attr18;
    }

    public float getAttr05() {
        return attr05;
    }

    public void setAttr05(float attr05) {
        this.attr05 = attr05;
    }

    public float getAttr13() {
        return attr13;
    }

    public void setAttr13(float attr13) {
        this.attr13 = attr13;
    }

    public float getAttr09() {
        return attr09;
    }

    public void setAttr09(float attr09) {
        this.attr09 = attr09;
    }

    public float getAttr06() {
        return attr06;
    }

    public void setAttr06(float attr06) {
        this.attr06 = attr06;
    }

    public float getAttr12() {
        return attr12;
    }

    public void setAttr12(float attr12) {
        this.attr12 = attr12;
    }

    public float getAttr11() {
        return attr11;
    }

    public void setAttr11(float attr11) {
        this.attr11 = attr11;
    }

    public float getAttr04() {
        return attr04;
    }

    public void setAttr04(float attr04) {
        this.attr04 = attr04;
    }
}
