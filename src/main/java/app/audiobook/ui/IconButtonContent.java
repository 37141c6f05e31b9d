/*
 * Composable content lambda that draws a DividerComposable.Divider around the stored content
 * callback. The seventh argument comes from one of six static singletons, chosen by kind. All six
 * branches are identical apart from that argument. Each branch does the same skip check, passes
 * false as the third argument and passes the same trailing flag values. Kinds above 4, and
 * negative kinds, all fall through to the update banner singleton.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import app.speaking.SpeakingDialogSingletons;
import app.ui.lambda.DividerComposable;
import app.update.UpdateBannerLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import vocabulary.VocabularyComposableSingletons;

public final class IconButtonContent implements Function2 {
    /**
     * Selects the Divider argument: 0 is the message dialog style, 1 the sheet style, 2 the
     * vocabulary footer, 3 the speaking title, 4 the speaking play lambda, and any other value the
     * update banner.
     */
    public final int kind;
    /**
     * Passed as the Divider's first argument in every branch.
     */
    public final Function0 content;

    public IconButtonContent(int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) composer;
                int intValue = ((Integer) changedFlags).intValue();
                // Low two bits equal to 2 mean no parameter changed. The group is skipped only
                // then, and only when the composer allows skipping.
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The third argument is fixed at false here. ComposableActionContent2 passes
                    // its isEnabled in that position instead.
                    DividerComposable.Divider(this.content, null, false, null, null, null, DialogStyles.messageDialogStyle, composer2, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                int intValue2 = ((Integer) changedFlags).intValue();
                if ((intValue2 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    DividerComposable.Divider(this.content, null, false, null, null, null, SheetStyles.sheetStyle, composer3, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                int intValue3 = ((Integer) changedFlags).intValue();
                if ((intValue3 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    DividerComposable.Divider(this.content, null, false, null, null, null, VocabularyComposableSingletons.footerComposable, composer4, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                int intValue4 = ((Integer) changedFlags).intValue();
                if ((intValue4 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    DividerComposable.Divider(this.content, null, false, null, null, null, SpeakingDialogSingletons.titleLambda, composer5, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer6 = (Composer) composer;
                int intValue5 = ((Integer) changedFlags).intValue();
                if ((intValue5 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    DividerComposable.Divider(this.content, null, false, null, null, null, SpeakingDialogSingletons.playLambda, composer6, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                Composer composer7 = (Composer) composer;
                int intValue6 = ((Integer) changedFlags).intValue();
                if ((intValue6 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Reached for any kind outside 0 to 4.
                    DividerComposable.Divider(this.content, null, false, null, null, null, UpdateBannerLambdas.updateBannerLambda, composer7, 805306368, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
