/*
 * Stand-in for MPAndroidChart v3 (com.github.mikephil.charting), written for this app from its callers.
 */
package com.github.mikephil.charting.components;

/**
 * Legend settings. Kept only; the stand-in chart draws no legend.
 */
public class Legend extends ComponentBase {

    /** Shape drawn beside each legend label. */
    public enum LegendForm {
        /**
         * The library also offers other forms.
         */
        NONE
    }

    /** Ignored: the stand-in draws no legend. */
    public void setForm(LegendForm form) {
    }
}
