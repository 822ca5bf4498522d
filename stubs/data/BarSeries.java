// Stand-in for MPAndroidChart's BarDataSet (not served).
package data;

import java.util.List;

public class BarSeries extends Series {
    public BarSeries(String label, List entries) {
        super(label, entries);
    }
}
