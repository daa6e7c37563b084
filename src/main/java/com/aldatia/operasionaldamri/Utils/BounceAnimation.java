/*
 * Animation interpolator that rises from 0 and swings around 1 in a decaying wave.
 */
package com.aldatia.operasionaldamri.Utils;

import android.view.animation.Interpolator;

public class BounceAnimation implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceAnimation(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    // Damped oscillation: 1 - e^(-x / amplitude) * cos(frequency * x)
    @Override
    public float getInterpolation(float x) {
        double exp = -1 * Math.pow(Math.E,-x/ mAmplitude);
        // With amplitude 1 and frequency 10, x=0 gives 0 and x=1 gives about 1 + 0.368 * 0.839 ≈
        // 1.31, an overshoot.
        return (float)(exp *Math.cos(mFrequency * x) + 1);
    }
}
