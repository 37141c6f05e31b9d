/*
 * Draws one small piece of dialog content per instance. The six shared instances differ only in
 * kind, and invoke either passes a fixed label to z8_2.b, passes an icon to v2_2.b, or calls T()
 * on the given s0.o_2 instead. ResourceStyles wraps five of these instances in its e_2 values.
 */
package app.audiobook.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.v2_2;
import app.ui.lambda.z8_2;
import app.vocabulary.ui.VocabularyScreens;

public final class DialogTexts implements Function2 {
    public static final DialogTexts iconDialog = new DialogTexts(3);
    public static final DialogTexts closeDialog = new DialogTexts(5);
    public static final DialogTexts deleteCollectionDialog = new DialogTexts(0);
    public static final DialogTexts editDetailsDialog = new DialogTexts(4);
    public static final DialogTexts playDialog = new DialogTexts(2);
    public static final DialogTexts removeAudiobookDialog = new DialogTexts(1);
    /**
     * Selects the branch in invoke: 0 draws the delete-collection text, 1 the remove-audiobook
     * text, 2 the play text, 3 the play-arrow icon and 4 the edit-details text. Any other value
     * draws the icon from b_2.O() with a description string.
     */
    public final int kind;

    public DialogTexts(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is a Number holding an int whose low two bits decide whether
        // anything is drawn.
        int iIntValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                s0.o_2 composer = (s0.o_2) obj;
                // Drawing happens unless the low bits equal 2 and F() returns true. For example, 6
                // & 3 is 2, so 6 depends on F(), while 1 & 3 is 1 and always draws.
                if ((iIntValue & 3) != 2 || !composer.F()) {
                    z8_2.b("Delete collection?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.T();
                }
                return Unit.INSTANCE;
            case 1:
                s0.o_2 composer2 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer2.F()) {
                    z8_2.b("Remove audiobook?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                } else {
                    composer2.T();
                }
                return Unit.INSTANCE;
            case 2:
                s0.o_2 composer3 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer3.F()) {
                    z8_2.b("Play", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                } else {
                    composer3.T();
                }
                return Unit.INSTANCE;
            case 3:
                s0.o_2 composer4 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer4.F()) {
                    // Only the icon branches pass 48 and 12 to v2_2.b, while every text branch
                    // passes 6, 0 and 131070 to z8_2.b.
                    v2_2.b(VocabularyScreens.playArrowIcon(), null, null, 0L, composer4, 48, 12);
                } else {
                    composer4.T();
                }
                return Unit.INSTANCE;
            case 4:
                s0.o_2 composer5 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer5.F()) {
                    z8_2.b("Edit details", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                } else {
                    composer5.T();
                }
                return Unit.INSTANCE;
            default:
                s0.o_2 composer6 = (s0.o_2) obj;
                if ((iIntValue & 3) != 2 || !composer6.F()) {
                    v2_2.b(android.support.v4.media.session.b_2.O(), "Dismiss next video prompt", null, 0L, composer6, 48, 12);
                } else {
                    composer6.T();
                }
                return Unit.INSTANCE;
        }
    }
}
