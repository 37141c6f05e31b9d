/*
 * Composable content with two kinds behind one Function2: kind 0 draws MainScaffold.loadingBars
 * from a label, modifier and flag, and kind 1 draws SettingItem.fontOptionItem from a font option,
 * flag and click callback.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.reader2.ReaderFontOption;

import app.reader.SettingItem;

public final class StatusBarEffect implements Function2 {
    public final int kind;
    public final Object item;
    public final boolean isEnabled;
    public final Object callback;

    /**
     * Kind 1: item holds the font option and callback holds the click action.
     */
    public StatusBarEffect(ReaderFontOption fontOption, boolean enabled, Function0 onClick, int i) {
        this.kind = 1;
        this.item = fontOption;
        this.isEnabled = enabled;
        this.callback = onClick;
    }

    /**
     * Kind 0: isEnabled holds paddingNeeded, item holds the label and callback holds the modifier,
     * so the field names do not describe this kind.
     */
    public StatusBarEffect(boolean paddingNeeded, String label, e1.q_2 modifier, int swipeOffsetPixels) {
        this.kind = 0;
        this.isEnabled = paddingNeeded;
        this.item = label;
        this.callback = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object changed) {
        switch (this.kind) {
            case 0: {
                String label = (String) this.item;
                e1.q_2 modifier = (e1.q_2) this.callback;
                s0.o_2 composer = (s0.o_2) $composer;
                ((Integer) changed).intValue();
                // changed is only cast to Integer, which throws on null; loadingBars gets the
                // flags from s0.d_2.b0(1) instead.
                int $changed = s0.d_2.b0(1);
                boolean isEnabled = this.isEnabled;
                MainScaffold.loadingBars(isEnabled, label, modifier, composer, $changed);
                break;
            }
            default: {
                ReaderFontOption fontOption = (ReaderFontOption) this.item;
                Function0 onClick = (Function0) this.callback;
                s0.o_2 $composer2 = (s0.o_2) $composer;
                ((Integer) changed).intValue();
                int $changed2 = s0.d_2.b0(1);
                SettingItem.fontOptionItem(fontOption, this.isEnabled, onClick, $composer2, $changed2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
