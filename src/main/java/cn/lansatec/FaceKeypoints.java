package cn.lansatec;

import java.io.Serializable;

public class FaceKeypoints implements Serializable {
    /** 68个关键点个数 */
    public static final int POINT_COUNT = 68;
    /**
     * Starts at 0, which the state convention reads as normal, even before any detection has
     * filled it in.
     */
    public int state;
    public float score;
    /**
     * Starts as null; nothing here ties its length to POINT_COUNT.
     */
    public FacePoint[] points;

    /**
     * 获取关键点置信分
     * @return  float - 关键点置信分
     */
    public float getScore() {
        return score;
    }

    /**
     * 设置关键点置信分
     * @param score 关键点置信分
     */
    public void setScore(float score) {
        this.score = score;
    }

    /**
     * 设置关键点状态，0 正常，非0 异常
     * @param state 关键点状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置关键点
     * @param points 关键点
     */
    public void setPoints(FacePoint[] points) {
        // Keeps the caller's array as is, with no check that it holds POINT_COUNT points.
        this.points = points;
    }

    /**
     * 获取关键点状态，0 正常，非0 异常
     * @return State - 关键点状态，0 正常，非0 异常
     */
    public int getState() {
        return state;
    }

    /**
     * 获取关键点坐标基准在左上角,以像素为单位.
     * @return  points 坐标的数组.
     */
    public FacePoint[] getPoints() {
        return points;
    }
}
