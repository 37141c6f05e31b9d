/*
 * Captures a list, a select callback and a list state, and on invoke passes them with the composer
 * to android.support.v4.media.session.b_2.i. The incoming $changed argument is not read, and the
 * flags come from s0.d_2.b0(385).
 */
package app.dictionary;

public final class LookupListRunner implements te.e_2 {
    public final int $kind;
    public final java.util.List $items;
    public final te.c_2 $onSelect;
    public final e1.q_2 $listState;

    public LookupListRunner(java.util.List list, te.c_2 p2, e1.q_2 p3, int $changed, int $kind) {

        super();
        this.$kind = $kind;
        this.$items = list;
        this.$onSelect = p2;
        this.$listState = p3;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {

        int changedFlags;
        // Either value of $kind gives the same call, so runners built with kind 0 or kind 1 behave
        // alike.
        if ($kind != 0) {
            changedFlags = s0.d_2.b0(385);
            android.support.v4.media.session.b_2.i(this.$items, this.$onSelect, this.$listState, (s0.o_2) $composer, changedFlags);
        }
        else
        {
            changedFlags = s0.d_2.b0(385);
            android.support.v4.media.session.b_2.i(this.$items, this.$onSelect, this.$listState, (s0.o_2) $composer, changedFlags);
        }

        // Returns the shared ge.p_2.a whichever branch ran.
        return ge.p_2.a;
    }
}
