/*
 * Single-method contract producing a BaseAnimation from h; SpecRegistry keeps one.
 */
package spec;

import animation.BaseAnimation;

public interface SpecProvider {
    BaseAnimation h();
}
