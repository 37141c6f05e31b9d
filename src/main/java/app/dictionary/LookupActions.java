/*
 * A no-argument callback whose $kind picks one LookupViewModel action: 0 clears recent searches,
 * and any other value refreshes the word of the day.
 */
package app.dictionary;

import com.welririo.language.journey.android.ui.lookup.LookupViewModel;

public final class LookupActions implements te.a_2 {
    public final int $kind;
    public final LookupViewModel $viewModel;

    public LookupActions(LookupViewModel lookupViewModel, int p2) {

        super();
        this.$kind = p2;
        this.$viewModel = lookupViewModel;
    }

    @Override
    public final Object invoke() {

        switch ($kind) {
            case 0: {
                this.$viewModel.clearRecentSearches();
                break;
            }
            default: {
                // Passes true for every kind other than 0, so kind 1 and kind 5 both land here.
                this.$viewModel.refreshWordOfDay(true);
                break;
            }
        }
        // Both branches end at the same shared ge.p_2.a return value.
        return ge.p_2.a;
    }
}
