// Stand-in for MPAndroidChart's LegendRenderer (not served): the legend entries come from the data sets' labels.
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import components.ChartLegend;
import components.LegendItem;

import data.BarChartData;

import utils.ChartViewport;

public abstract class LegendRendererBase {
    public final ChartViewport viewPort;
    public final ChartLegend legend;
    public final Paint legendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LegendRendererBase(ChartViewport viewPort, ChartLegend legend) {
        this.viewPort = viewPort;
        this.legend = legend;
    }

    /**
     * One label-only entry per data set; MPAndroidChart adds a coloured entry per colour of
     * multi-colour sets.
     */
    public void computeLegend(BarChartData data) {
        LegendItem[] entries = new LegendItem[data.getDataSetCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new LegendItem(data.dataSets.get(i).label);
        }
        legend.entries = entries;
    }

    public abstract void renderLegend(Canvas canvas);
}
