/*
 * Calls one of two recovery composables again when Compose restarts the scope, passing the
 * captured back callback, return-to-library callback and modifier.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.FutureUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable composable body; {@code extra} selects which recovery composable is invoked again.
 */
public final class RecoveryScreenContent implements Function2<Composer, Integer, Unit> {

    public final int extra;
    public final Function0<Unit> onBackClick;
    public final Function0<Unit> onReturnToLibrary;
    public final e1.q_2 modifier;

    public RecoveryScreenContent(Function0<Unit> onBackClick, Function0<Unit> onReturnToLibrary, e1.q_2 modifier, int changed, int kind) {
        this.extra = kind;
        this.onBackClick = onBackClick;
        this.onReturnToLibrary = onReturnToLibrary;
        this.modifier = modifier;
    }

    @Override
    public Unit invoke(Composer composer, Integer val) {
        // extra 0 selects RecoveryPanel; any other value selects RecoveryScreen. Each call passes
        // its own fixed constant to updateChangedFlags, and both pass the three captured values in
        // the same order.
        switch (this.extra) {
            case 0:
                FutureUtils.RecoveryPanel(this.onBackClick, this.onReturnToLibrary, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                FutureUtils.RecoveryScreen(this.onBackClick, this.onReturnToLibrary, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }
}
