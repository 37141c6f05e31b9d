/*
 * Holds a coroutine body that runs one FlashcardViewModel action: variant 0 calls refreshStats and
 * any other value calls loadNext. invoke builds a fresh instance through create, which maps
 * variant to 0 or 1 and keeps the same view model, then runs invokeSuspend with ge.p_2.a. Neither
 * branch suspends; each passes the incoming result to throwIfFailure before acting.
 */
package vocabulary;

import app.vocabulary.ui.VocabularyScreens;
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel;

public final class RefreshOrLoadNextCoroutine extends me.i_2 implements te.e_2 {
    // 0 refreshes the stats, any other value loads the next card.
    public final int variant;
    public final FlashcardViewModel viewModel;

    public RefreshOrLoadNextCoroutine(int variant, FlashcardViewModel viewModel, ke.d_2 continuation) {
        this.variant = variant;
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return invoke((cf.d0_2) p1, (ke.d_2) p2);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (this.variant) {
            case 0: {
                le.a_2 coroutine_suspended = le.a_2.COROUTINE_SUSPENDED;
                // throwIfFailure receives the incoming result before the view model is touched, so
                // if it throws, refreshStats is never reached.
                VocabularyScreens.throwIfFailure($result);
                this.viewModel.refreshStats();
                return ge.p_2.a;
            }
            default: {
                le.a_2 coroutine_suspended = le.a_2.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure($result);
                this.viewModel.loadNext();
                return ge.p_2.a;
            }
        }
    }

    @Override
    public final ke.d_2 create(Object value, ke.d_2 $completion) {
        switch (this.variant) {
            case 0:
                return new RefreshOrLoadNextCoroutine(0, this.viewModel, $completion);
            default:
                return new RefreshOrLoadNextCoroutine(1, this.viewModel, $completion);
        }
    }

    public final Object invoke(cf.d0_2 p1, ke.d_2 p2) {
        RefreshOrLoadNextCoroutine refreshOrLoadNextCoroutine = (RefreshOrLoadNextCoroutine) create(p1, p2);
        refreshOrLoadNextCoroutine.invokeSuspend(ge.p_2.a);
        return ge.p_2.a;
    }
}
