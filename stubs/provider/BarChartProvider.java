// Stand-in for MPAndroidChart's BarDataProvider (not served): what the bar renderer reads from its chart.
package provider;

import data.BarChartData;

public interface BarChartProvider {
    BarChartData getData();

    BarChartData getBarData();

    int getMaxVisibleCount();
}
