package app.playback;

public final class ZeroStateCheck implements te.Function0 {
    public final int kind;
    public final TabbedPage owner;

    public ZeroStateCheck(TabbedPage tabbedPage, int kind) {
        this.kind = kind;
        this.owner = tabbedPage;
    }

    // True when the list (kind 0) or the scroll state (otherwise) is at its very start.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                x.r_2 listState = this.owner.listState;
                // Both values must be zero; a nonzero value in either one means the list is not at
                // its start.
                return ((s0.MutableIntState) listState.d.b).m() == 0
                        && ((s0.MutableIntState) listState.d.c).m() == 0;
            }
            default:
                return this.owner.scrollState.a.m() == 0;
        }
    }
}
