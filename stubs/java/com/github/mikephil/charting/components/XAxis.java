/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis: where its labels go and how far they are turned.
 */
public class XAxis extends AxisBase {

    /** Side of the plot that carries the labels. */
    public enum XAxisPosition {
        /**
         * The library also has BOTH_SIDED and inside positions.
         */
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position != null ? position : XAxisPosition.TOP;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Label angle in degrees (negative turns counter-clockwise). */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
