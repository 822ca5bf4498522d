/*
 * Holds two static final int arrays: extraAttrs with one entry and themeAttrs with five.
 */
package app.ui;

public abstract class ThemeAttrs {
    public static final int[] extraAttrs = new int[]{2130903301};
    public static final int[] themeAttrs = new int[]{
            16842904,
            2130903135,
            2130903451,
            2130903555,
            2130903576
    };
}
