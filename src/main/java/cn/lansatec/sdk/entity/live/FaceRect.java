/*
 * Stores a face box as four ints copied straight across from a FaceRect2, with left, top, right
 * and bottom going into x, y, width and height. It adds getters, setters, an emptiness test and a
 * text form.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FaceRect2;

public class FaceRect {
  public int height;
  public int width;
  public int x;
  public int y;

  /**
   * A null source leaves all four values at 0, which isEmpty reports as empty.
   */
  public FaceRect(FaceRect2 faceRect2) {
    if (faceRect2 != null) {
      this.x = faceRect2.left;
      this.y = faceRect2.top;
      this.width = faceRect2.right;
      this.height = faceRect2.bottom;
    }
  }

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  public int getX() {
    return this.x;
  }

  public int getY() {
    return this.y;
  }

  /**
   * Empty when x + width is not above x or y + height is not above y, i.e. width or height is zero
   * or negative; e.g. x=10, width=0 gives 10 >= 10, so empty. The sums use int arithmetic, so
   * x=Integer.MAX_VALUE with width=1 wraps negative and also reads as empty.
   */
  public boolean isEmpty() {
    int left = this.x;
    boolean empty = true;
    boolean widthEmpty;
    if (left >= left + this.width) {
      widthEmpty = true;
    } else {
      widthEmpty = false;
    }
    int top = this.y;
    boolean heightEmpty = empty;
    if (top < top + this.height) {
      heightEmpty = false;
    }
    return widthEmpty | heightEmpty;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("FaceRect{");
    builder.append("x=");
    builder.append(this.x);
    builder.append(", y=");
    builder.append(this.y);
    builder.append(", width=");
    builder.append(this.width);
    builder.append(", height=");
    return builder.append(this.height).append('}').toString();
  }
}
