/*
 * Flattens a FacePoint array into parallel x and y float arrays with a count and a score, and can
 * render them as one comma-separated string. FaceInfo and FaceLivingImg both build it.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FacePoint;

import java.util.Locale;

/**
 * 人脸关键点信息
 *
 */
public class FaceKeyPoint {
    //关键点个数
    public final int count;
    //得分
    public final float score;
    //关键点 x 数组
    public float[] xs;
    //关键点 y 数组
    public float[] ys;


    /**
     * The arrays stay null when points is null or keyPointNum is 0 or less. Otherwise they take
     * points.length entries, which may differ from count. A null element in points throws
     * NullPointerException.
     */
    public FaceKeyPoint(FacePoint[] points, int keyPointNum, float score) {

        this.count = keyPointNum;
        this.score = score;
        if (null != points && keyPointNum > 0){
            //关键点x、y坐标
            xs  = new float[points.length];
            ys  = new float[points.length];
            for (int i = 0; i < points.length; i++) {
                xs[i] = points[i].x;
                ys[i] = points[i].y;
            }
        }
    }


    /**
     * 获取关键点个数
     * @return 关键点个数
     */
    public int getCount() {
        return count;
    }


    /**
     * 返回关键点信息，依次为逗号分隔的全部 x 坐标、全部 y 坐标，最后为得分
     * @return 关键点信息
     */
    public String getKeyPointStr() {
        // No arrays built means an empty string.
        if (null == xs || null == ys){
            return "";
        }
        StringBuilder xBuilder = new StringBuilder();
        StringBuilder yBuilder = new StringBuilder();
        for (int i = 0; i < xs.length; i++) {
            xBuilder.append(xs[i]);
            xBuilder.append(",");
            yBuilder.append(ys[i]);
            yBuilder.append(",");
        }

        // Every coordinate is followed by a comma, giving all x values, then all y values, then
        // the score with six decimals. Points (1,2) and (3,4) with score 0.5 give
        // 1.0,3.0,2.0,4.0,0.500000.
        return String.format(Locale.CHINA, "%s%s%f", xBuilder.toString(), yBuilder.toString(), score);
    }


    /**
     * 获取得分
     * @return 得分
     */
    public float getScore() {
        return score;
    }


    /**
     * 获取关键点 x 数组
     * @return 关键点 x 数组
     */
    public float[] getX() {
        return xs;
    }


    /**
     * 获取关键点 y 数组
     * @return 关键点 y 数组
     */
    public float[] getY() {
        return ys;
    }

    @Override
    public String toString() {
        return "FaceKeyPoint{" +
                "count=" + count +
                ", score=" + score +
                ", faceKeyPtXs=" + (xs != null ? xs.length : "空") +
                ", faceKeyPtYs=" + (ys != null ? ys.length : "空") +
                '}';
    }
}
