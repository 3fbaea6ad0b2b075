/*
 * Holds one detected face. setFace sets all values in one call, and eyesDistance and getMidPoint
 * read them back. Only these two values can be read; id, confidence, pose and time are stored but
 * have no getters.
 */
package com.tj.jinzao.model;

import android.graphics.PointF;

/** A face found by the platform face detector. */
public class FaceResult {
    private int id;
    private PointF midEye;
    private float eyeDist;
    private float confidence;
    private float pose;
    private long time;

    /**
     * Stores the caller's PointF reference itself, so later changes to that object show through
     * getMidPoint.
     */
    public void setFace(int id, PointF midEye, float eyeDist, float confidence, float pose, long time) {
        this.id = id;
        this.midEye = midEye;
        this.eyeDist = eyeDist;
        this.confidence = confidence;
        this.pose = pose;
        this.time = time;
    }

    public float eyesDistance() {
        return eyeDist;
    }

    /**
     * Copies into the caller's PointF instead of returning the stored one; setFace must have run
     * with a non-null midEye first, or midEye.x throws.
     */
    public void getMidPoint(PointF pt) {
        pt.set(midEye.x, midEye.y);
    }
}
