/*
 * Builds one of three composable slots, chosen by kind. Kinds 0 and 1 each render a slider over a
 * fixed value range, with content as the change callback. Kind 2 renders a rounded, shadowed,
 * theme-coloured container whose body is built from content as a SavedVocabularyItem. Each kind
 * skips its work when Compose reports that nothing changed and the composer is skipping.
 */
package app.reader2;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import app.chars.FloatRange;
import app.ui.lambda.DividerComposable;
import app.ui.lambda.Sliders;
import app.ui.lambda.ThemeColors;
import app.ui.lambda.ThemeColorsKt;
import composition.ComposableLambdaKt;
import core.Unit;
import functions.Function1;
import functions.Function2;
import runtime.ComposerDefaults;
import runtime.Composer;
import runtime.CompositionLocalKey;
import serial.ParcelWriter;
import app.coroutines2.SessionUiLambda;
import shapes.CornerShape;
import shapes.RoundedCornerShape;
import ui.ModifierChain;
import ui.ModifierCompanion;
import vocabulary.SavedVocabularyItem;

public final class ComposableSlotLambda implements Function2 {
    /**
     * The size argument holds the slider's current value for kinds 0 and 1, and a layout measure
     * for kind 2. The type of content must match the kind, or the casts in invoke throw.
     */
    public ComposableSlotLambda(float f, int i, Object obj) {
        this.kind = i;
        this.size = f;
        this.content = obj;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Function1 function1;
        FloatRange valueRange;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int changed = ((Number) p1).intValue();
                function1 = (Function1) this.content;
                // The low two bits equal to 2 means the parent's inputs did not change. If the
                // composer also permits skipping, the whole group is skipped and nothing is drawn
                // again.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(2109808432);
                    boolean callbackChanged = composer.changed(function1);
                    Object remembered = composer.rememberedValue();
                    // The adapter is rebuilt only when the callback instance changes or nothing
                    // has been remembered yet. Otherwise the same adapter is reused across
                    // recompositions.
                    if (callbackChanged || remembered == ComposerDefaults.EMPTY) {
                        remembered = new FloatToValueAdapter(0, function1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 onValueChange = (Function1) remembered;
                    composer.endGroup(false);
                    valueRange = new FloatRange(14.0f, 20.0f);
                    // Range 14 to 20, with 5 passed as the step argument.
                    Sliders.Slider(this.size, onValueChange, null, false, valueRange, 5, null, null, null, composer, 196608, 460);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p0;
                int changed2 = ((Number) p1).intValue();
                function1 = (Function1) this.content;
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    composer2.startReplaceGroup(2109828498);
                    boolean callbackChanged2 = composer2.changed(function1);
                    Object remembered2 = composer2.rememberedValue();
                    if (callbackChanged2 || remembered2 == ComposerDefaults.EMPTY) {
                        remembered2 = new FloatToValueAdapter(1, function1);
                        composer2.updateRememberedValue(remembered2);
                    }
                    Function1 onValueChange2 = (Function1) remembered2;
                    composer2.endGroup(false);
                    valueRange = new FloatRange(1.3f, 1.7f);
                    // Range 1.3 to 1.7, with 3 passed as the step argument. Apart from this and
                    // the group key, this branch matches kind 0.
                    Sliders.Slider(this.size, onValueChange2, null, false, valueRange, 3, null, null, null, composer2, 196608, 460);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p0;
                int changed3 = ((Number) p1).intValue();
                if ((changed3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    float f = this.size;
                    ModifierChain paddedModifier = a_2.j(c_2.p(ModifierCompanion.INSTANCE, 0.0f, f, 1), 12);
                    float f2 = 16;
                    // The shadow and the container's shape use the same 16-unit rounded corners,
                    // so the shadow follows the container's outline.
                    ModifierChain shadowedModifier = ParcelWriter.shadow(paddedModifier, f2, RoundedCornerShape.of(f2), 28);
                    CornerShape shape = RoundedCornerShape.of(f2);
                    CompositionLocalKey colorsKey = ThemeColorsKt.LocalThemeColors;
                    // The theme colours are read twice from the same key. The first read supplies
                    // the surface colour and the second supplies the content colour.
                    ThemeColors themeColors = (ThemeColors) composer3.consume(colorsKey);
                    ThemeColors themeColors2 = (ThemeColors) composer3.consume(colorsKey);
                    // The container's body is a remembered composable lambda that wraps
                    // SessionUiLambda built from the vocabulary item. This cast is where a
                    // non-SavedVocabularyItem content would fail for kind 2.
                    DividerComposable.Container(shadowedModifier, shape, DividerComposable.colors(ThemeColorsKt.surfaceColor(themeColors, 8), themeColors2.contentColor, composer3, 12), DividerComposable.elevation(62, f2), ComposableLambdaKt.composableLambda(1428595961, new SessionUiLambda((SavedVocabularyItem) this.content, 5), composer3), composer3, 196608, 16);
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
    public final Object content;
    public final float size;
}
