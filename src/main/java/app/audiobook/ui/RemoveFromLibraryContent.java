/*
 * Draws text for one audiobook, chosen by kind. Kind 0, and every kind other than 1 or 2, passes
 * z8_2.b a message built with Strings.concat around the audiobook's title, while kinds 1 and 2
 * pass the bare title. When the low two bits of the int argument equal 2 and F() returns true, T()
 * is called instead.
 */
package app.audiobook.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.z8_2;
import text.Strings;

public final class RemoveFromLibraryContent implements Function2 {
    public final int kind;

    public RemoveFromLibraryContent(AudiobookSummaryUi audiobookSummaryUi, int i10) {
        this.kind = i10;
        this.audiobook = audiobookSummaryUi;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // For example, an argument of 7 gives 7 & 3 = 3, which draws without consulting F().
        int iIntValue = ((Number) obj2).intValue();
        AudiobookSummaryUi audiobookSummaryUi = this.audiobook;
        switch (this.kind) {
            case 0:
                s0.o_2 composer = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer.F()) {
                    z8_2.b(Strings.concat("This will remove ", audiobookSummaryUi.title, " from your library. The source file is untouched."), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            case 1:
                s0.o_2 composer2 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer2.F()) {
                    // The title branches pass 2, 2, 3120 and 120830 where the message branches
                    // pass 0, 0, 0 and 131070, so the two forms of text are drawn with different
                    // settings.
                    z8_2.b(audiobookSummaryUi.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer2, 0, 3120, 120830);
                } else {
                    composer2.T();
                }
                return Unit.INSTANCE;
            case 2:
                s0.o_2 composer3 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer3.F()) {
                    // Kind 2 repeats kind 1 exactly, and the default branch repeats kind 0.
                    z8_2.b(audiobookSummaryUi.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer3, 0, 3120, 120830);
                } else {
                    composer3.T();
                }
                return Unit.INSTANCE;
            default:
                s0.o_2 composer4 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer4.F()) {
                    z8_2.b(Strings.concat("This will remove ", audiobookSummaryUi.title, " from your library. The source file is untouched."), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.T();
                }
                return Unit.INSTANCE;
        }
    }

    public final AudiobookSummaryUi audiobook;
}
