/*
 * Builds one shared set of color-appearance viewing parameters at class initialization, from the
 * reference white, cone matrix and adapting luminance that AdHelper supplies. The static block
 * maps the white point through the matrix into per-channel white responses. From those it derives
 * the adaptation degree, the per-channel factors, the luminance adaptation and the induction
 * values, then hands them all to the constructor as DEFAULT. Instances are plain holders whose
 * fields are all final and set only by the constructor.
 */
package app.core3;

import v4.AdHelper;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float luminanceRatio;
    public final float achromaticWhite;
    public final float backgroundInduction;
    public final float chromaticInduction;
    public final float surroundFactor;
    public final float surroundStrength;
    public final float[] adaptationFactors;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float lightnessExponent;

    // Default conditions derived from the reference white and the adapting luminance.
    static {
        float[] whitePoint = AdHelper.REFERENCE_WHITE;
        // Here the adapting luminance is scaled by a fixed factor and divided by 100. The
        // luminance ratio further down calls AdHelper.adaptingLuminance() again and uses it
        // unscaled.
        float adaptingLuminance = (float) ((AdHelper.adaptingLuminance() * 63.66197723675813d) / 100.0d);
        float[][] matrix = AdHelper.CONE_MATRIX;
        // Each white response is one row of the cone matrix dotted with the white point. Every
        // later per-channel step divides or scales by these three values.
        float rW = matrix[0][0] * whitePoint[0] + matrix[0][1] * whitePoint[1] + matrix[0][2] * whitePoint[2];
        float gW = matrix[1][0] * whitePoint[0] + matrix[1][1] * whitePoint[1] + matrix[1][2] * whitePoint[2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        float surroundOffset;
        float surroundBase;
        // The operands here are constants, so the first pair applies and surround comes to about
        // 0.100000046 + 0.59 ≈ 0.69.
        if (1.0f >= 0.9d) {
            surroundOffset = 0.100000046f;
            surroundBase = 0.59f;
        } else {
            surroundOffset = 0.12999998f;
            surroundBase = 0.525f;
        }
        float surround = surroundOffset + surroundBase;
        // The degree rises toward 1 as luminance grows. At luminance 0 it is 1 −
        // exp(−42/92)·0.2778 ≈ 1 − 0.6335·0.2778 ≈ 0.824.
        float degree = (1.0f - ((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f;
        // Clamping keeps the degree inside [0, 1], so each factor stays a blend between 100/white
        // and 1.
        if (degree > 1.0d) {
            degree = 1.0f;
        } else if (degree < 0.0d) {
            degree = 0.0f;
        }
        // With degree 1 a channel's factor is exactly 100/white. With degree 0 it is 1, meaning no
        // adaptation.
        float[] factors = {100.0f / rW * degree + 1.0f - degree, 100.0f / gW * degree + 1.0f - degree, 100.0f / bW * degree + 1.0f - degree};
        // At luminance 0, k is 1 and so is k4, which makes fl come out as 0·… + 1·0 = 0.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0f - k4;
        float fl = 0.1f * oneMinusK4 * oneMinusK4 * ((float) Math.cbrt(adaptingLuminance * 5.0d)) + k4 * adaptingLuminance;
        // This ratio feeds the lightness exponent, sqrt(ratio) + 1.48, and the induction value,
        // 0.725 / ratio^0.2.
        float ratio = AdHelper.adaptingLuminance() / whitePoint[1];
        double ratioDouble = ratio;
        float exponent = ((float) Math.sqrt(ratioDouble)) + 1.48f;
        float induction = 0.725f / ((float) Math.pow(ratioDouble, 0.2d));
        float[] rgbA = new float[3];
        // Each adapted response is factor · fl · white / 100 raised to 0.42. These three responses
        // feed the achromatic white below.
        rgbA[0] = (float) Math.pow(factors[0] * fl * rW / 100.0d, 0.42d);
        rgbA[1] = (float) Math.pow(factors[1] * fl * gW / 100.0d, 0.42d);
        float bA = (float) Math.pow(factors[2] * fl * bW / 100.0d, 0.42d);
        rgbA[2] = bA;
        float rA = rgbA[0];
        float gA = rgbA[1];
        // Achromatic white is (2·r′ + g′ + 0.05·b′) · induction, where each x′ = 400x / (x +
        // 27.13). Background and chromatic induction both receive the same value, surround
        // strength is 1, and the root is fl^0.25.
        DEFAULT = new ViewingConditions(ratio,
                (400.0f * bA / (bA + 27.13f) * 0.05f
                + (rA * 400.0f / (rA + 27.13f) * 2.0f + gA * 400.0f / (gA + 27.13f))) * induction, induction, induction, surround, 1.0f,
                factors, fl, (float) Math.pow(fl, 0.25d), exponent);
    }

    /**
     * Stores each argument unchanged. The factor array is kept by reference, so later writes to
     * the caller's array show through.
     */
    public ViewingConditions(float luminanceRatio, float achromaticWhite, float backgroundInduction, float chromaticInduction, float surroundFactor, float surroundStrength, float[] adaptationFactors, float luminanceAdaptation, float luminanceAdaptationRoot, float lightnessExponent) {
        this.luminanceRatio = luminanceRatio;
        this.achromaticWhite = achromaticWhite;
        this.backgroundInduction = backgroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.surroundStrength = surroundStrength;
        this.adaptationFactors = adaptationFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.lightnessExponent = lightnessExponent;
    }
}
