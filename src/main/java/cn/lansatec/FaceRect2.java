/*
 * Holds a face box as four int edges, each reachable directly as a field or through its getter and
 * setter.
 */
package cn.lansatec;

import java.io.Serializable;

public class FaceRect2 implements Serializable {
    /**
     * All edges start at zero, and no setter checks that left stays at most right or top at most
     * bottom.
     */
    public int top;
    public int left;
    public int right;
    public int bottom;

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
