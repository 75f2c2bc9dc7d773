package cn.lansatec.sdk.entity;

/**
 * Base of the frames handed to the SDK. Frames order by timestamp, so a queue of them hands out
 * the oldest first.
 */
public class CwFrame implements Comparable<CwFrame> {
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(CwFrame other) {
        // Long.compare rather than subtraction, so timestamps far apart can't overflow into the
        // wrong sign.
        return Long.compare(timestamp, other.timestamp);
    }
}
