// Stand-in for MPAndroidChart's ComponentBase and Description (not served): what every chart part has.
package components;

import android.graphics.Color;

import utils.DensityUtils;

public class ChartComponent {
    public boolean enabled = true;
    public float xOffset = DensityUtils.dpToPx(5f);
    public float yOffset = DensityUtils.dpToPx(5f);
    public float textSize = DensityUtils.dpToPx(10f);
    public int textColor = Color.BLACK;
}
