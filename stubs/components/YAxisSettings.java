// Stand-in for MPAndroidChart's YAxis (not served): a left value axis.
package components;

public class YAxisSettings extends AxisSettings {
    public boolean drawTopLabel = true;
}
