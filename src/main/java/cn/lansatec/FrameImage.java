/*
 * Describes one image frame as pixel bytes plus their width, height, stride and bit depth. It also
 * carries format, rotation and mirror descriptors, and bookkeeping values: timestamp, index,
 * sequence, color space, flags and scale. Each field is public and has a setter and getter that
 * store or return it as given, with no checks and no derived values.
 */
package cn.lansatec;

import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;

import java.io.Serializable;

/** 图像数据结构 */
public class FrameImage implements Serializable {
    /**
     * data is held by reference: setData and getData share the caller's array rather than copying
     * it, so later writes to that array change this frame too.
     */
    public byte[] data;
    public int width;
    public int height;
    /**
     * stride, width and bitDepth are set independently; nothing here computes one from another or
     * checks that data holds height rows of stride bytes.
     */
    public int stride;
    public int bitDepth;
    /**
     * format starts as value 0, which CwImageFormat names CW_IMG_GRAY8, so a frame whose format is
     * never set reports grayscale.
     */
    public CwImageFormat format = new CwImageFormat(0);
    public long timestamp;
    /**
     * angle and mirror likewise start as descriptors built from 0 rather than null, so their
     * getters return null only if a caller has set null.
     */
    public CwImageAngle angle = new CwImageAngle(0);
    public CwImageMirror mirror = new CwImageMirror(0);
    public int index;
    public int sequence;
    public int colorSpace;
    public int flags;
    public float scale;

    /** 获取人脸宽度与原图宽度的比值 */
    public float getScale() {
        return scale;
    }

    /** 设置人脸宽度与原图宽度的比值 */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** 设置色彩空间 */
    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }

    /** 设置时间戳 */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** 设置图像旋转角度 */
    public void setAngle(CwImageAngle angle) {
        this.angle = angle;
    }

    /** 设置图像格式 */
    public void setFormat(CwImageFormat format) {
        this.format = format;
    }

    /** 设置图像镜射设置 */
    public void setMirror(CwImageMirror mirror) {
        this.mirror = mirror;
    }

    /** 设置图像数据 */
    public void setData(byte[] data) {
        this.data = data;
    }

    /** 获取图像偏转的角度 */
    public CwImageAngle getAngle() {
        return angle;
    }

    /** 设置图像帧序号 */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** 获取色彩空间 */
    public int getColorSpace() {
        return colorSpace;
    }

    /** 设置图像宽度 */
    public void setWidth(int width) {
        this.width = width;
    }

    /** 获取图像帧序号 */
    public int getSequence() {
        return sequence;
    }

    /**
     *
     * @param flags  图像标志
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     *
     * @param stride 图像宽度,以字节为单位.
     */
    public void setStride(int stride) {
        this.stride = stride;
    }

    /** 获取图像数据 */
    public byte[] getData() {
        return data;
    }

    /** 获取图像宽度 */
    public int getWidth() {
        return width;
    }

    /**
     * 设置图像索引值
     * @param index 图像索引值
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取图像格式
     */
    public CwImageFormat getFormat() {
        return format;
    }

    /**
     *  设置单个像素所占用的位数
     * @param bitDepth 单个像素所占用的位数
     */
    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    /** 获取图像的标志，保留 */
    public int getFlags() {
        return flags;
    }

    /**
     * 设置图像高度.
     * @param height   图像高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /** 图像宽度,以字节为单位. */
    public int getStride() {
        return stride;
    }

    /** 获取图像 镜射设置 */
    public CwImageMirror getMirror() {
        return mirror;
    }

    /**
     * 获取图片的索引值
     */
    public int getIndex() {
        return index;
    }

    /** 获取单个像素所占用的位数 */
    public int getBitDepth() {
        return bitDepth;
    }

    /**
     * 获取时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取图像高度.
     */
    public int getHeight() {
        return height;
    }
}
