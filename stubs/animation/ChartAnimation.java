// Stand-in for MPAndroidChart's ChartAnimator (not served): the phases the bar renderer scales by; the chart does not animate.
package animation;

public class ChartAnimation {
    public float phaseY = 1f;
}
