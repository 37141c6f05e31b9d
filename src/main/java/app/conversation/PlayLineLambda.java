/*
 * Stateless composable body that shows the fixed label Play line through ThemedText.Text.
 */
package app.conversation;

import app.ui.lambda.ThemedText;
import ge.Unit;
import s0.Composer;
import te.Function2;
import ve.FloatRounding;

public final class PlayLineLambda implements Function2 {
    public static final PlayLineLambda INSTANCE = new PlayLineLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Skip when nothing changed and the composer allows skipping
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ThemedText.Text(FloatRounding.current(), "Play line", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
