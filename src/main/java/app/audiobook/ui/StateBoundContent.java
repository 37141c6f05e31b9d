/*
 * Supplies seven composable bodies bound to one MutableState, chosen by variant. Four of them pass
 * a remembered ResetStateAction and a text lambda to p0.p3_2.o. One edits the state's String
 * through j5_2.a, one passes a Boolean to p0.a2.a.a, and one builds a now-playing label. Every
 * branch starts with the same changed-flags skip test and returns Unit.INSTANCE.
 */
package app.audiobook.ui;

import java.util.Set;

import app.audiobook2.NowPlayingUiState;
import app.book.ValueSetterLambda;
import app.collection.CollectionLambdas;
import app.navigation2.MainScaffold;
import ge.Unit;
import app.ui.lambda.j5_2;
import s0.Composer;
import s0.MutableState;
import te.Function0;
import te.Function1;
import te.Function2;

public final class StateBoundContent
implements Function2 {
    /**
     * Selects the branch; variants 0 to 5 have cases, and any other value uses the default.
     */
    public final int variant;
    /**
     * The only shared state. What it must hold depends on the variant: a String for 1, a Boolean
     * for 4 and a NowPlayingUiState for 5.
     */
    public final MutableState state;

    public StateBoundContent(MutableState mutableState, int n) {
        this.variant = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer;
        int n = this.variant;
        // This sentinel is compared with rememberedValue(); a slot equal to it has never been
        // filled.
        s0.n0_2 empty = s0.l_2.a;
        MutableState state = this.state;
        switch (n) {
            default: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                composer.Z(-1086189040);
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    // The second argument (22 here; 8, 7 and 2 in the other branches) picks the
                    // ResetStateAction behaviour. changed(state) is not consulted, so the action
                    // keeps the state it was first built with.
                    remembered = new ResetStateAction(state, 22);
                    composer.updateRememberedValue(remembered);
                }
                // The same remembered instance is passed on every recomposition after the first.
                Function0 onClick = (Function0)remembered;
                composer.q(false);
                p0.p3_2.o(onClick, null, false, null, null, null, CollectionLambdas.closeText, composer, 805306374, 510);
                return Unit.INSTANCE;
            }
            case 5: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                Set tabRoutes = MainScaffold.tabRoutes;
                // title may be null; the check below handles that case.
                String title = ((NowPlayingUiState)state.getValue()).title;
                String label;
                // The concat result is never null, so only a null title reaches the fallback. For
                // example, the title "Dune" gives "Now playing Dune".
                if (title == null || (label = "Now playing ".concat(title)) == null) {
                    label = "Now playing audiobook";
                }
                // getValue() is read again here, so isPlaying comes from a second read of the
                // state.
                MainScaffold.loadingBars(((NowPlayingUiState)state.getValue()).isPlaying, label, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 4: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The cast throws ClassCastException if the state holds anything but a
                    // Boolean, or null.
                    p0.a2.a.a((Boolean)state.getValue(), null, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                composer.Z(-2115361844);
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new ResetStateAction(state, 8);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onClick = (Function0)remembered;
                composer.q(false);
                // Same pattern as the default branch, with behaviour 8 and DialogLambdas.doneText.
                p0.p3_2.o(onClick, null, false, null, null, null, DialogLambdas.doneText, composer, 805306374, 510);
                return Unit.INSTANCE;
            }
            case 2: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                composer.Z(-91566577);
                Object remembered = composer.rememberedValue();
                if (remembered == empty) {
                    remembered = new ResetStateAction(state, 7);
                    composer.updateRememberedValue(remembered);
                }
                Function0 onClick = (Function0)remembered;
                composer.q(false);
                // Same pattern with behaviour 7 and DialogLambdas.cancelText.
                p0.p3_2.o(onClick, null, false, null, null, null, DialogLambdas.cancelText, composer, 805306374, 510);
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer)object;
                n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                String value = (String)state.getValue();
                composer.Z(-624446013);
                // Unlike the other remembered actions, this setter is rebuilt whenever
                // changed(state) is true, so a different MutableState gets a fresh
                // ValueSetterLambda.
                boolean bl = composer.changed(state);
                Object remembered = composer.rememberedValue();
                if (bl || remembered == empty) {
                    remembered = new ValueSetterLambda(state, 4);
                    composer.updateRememberedValue(remembered);
                }
                Function1 onValueChange = (Function1)remembered;
                composer.q(false);
                // The current String and its setter go to j5_2.a together with
                // DialogLambdas.textFieldLabel.
                j5_2.a(value, onValueChange, null, false, false, null, DialogLambdas.textFieldLabel, null, null, null, null, null, true, 0, 0, null, null, composer, 1572864, 12582912, 8257468);
                return Unit.INSTANCE;
            }
            // Empty case; control falls out of the switch to the variant 0 code below.
            case 0: 
        }
        composer = (Composer)object;
        n = ((Number)object2).intValue();
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        composer.Z(-1646299308);
        Object remembered = composer.rememberedValue();
        if (remembered == empty) {
            remembered = new ResetStateAction(state, 2);
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0)remembered;
        composer.q(false);
        // Variant 0 body: the remembered action uses behaviour 2, and SummaryLambdas.closeText
        // supplies the text.
        p0.p3_2.o(onClick, null, false, null, null, null, SummaryLambdas.closeText, composer, 805306374, 510);
        return Unit.INSTANCE;
    }
}
