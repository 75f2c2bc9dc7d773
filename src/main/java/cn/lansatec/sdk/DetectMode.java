/*
 * Five integer mode constants, numbered one to five.
 */
package cn.lansatec.sdk;

public interface DetectMode {
    int modeOne = 1;

    int modeTwo = 2;

    int modeThree = 3;

    int modeFour = 4;

    int modeFive = 5;
}
