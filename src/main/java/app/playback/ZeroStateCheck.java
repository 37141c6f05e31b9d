package app.playback;

public final class ZeroStateCheck implements kotlin.jvm.functions.Function0 {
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
                androidx.compose.foundation.lazy.LazyListState listState = this.owner.getListState();
                // Both values must be zero; a nonzero value in either one means the list is not at
                // its start.
                return listState.getFirstVisibleItemIndex() == 0
                        && listState.getFirstVisibleItemScrollOffset() == 0;
            }
            default:
                return this.owner.getScrollState().getValue() == 0;
        }
    }
}
