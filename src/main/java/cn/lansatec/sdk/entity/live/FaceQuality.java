/*
 * Holds one set of per-face quality and pose scores as plain floats. They are filled once from a
 * FaceShape and then read or changed through the public fields or their getters and setters. The
 * constructor maps FaceShape's attr01 to attr19 by position into the nineteen named fields, and
 * toString prints them in that same attr order rather than in declaration order. No method checks
 * ranges or relates one field to another, so each value is whatever the source or a setter last
 * stored.
 */
package cn.lansatec.sdk.entity.live;

import cn.lansatec.FaceShape;

/**
 * Mutable and with no synchronization: the fields are public, so any code can bypass the setters
 * and write them directly.
 */
public class FaceQuality {
  /**
   * Fields are declared alphabetically; their source slot comes only from the constructor's
   * mapping, e.g. confidence comes from attr01 and occlusionMouth from attr19.
   */
  public float blackFrameGlassProb;
  public float brightness;
  public float clarity;
  public float confidence;
  public float leftEyeOpening;
  public float mouthOpening;
  public float occlusion;
  public float occlusionFace;
  public float occlusionLeftEye;
  public float occlusionMouth;
  public float occlusionNose;
  public float occlusionRightEye;
  public float pitch;
  public float procedureMask;
  public float rightEyeOpening;
  public float roll;
  public float skinScore;
  public float sunglassProb;
  public float yaw;

  /**
   * A null faceShape is accepted and leaves every field at the float default 0.0, so a quality
   * built from null cannot be told apart from one whose scores were all zero.
   */
  public FaceQuality(FaceShape faceShape) {
    if (faceShape != null) {
      // The assignments follow the attr numbers, not the field names; occlusionNose takes attr16,
      // ahead of the two eye occlusions. A change to the slot layout must be mirrored here and in
      // toString.
      this.confidence = faceShape.attr01;
      this.clarity = faceShape.attr02;
      this.brightness = faceShape.attr03;
      this.yaw = faceShape.attr04;
      this.pitch = faceShape.attr05;
      this.roll = faceShape.attr06;
      this.mouthOpening = faceShape.attr07;
      this.leftEyeOpening = faceShape.attr08;
      this.rightEyeOpening = faceShape.attr09;
      this.blackFrameGlassProb = faceShape.attr10;
      this.sunglassProb = faceShape.attr11;
      this.skinScore = faceShape.attr12;
      this.procedureMask = faceShape.attr13;
      this.occlusion = faceShape.attr14;
      this.occlusionFace = faceShape.attr15;
      this.occlusionNose = faceShape.attr16;
      this.occlusionLeftEye = faceShape.attr17;
      this.occlusionRightEye = faceShape.attr18;
      this.occlusionMouth = faceShape.attr19;
    }
  }

  /**
   * The getters only return the stored field; none copies, clamps or converts it.
   */
  public float getBlackFrameGlassProb() {
    return this.blackFrameGlassProb;
  }

  public float getBrightness() {
    return this.brightness;
  }

  public float getClarity() {
    return this.clarity;
  }

  public float getConfidence() {
    return this.confidence;
  }

  public float getLeftEyeOpening() {
    return this.leftEyeOpening;
  }

  public float getMouthOpening() {
    return this.mouthOpening;
  }

  public float getOcclusion() {
    return this.occlusion;
  }

  public float getOcclusionFace() {
    return this.occlusionFace;
  }

  public float getOcclusionLeftEye() {
    return this.occlusionLeftEye;
  }

  public float getOcclusionMouth() {
    return this.occlusionMouth;
  }

  public float getOcclusionNose() {
    return this.occlusionNose;
  }

  public float getOcclusionRightEye() {
    return this.occlusionRightEye;
  }

  public float getPitch() {
    return this.pitch;
  }

  public float getProcedureMask() {
    return this.procedureMask;
  }

  public float getRightEyeOpening() {
    return this.rightEyeOpening;
  }

  public float getRoll() {
    return this.roll;
  }

  public float getSkinScore() {
    return this.skinScore;
  }

  public float getSunglassProb() {
    return this.sunglassProb;
  }

  public float getYaw() {
    return this.yaw;
  }

  /**
   * Setters store any float, including NaN, infinity or negatives, without validation.
   */
  public void setBlackFrameGlassProb(float blackFrameGlassProb) {
    this.blackFrameGlassProb = blackFrameGlassProb;
  }

  public void setBrightness(float brightness) {
    this.brightness = brightness;
  }

  public void setClarity(float clarity) {
    this.clarity = clarity;
  }

  public void setConfidence(float confidence) {
    this.confidence = confidence;
  }

  public void setLeftEyeOpening(float leftEyeOpening) {
    this.leftEyeOpening = leftEyeOpening;
  }

  public void setMouthOpening(float mouthOpening) {
    this.mouthOpening = mouthOpening;
  }

  public void setOcclusion(float occlusion) {
    this.occlusion = occlusion;
  }

  public void setOcclusionFace(float occlusionFace) {
    this.occlusionFace = occlusionFace;
  }

  public void setOcclusionLeftEye(float occlusionLeftEye) {
    this.occlusionLeftEye = occlusionLeftEye;
  }

  public void setOcclusionMouth(float occlusionMouth) {
    this.occlusionMouth = occlusionMouth;
  }

  public void setOcclusionNose(float occlusionNose) {
    this.occlusionNose = occlusionNose;
  }

  public void setOcclusionRightEye(float occlusionRightEye) {
    this.occlusionRightEye = occlusionRightEye;
  }

  public void setPitch(float pitch) {
    this.pitch = pitch;
  }

  public void setProcedureMask(float procedureMask) {
    this.procedureMask = procedureMask;
  }

  public void setRightEyeOpening(float rightEyeOpening) {
    this.rightEyeOpening = rightEyeOpening;
  }

  public void setRoll(float roll) {
    this.roll = roll;
  }

  public void setSkinScore(float skinScore) {
    this.skinScore = skinScore;
  }

  public void setSunglassProb(float sunglassProb) {
    this.sunglassProb = sunglassProb;
  }

  public void setYaw(float yaw) {
    this.yaw = yaw;
  }

  /**
   * Builds one line in attr order, from confidence through occlusionMouth, e.g.
   * FaceQuality{confidence=0.9, clarity=..., occlusionMouth=0.0}. The floats go through
   * StringBuilder.append, so NaN prints as NaN.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("FaceQuality{");
    builder.append("confidence=");
    builder.append(this.confidence);
    builder.append(", clarity=");
    builder.append(this.clarity);
    builder.append(", brightness=");
    builder.append(this.brightness);
    builder.append(", yaw=");
    builder.append(this.yaw);
    builder.append(", pitch=");
    builder.append(this.pitch);
    builder.append(", roll=");
    builder.append(this.roll);
    builder.append(", mouthOpening=");
    builder.append(this.mouthOpening);
    builder.append(", leftEyeOpening=");
    builder.append(this.leftEyeOpening);
    builder.append(", rightEyeOpening=");
    builder.append(this.rightEyeOpening);
    builder.append(", blackFrameGlassProb=");
    builder.append(this.blackFrameGlassProb);
    builder.append(", sunglassProb=");
    builder.append(this.sunglassProb);
    builder.append(", skinScore=");
    builder.append(this.skinScore);
    builder.append(", procedureMask=");
    builder.append(this.procedureMask);
    builder.append(", occlusion=");
    builder.append(this.occlusion);
    builder.append(", occlusionFace=");
    builder.append(this.occlusionFace);
    builder.append(", occlusionNose=");
    builder.append(this.occlusionNose);
    builder.append(", occlusionLeftEye=");
    builder.append(this.occlusionLeftEye);
    builder.append(", occlusionRightEye=");
    builder.append(this.occlusionRightEye);
    builder.append(", occlusionMouth=");
    builder.append(this.occlusionMouth);
    builder.append('}');
    return builder.toString();
  }
}
