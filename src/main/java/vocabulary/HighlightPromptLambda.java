/*
 * Two shared instances draw fixed content: variant 0 (DismissHighlight) draws the close icon
 * labelled "Dismiss highlight" through p0.v2_2.b, and variant 1 (ReviewStruggled) draws the text
 * "Review struggled words?" through p0.z8_2.b. Each branch draws when the low two bits of $changed
 * are not 2 or when $composer.F() returns false; in every other case it calls $composer.T().
 */
package vocabulary;

import app.ui.vocabulary.ComposeUiHelpers;

public final class HighlightPromptLambda implements te.e_2 {
    public static final HighlightPromptLambda ReviewStruggled = new HighlightPromptLambda(1);
    public static final HighlightPromptLambda DismissHighlight = new HighlightPromptLambda(0);
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
            default:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
        }
    }

    public HighlightPromptLambda(int i10) {
        this.variant = i10;
    }

    public final void invoke(s0.o_2 $composer, int $changed) {
        switch (this.variant) {
            case 0:
                // Skip recomposition when nothing changed and the composer allows skipping.
                if ((($changed & 3) != 2) || !$composer.F()) {
                    p0.v2_2.b(ComposeUiHelpers.getCloseIcon(), "Dismiss highlight", null, 0L, $composer, 48, 12);
                    break;
                } else {
                    $composer.T();
                }
                break;
            default:
                // Same test as the icon branch: $changed = 3 gives 3 & 3 = 3, which is not 2, so
                // the text is drawn without consulting the composer; $changed = 2 leaves the
                // choice to $composer.F().
                if ((($changed & 3) != 2) || !$composer.F()) {
                    p0.z8_2.b("Review struggled words?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 6, 0, 131070);
                    break;
                } else {
                    $composer.T();
                }
                break;
        }
    }
}
