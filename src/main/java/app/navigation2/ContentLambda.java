/*
 * Draws one card through AudioPlayerKt.AudioCard when showContent is set. invoke builds the card's
 * modifier by wrapping a base modifier first with a size callback and then with a graphics block.
 * It adds a preview lambda only when expanded and makes a ToggleAction for clicks. Each helper
 * object is reused between calls unless composer.O returns the s0.l_2.a marker or a change check
 * on its inputs reports true. The size callback ties swipeState to an int state object made on the
 * first pass.
 */
package app.navigation2;

import app.audiobook.ui.ToggleAction;
import app.playback.AudioPlayerKt;
import app.playback.CallbackDispatcher;
import app.playback.ComposeLambda;
import app.ui.lambda.v1_2;
import s0.d2_2;

public final class ContentLambda implements te.e_2 {
    public final boolean showContent;
    public final boolean expanded;
    public final d2_2 modifierState;
    public final float width;
    public final float height;
    public final float spacing;
    public final String title;
    public final boolean enabled;
    public final cf.d0_2 onClick;
    public final v1_2 colors;
    public final androidx.navigation.f0_2 navController;
    public final Long id;
    public final s0.s0_2 route;
    public final SwipeState swipeState;

    public ContentLambda(boolean showContent, boolean expanded, d2_2 modifierState, float width, float height, float spacing, String title, boolean enabled, cf.d0_2 onClick, v1_2 colors, androidx.navigation.f0_2 navController, Long id, s0.s0_2 route, SwipeState swipeState) {
        this.showContent = showContent;
        this.expanded = expanded;
        this.modifierState = modifierState;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.title = title;
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.navController = navController;
        this.id = id;
        this.route = route;
        this.swipeState = swipeState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        s0.o_2 composer = (s0.o_2) p0;
        // The body runs unless the low two bits of p1 equal 2 and composer.F() is true. For p1 =
        // 6, 6 & 3 = 2, so F() decides; p1 = 1 always runs the body. Otherwise only composer.T()
        // is called.
        if ((((Number) p1).intValue() & 3) != 2 || !composer.F()) {
            // With showContent false no group is opened and nothing is drawn, yet ge.p_2.a is
            // still returned.
            if (this.showContent) {
                composer.Z(-609425272);
                Object rememberedValue = composer.O();
                s0.n0_2 composerEmpty = s0.l_2.a;
                // Created only when the slot holds the s0.l_2.a marker, so later passes reuse the
                // same object, which the size callback below also holds.
                if (rememberedValue == composerEmpty) {
                    rememberedValue = s0.d_2.O(0);
                    composer.j0(rememberedValue);
                }
                s0.w0_2 mutableIntState = (s0.w0_2) rememberedValue;
                composer.q(false);

                // Fixed values passed straight to AudioCard; the width, height and spacing fields
                // feed only the graphics block, not these.
                float cardSize = 52;
                float cardSpacing = 12;

                // ---- action preview (lambda) ----
                composer.Z(-609406789);
                androidx.navigation.f0_2 navController = this.navController;
                a1.e_2 preview = null;
                // When not expanded, preview stays null and the card gets no preview; the q(false)
                // after the branch closes the group either way.
                if (this.expanded) {
                    Long l = this.id;
                    preview = a1.f_2.c(
                            642606398,
                            new ComposeLambda(l, navController, this.route, 5),
                            composer);
                }
                composer.q(false);

                // ---- size ----
                e1.q_2 modifier1 = androidx.compose.foundation.layout.c_2.d(e1.n_2.a, 1.0f);
                composer.Z(-609373967);
                Object rememberedValue2 = composer.O();
                // Built with no change checks, so it keeps the first swipeState and int state it
                // saw, even if later passes carry another swipeState.
                if (rememberedValue2 == composerEmpty) {
                    rememberedValue2 = new CallbackDispatcher(7, this.swipeState, mutableIntState);
                    composer.j0(rememberedValue2);
                }
                te.c_2 onSize = (te.c_2) rememberedValue2;
                composer.q(false);
                // Wrapping order is the base from c_2.d, then this size callback, then the
                // graphics block below, each applied to the previous result.
                e1.q_2 modifierAfterSize = androidx.compose.ui.layout.a_2.e(modifier1, onSize);

                // ---- graphic transform based on modifier state ----
                composer.Z(-609367074);
                d2_2 stateFlow = this.modifierState;
                boolean changed2 = composer.f(stateFlow);
                float f = this.width;
                // The non-short-circuit | runs every check call on each pass, and a change in any
                // one of modifierState, width, height or spacing forces a new CommentEmpty.
                boolean changed3 = changed2 | composer.c(f);
                float f2 = this.height;
                boolean changed4 = changed3 | composer.c(f2);
                float f3 = this.spacing;
                boolean changed5 = changed4 | composer.c(f3);
                Object rememberedValue3 = composer.O();
                if (changed5 || rememberedValue3 == composerEmpty) {
                    rememberedValue3 = new CommentEmpty(f, f2, f3, stateFlow);
                    composer.j0(rememberedValue3);
                }
                te.c_2 function1 = (te.c_2) rememberedValue3;
                composer.q(false);
                e1.q_2 modifierAfterGraphic = androidx.compose.ui.graphics.a_2.a(modifierAfterSize, function1);

                // ---- click action ----
                composer.Z(-609420291);
                boolean enabled = this.enabled;
                boolean changed6 = composer.g(enabled);
                cf.d0_2 scope = this.onClick;
                boolean changed7 = changed6 | composer.h(scope);
                v1_2 sessionStore = this.colors;
                // ToggleAction captures navController, so a different navController also rebuilds
                // the click action.
                boolean changed8 = changed7 | composer.f(sessionStore) | composer.h(navController);
                Object rememberedValue4 = composer.O();
                if (changed8 || rememberedValue4 == composerEmpty) {
                    rememberedValue4 = new ToggleAction(
                            enabled, scope, navController, sessionStore);
                    composer.j0(rememberedValue4);
                }
                te.a_2 clickAction = (te.a_2) rememberedValue4;
                composer.q(false);

                // ---- render the card ----
                AudioPlayerKt.AudioCard(
                        this.title,
                        modifierAfterGraphic,
                        false,
                        cardSize,
                        cardSpacing,
                        preview,
                        clickAction,
                        composer,
                        27648);
            }
            return ge.p_2.a;
        }
        composer.T();
        return ge.p_2.a;
    }
}
