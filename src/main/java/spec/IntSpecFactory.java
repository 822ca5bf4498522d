/*
 * A j_2 whose h chooses the animation class and type code for the keyframes in field t by kind;
 * kind 4 starts from FloatPair(1, 1), and every other kind starts from 100.
 */
package spec;

import androidx.lifecycle.j_2;

import animation.BaseAnimation;
import animation.BillingResult;
import animation.IndexedKeyframeAnimation;
import animation.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

import value.FloatPair;

public final class IntSpecFactory extends j_2 {
    public int kind;

    public IntSpecFactory(int kind) {
        super(kind != 4 ? 100 : new FloatPair(1f, 1f));
        this.kind = kind;
    }

    @Override
    public BaseAnimation h() {
        Object keyframes = this.t;
        // Kind 3 gives IndexedKeyframeAnimation(1, ...), kind 5 gives a BillingResult, and any
        // kind outside 0 to 5 falls to KeyframeAnimation type 4.
        switch (this.kind) {
            case 0: return new KeyframeAnimation(0, (List) keyframes);
            case 1: return new IndexedKeyframeAnimation(0, (List) keyframes);
            case 3: return new IndexedKeyframeAnimation(1, (List) keyframes);
            case 2: return new KeyframeAnimation(2, (List) keyframes);
            case 5: return new BillingResult((List) keyframes);
            case 4: return new KeyframeAnimation(3, (List) keyframes);
            default: return new KeyframeAnimation(4, (List) keyframes);
        }
    }

    public IntSpecFactory(int kind, ArrayList list) {
        super(2, list);
        this.kind = kind;
    }

    public IntSpecFactory(FloatPair value) {
        super(value);
        // Matches the FloatPair start used for kind 4.
        this.kind = 4;
    }
}
