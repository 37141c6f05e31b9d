/*
 * Draws one button for an audiobook's sheet. On each pass it reuses or rebuilds an
 * OpenSheetActionContent click handler through the s0.o_2 slot calls, then passes that handler,
 * with ResourceStyles.tertiaryStyle, to p3_2.o. When the low two bits of the int argument equal 2
 * and F() returns true, it only calls T().
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui.lambda.l6_2;
import app.ui.lambda.p3_2;

public final class SheetContent implements Function2 {
    public final CoroutineScope context;
    public final s0.s0_2 visibleState;
    public final s0.s0_2 targetState;
    public final l6_2 sheetOptions;
    public final ResourcesViewModel viewModel;
    public final AudiobookSummaryUi audiobook;

    public SheetContent(CoroutineScope coroutineScope, ResourcesViewModel resourcesViewModel, AudiobookSummaryUi audiobookSummaryUi, l6_2 sheetState, s0.s0_2 state, s0.s0_2 state2) {
        this.viewModel = resourcesViewModel;
        this.audiobook = audiobookSummaryUi;
        this.context = coroutineScope;
        this.sheetOptions = sheetState;
        this.visibleState = state;
        this.targetState = state2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.F()) {
            composer.Z(-2115379636);
            // Bitwise | rather than || makes all four h and f calls run every time, instead of
            // stopping at the first true.
            boolean zH = composer.h(this.viewModel) | composer.h(this.audiobook) | composer.h(this.context) | composer.f(this.sheetOptions);
            Object objO = composer.O();
            // A new handler is built when any of those calls returns true or the value from O()
            // equals s0.l_2.a. visibleState and targetState are captured but play no part in this
            // check.
            if (zH || objO == s0.l_2.a) {
                objO = new OpenSheetActionContent(this.context, this.viewModel, this.audiobook, this.sheetOptions, this.visibleState, this.targetState);
                composer.j0(objO);
            }
            Function0 onClick = (Function0) objO;
            composer.q(false);
            p3_2.o(onClick, null, false, null, null, null, ResourceStyles.tertiaryStyle, composer, 805306368, 510);
        } else {
            composer.T();
        }
        return Unit.INSTANCE;
    }
}
