// Stand-in for MPAndroidChart's LegendEntry (not served).
package components;

public class LegendItem {
    public final String label;

    public LegendItem(String label) {
        this.label = label;
    }
}
