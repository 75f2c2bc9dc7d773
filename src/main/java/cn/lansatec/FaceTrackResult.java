/*
 * Bundles one tracking result into a serializable record. It holds the frame's image bytes and
 * size, a face box as x, y, width and height, and scores for confidence, quality, sharpness,
 * liveness and an overall score. It also holds key points, a FaceShape of landmarks, and ints for
 * status, tracking state, error code, model version, face and detect counts. Every field is
 * public, and all except name have a setter and a getter that copy the value or reference in or
 * out without checks.
 */
package cn.lansatec;

import java.io.Serializable;

public class FaceTrackResult implements Serializable {
	public static final int BUFFER_SIZE = 680;
	public static final int CHANNEL_COUNT = 3;

	/**
	 * setImageData and getImageData pass the array reference itself, so the caller and the record
	 * share one buffer and a later write by either is seen by both.
	 */
	public byte[] imageData;
	/**
	 * name has no getter or setter and is reached only through the field.
	 */
	public String name;
	public int faceCount;
	public int frameWidth;
	public int frameHeight;
	public long timestamp;
	public float confidence;
	public float quality;
	public float sharpness;
	public float liveness;
	public int status;
	public FacePoint[] keyPoints;
	/**
	 * The box is kept as four separate ints rather than a FaceRect2, so each coordinate is set on
	 * its own, and nothing checks it against frameWidth or frameHeight.
	 */
	public int rectX;
	public int rectY;
	public int rectW;
	public int rectH;
	public int trackState;
	public int errorCode;
	public int modelVersion;
	public int detectCount;
	public int frameNo;//帧号
	public float score;
	/**
	 * landmarks is typed FaceShape, the nineteen-attribute holder, while point coordinates are
	 * kept in keyPoints.
	 */
	public FaceShape landmarks;

    public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setFrameNo(int frameNo) {
		this.frameNo = frameNo;
	}

    public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

    public void setLandmarks(FaceShape landmarks) {
		this.landmarks = landmarks;
	}

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setKeyPoints(FacePoint[] keyPoints) {
        this.keyPoints = keyPoints;
    }

    public int getFrameNo() {
		return frameNo;
	}

    public void setLiveness(float liveness) {
		this.liveness = liveness;
	}

    public void setRectX(int rectX) {
		this.rectX = rectX;
	}



    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setDetectCount(int detectCount) {
        this.detectCount = detectCount;
    }

    public byte[] getImageData() {
		return imageData;
	}

	public int getRectX() {
		return rectX;
	}

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getDetectCount() {
		return detectCount;
	}

    public void setQuality(float quality) {
		this.quality = quality;
	}

    public void setStatus(int status) {
		this.status = status;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

    public void setModelVersion(int modelVersion) {
        this.modelVersion = modelVersion;
    }

    public float getLiveness() {
		return liveness;
	}

    public void setTrackState(int trackState) {
        this.trackState = trackState;
    }

    public void setRectH(int rectH) {
        this.rectH = rectH;
    }

    public FacePoint[] getKeyPoints() {
        return keyPoints;
    }

    public int getStatus() {
		return status;
	}

	public void setRectY(int rectY) {
		this.rectY = rectY;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setRectW(int rectW) {
		this.rectW = rectW;
	}

	public FaceShape getLandmarks() {
		return landmarks;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getModelVersion() {
        return modelVersion;
	}

	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}

	public int getTrackState() {
        return trackState;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

    public int getRectH() {
		return rectH;
	}

    public int getRectY() {
		return rectY;
	}

    public int getRectW() {
		return rectW;
	}

    public float getSharpness() {
		return sharpness;
	}

    public int getErrorCode() {
		return errorCode;
	}

    public long getTimestamp() {
		return timestamp;
	}

    public int getFaceCount() {
		return faceCount;
	}

    public float getQuality() {
		return quality;
	}


    public int getFrameHeight() {
		return frameHeight;
	}
}
