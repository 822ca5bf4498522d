// Stand-in for MPAndroidChart's XAxis (not served): labels are always drawn below the content.
package components;

public class XAxisSettings extends AxisSettings {
    /** 2 = bottom, the only position drawn. */
    public int position = 2;
    public int labelWidth;
    public int labelHeight;
}
