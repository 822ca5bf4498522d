/*
 * A j_2 whose h turns the keyframe list kept in field t into a KeyframeAnimation of type 1; the
 * no-argument form starts from 0.0f.
 */
package spec;

import androidx.lifecycle.j_2;

import animation.BaseAnimation;
import animation.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public final class FloatSpecFactory extends j_2 {
    public FloatSpecFactory() {
        super(0.0f);
    }

    @Override
    public BaseAnimation h() {
        Object keyframes = this.t;
        return new KeyframeAnimation(1, (List) keyframes);
    }

    public FloatSpecFactory(ArrayList list) {
        super(2, list);
    }
}
