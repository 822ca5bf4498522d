// Stand-in for MPAndroidChart's Legend (not served): one entry per data set.
package components;

public class ChartLegend extends ChartComponent {
    public LegendItem[] entries = new LegendItem[0];
}
