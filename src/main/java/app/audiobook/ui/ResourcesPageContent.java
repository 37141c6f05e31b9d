/*
 * Renders one page, given its index, its padding and two sizes. It looks up the tab type at that
 * index and draws either the tab content or the list content through FutureUtils. The first five
 * stored references go to the tab content; entries and the later callbacks and flags go to the
 * list content. Change checks for the four arguments are first folded into the flags, so the page
 * can be skipped when nothing changed. An ordinal above 1 throws IllegalBranch.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import app.ui.layout.InnerPadding;
import app.ui.layout.ScrollStateHolder;
import app.ui.scroll.DragController;
import app.future.FutureUtils;
import app.reader.FloatCompat;
import app.util.IllegalBranch;
import app.video.VideosUiState;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;

public final class ResourcesPageContent implements Function6 {
    /**
     * Indexed by the page argument, so every page passed in must be a valid index into this array.
     */
    public final ResourceTab[] tabTypes;
    public final VideosUiState uiState;
    public final ResourcesViewModel viewModel;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final DragController listState;
    public final List entries;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final Function1 onItemClick;
    public final Function1 onFilterChange;
    public final Function1 onSort;
    public final Function1 onSearch;
    public final DragController scrollState;
    public final boolean showHeader;
    public final Function0 onDismiss;

    public ResourcesPageContent(ResourceTab[] tabTypes, VideosUiState uiState, ResourcesViewModel viewModel,
                                Function0 onBack, Function1 onSelect, DragController listState,
                                List entries, Function0 onRetry, Function0 onRefresh, Function1 onItemClick,
                                Function1 onFilterChange, Function1 onSort, Function1 onSearch,
                                DragController scrollState, boolean showHeader, Function0 onDismiss) {
        this.tabTypes = tabTypes;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.listState = listState;
        this.entries = entries;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onItemClick = onItemClick;
        this.onFilterChange = onFilterChange;
        this.onSort = onSort;
        this.onSearch = onSearch;
        this.scrollState = scrollState;
        this.showHeader = showHeader;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object page, Object padding, Object firstSize,
                               Object secondSize, Object composer, Object changedFlags) {
        int intValue = ((Number) page).intValue();
        InnerPadding innerPadding2 = (InnerPadding) padding;
        float f = ((FloatCompat) firstSize).value;
        float f2 = ((FloatCompat) secondSize).value;
        Composer composer2 = (Composer) composer;
        int intValue2 = ((Number) changedFlags).intValue();
        // The 6 mask covers page's slot in the flags. When it is zero, the composer compares page
        // itself and records 4 if it changed or 2 if not. The next three checks do the same for
        // padding (32/16), the first size (256/128) and the second size (2048/1024).
        int i2 = (intValue2 & 6) == 0
                ? (composer2.changed(intValue) ? 4 : 2) | intValue2
                : intValue2;
        if ((intValue2 & 48) == 0) {
            i2 |= composer2.changed(innerPadding2) ? 32 : 16;
        }
        if ((intValue2 & 384) == 0) {
            i2 |= composer2.changed(f) ? 256 : 128;
        }
        if ((intValue2 & 3072) == 0) {
            i2 |= composer2.changed(f2) ? 2048 : 1024;
        }
        // The body is skipped only when the masked flags equal 9362 and the composer allows
        // skipping. Among other bits, this requires the "same" bits 2, 16, 128 and 1024 for the
        // four arguments.
        if ((i2 & 9363) != 9362 || !composer2.getSkipping()) {
            // The tab's ordinal chooses what to draw: 0 gives tab content, 1 gives list content,
            // and anything else throws.
            int ordinal = tabTypes[intValue].ordinal();
            if (ordinal == 0) {
                composer2.Z(-1592250615);
                FutureUtils.ResourcesTabContent(uiState, viewModel, onBack, onSelect, listState,
                        (ScrollStateHolder) innerPadding2, f, f2, composer2, ((i2 << 12) & 33488896));
                composer2.q(false);
            } else if (ordinal == 1) {
                composer2.Z(-1592236778);
                FutureUtils.ResourcesListContent(entries, onRetry, onRefresh, onItemClick, onFilterChange,
                        onSort, onSearch, scrollState, (ScrollStateHolder) innerPadding2, f, f2, showHeader, onDismiss,
                        composer2, ((i2 << 21) & 2113929216) | ((i2 >> 9) & 14));
                composer2.q(false);
            } else {
                composer2.Z(-1592251741);
                // The group is closed before throwing, so the composer's group nesting stays
                // balanced.
                composer2.q(false);
                throw new IllegalBranch();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
