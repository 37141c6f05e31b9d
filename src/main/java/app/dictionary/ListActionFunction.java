/*
 * Captures a list, a list state, and select and dismiss callbacks, then passes them with the
 * composer to android.support.v4.media.session.b_2.j on each invoke. The flags argument is
 * computed anew each time rather than taken from the incoming $changed.
 */
package app.dictionary;

public final class ListActionFunction implements te.e_2 {
    public final int $kind;
    public final java.util.List $items;
    public final te.a_2 $onDismiss;
    public final e1.q_2 $listState;
    public final te.c_2 $onSelect;

    public ListActionFunction(java.util.List list, e1.q_2 p2, te.c_2 p3, te.a_2 p4, int p5, int p6) {

        this.$kind = p6;
        this.$items = list;
        this.$listState = p2;
        this.$onSelect = p3;
        this.$onDismiss = p4;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {

        int changedInt;
        // Either value of $kind leads to the same call with flags from s0.d_2.b0(49), and the
        // composer is cast to s0.o_2 in both branches.
        if ($kind != 0) {
            changedInt = s0.d_2.b0(49);
            android.support.v4.media.session.b_2.j(this.$items, this.$listState, this.$onSelect, this.$onDismiss, (s0.o_2) $composer, changedInt);
        }
        else
        {
            changedInt = s0.d_2.b0(49);
            android.support.v4.media.session.b_2.j(this.$items, this.$listState, this.$onSelect, this.$onDismiss, (s0.o_2) $composer, changedInt);
        }

        // The same ge.p_2.a instance is returned on every call.
        return ge.p_2.a;
    }
}
