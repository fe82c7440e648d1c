/*
 * Fills, once at class load, a 101-entry curve table and the constants of a viscous-fluid easing
 * curve. viscousFluid depends on that static block having set viscousScale and viscousNormalize
 * first.
 */
package com.tencent.k12.common.utils;

public final class AnimateUtils
{

    private static float bezierX1 = 0.4F;
    private static final int SPLINE_SAMPLES = 100;
    private static float bezierX2 = 1.0F - bezierX1;
    private static final float[] splineTable = new float[101];
    private static float viscousScale;
    private static float viscousNormalize;

    static
    {
        float start = 0.0F;
        float end = 1.0F;
        int i = 0;
        for (;;)
        {
            if (i > SPLINE_SAMPLES)
            {
                splineTable[SPLINE_SAMPLES] = 1.0F;
                viscousScale = 8.0F;
                viscousNormalize = 1.0F;
                // viscousNormalize is set to 1 first so this call returns the raw value; its
                // reciprocal then scales every later result, making viscousFluid(1.0) return 1.
                viscousNormalize = (1.0F / viscousFluid(1.0F));
                break;
            }
            float x = i / 100.0F;
            for (;;)
            {
                // Bisects the curve parameter until the curve's X is within 1e-5 of the sample
                // position i / 100.
                float guess = start + (end - start) / 2.0F;
                float compX_guess = 1.0F - guess;
                float Xguess = 3.0F * guess * compX_guess;
                float coef2 = guess * guess * guess;
                float X = Xguess * (compX_guess * bezierX1 + bezierX2 * guess) + coef2;

                if (Math.abs(X - x) < 1.0E-05D)
                {
                    float compY_guess = 1.0F - guess;
                    coef2 = 3.0F * guess * compY_guess;
                    float Y = coef2 + guess * guess * guess;
                    splineTable[i] = Y;

                    // Only end is reset; start keeps the last guess, because the next sample's x
                    // is larger and lies beyond it.
                    end = 1.0F;

                    ++i;
                    break;
                }

                if (X > x)
                {
                    end = guess;
                    continue;
                }
                start = guess;
            }
        }
    }

    public static float viscousFluid(float x)
    {
        float amount = x * viscousScale;
        if (amount < 1.0F)
        {
            amount -= (1.0F - (float)Math.exp(-amount));
        } else
        {
            // The parameter x is reused as a temporary; this branch starts at 0.36787945 and rises
            // toward 0.36787945 + 0.63212055 = 1 as amount grows.
            x = 0.36787945F;
            amount = x + 0.63212055F * (1.0F - (float)Math.exp(1.0F - amount));
        }
        return amount * viscousNormalize;
    }

    private AnimateUtils()
    {
    }
}
