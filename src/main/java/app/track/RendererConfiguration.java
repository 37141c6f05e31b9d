/*
 * Holds per-slot a1_2 configs and q_2 selections of equal length, with a layout and a tag, and
 * compares two instances one slot at a time.
 */
package app.track;

import app.media.internal.a_2;
import app.media.internal.f0_2;

import g5.a1_2;

import app.track.q_2;
import app.track.r_2;

import z4.k1_2;

public final class RendererConfiguration {

    public final a1_2[] rendererConfigs;
    public final q_2[] selections;
    public final k1_2 layout;
    public final Object tag;

    public final int length;

    public RendererConfiguration(a1_2[] config, q_2[] sel, k1_2 l, r_2 t) {
        a_2.d(config.length == sel.length); // same length
        rendererConfigs = config;
        selections = sel.clone(); // copy
        layout = l;
        tag = t;
        length = config.length;
    }


   
    /**
     * True only when other is non-null and both the config and the selection at index match under
     * f0_2.a; an index at or past either instance's length throws.
     */
    public final boolean isEquivalentAt(RendererConfiguration other, int index) {
        if (other == null) {
            return false;
        }
        return f0_2.a(rendererConfigs[index], other.rendererConfigs[index])
                && f0_2.a(selections[index], other.selections[index]);
    }

   
    /**
     * True when the slot at index holds a non-null config; index must be below length.
     */
    public final boolean hasConfigAt(int index) {
        return rendererConfigs[index] != null;
    }

}
