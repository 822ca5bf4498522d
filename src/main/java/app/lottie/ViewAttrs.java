/*
 * Holds one fixed table of twelve integer attribute identifiers as a shared constant.
 */
package app.lottie;

public abstract class ViewAttrs {
    public static final int[] VIEW_ATTRS = {2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478,
            2130903479, 2130903480, 2130903481, 2130903482, 2130903483};
}
