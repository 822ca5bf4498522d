/*
 * Holds one fixed table of eleven integer attribute identifiers as a constant.
 */
package app.attrs;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = {16842948, 16842993, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284,
            2130903390, 2130903554, 2130903579, 2130903585};
}
