/*
 * Immutable width:height ratio whose factory, of, reduces both terms by their greatest common
 * divisor and interns the result in a two-level cache keyed first by x and then by y, so equal
 * reduced ratios share one instance. parse builds through of, and so does the Parcelable CREATOR.
 * matches applies the same reduction to a Size before comparing, and compareTo orders ratios by
 * their float value.
 */
package cn.lansatec.libproject.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    public final int x;

    public final int y;

    /**
     * Euclid's loop leaves the GCD in a; e.g. of(1920, 1080) finds 120 and yields the cached 16:9,
     * the same object later returned for of(1280, 720).
     */
    public static AspectRatio of(int x, int y) {
        int needX = x;
        int needY = y;
        int a = needX, b = needY;
        while (b != 0) {
            int c = a % b;
            a = b;
            b = c;
        }
        x /= a;
        y /= a;
        SparseArrayCompat<AspectRatio> arrayX = cache.get(x);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            arrayX = new SparseArrayCompat<>();
            arrayX.put(y, ratio);
            cache.put(x, arrayX);
            return ratio;
        } else {
            AspectRatio ratio = arrayX.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                arrayX.put(y, ratio);
            }
            return ratio;
        }
    }

    /**
     * Expects "x:y" with integer parts; a missing colon or a non-numeric side becomes
     * IllegalArgumentException, and the result is reduced, so "4:2" gives 2:1.
     */
    public static AspectRatio parse(String s) {
        int position = s.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s);
        }
        try {
            int x = Integer.parseInt(s.substring(0, position));
            int y = Integer.parseInt(s.substring(position + 1));
            return AspectRatio.of(x, y);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
        }
    }

    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Equal components give 0; otherwise the sign comes only from toFloat, so two ratios never
     * compare as 0 unless their x and y match.
     */
    @Override
    public int compareTo(AspectRatio another) {
        if (equals(another)) {
            return 0;
        } else if (this.toFloat() - another.toFloat() > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return o instanceof AspectRatio &&
                x == ((AspectRatio) o).x && y == ((AspectRatio) o).y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    public AspectRatio inverse() {
        return AspectRatio.of(y, x);
    }

    /**
     * Reduces the size by its GCD and compares terms exactly; e.g. 1280x720 reduces to 16:9 and
     * matches only a ratio holding x=16, y=9.
     */
    public boolean matches(Size size) {
        int gcd = size.getWidth();
        int temp = size.getHeight();
        while (temp != 0) {
            int tempGcd = gcd % temp;
            gcd = temp;
            temp = tempGcd;
        }
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return this.x == x && this.y == y;
    }

    public float toFloat() {
        return (float) x / y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
    }

    /**
     * Reads x then y in the order writeToParcel wrote them, and goes through of so the result is
     * reduced and cached.
     */
    public static final Creator<AspectRatio> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
