/*
 * Builds an AppNavGraph from its seven fields and passes it, together with navController and the
 * fill element c_2.c, to d7.i_2.i. The AppNavGraph is reused between calls and rebuilt whenever
 * any one of the seven fields reports a change.
 */
package app.navigation2;

import androidx.compose.foundation.layout.FillElement;
import w.c1_2;

/**
 * Composable content that hosts the navigation graph in a filling layout.
 */
public final class FillContent implements te.e_2 {
    public final androidx.navigation.f0_2 navController;

    public final Long startId;

    public final Long endId;

    public final String title;

    public final c1_2 modifier;

    public final boolean enabled;

    public final boolean visible;

    public FillContent(
            androidx.navigation.f0_2 navController,
            Long startId,
            Long endId,
            String title,
            c1_2 modifier,
            boolean enabled,
            boolean visible) {
        this.navController = navController;
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.visible = visible;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object invoke(Object p0,  Object p1) {
        s0.o_2 composer = (s0.o_2) p0;
        // With the low two bits of p1 equal to 2 and composer.F() true, only composer.T() runs and
        // no graph is built.
        if ((((Number) p1).intValue() & 3) != 2 || !composer.F()) {
            FillElement fill = androidx.compose.foundation.layout.c_2.c;
            composer.Z(1150528978);
            boolean navControllerChanged = composer.h(this.navController);
            boolean modifierChanged = composer.f(this.modifier);
            boolean enabledChanged = composer.g(this.enabled);
            boolean titleChanged = composer.f(this.title);
            boolean visibleChanged = composer.g(this.visible);
            boolean startIdChanged = composer.f(this.startId);
            boolean endIdChanged = composer.f(this.endId);
            // Joined with the non-short-circuit | so all seven checks run on every pass. Any
            // single true forces a new AppNavGraph; for example, a change to title alone still
            // rebuilds it.
            boolean needsNewRemembered = navControllerChanged | modifierChanged | enabledChanged | titleChanged
                    | visibleChanged | startIdChanged | endIdChanged;

            Object remembered = composer.O();
            if (needsNewRemembered || remembered == s0.l_2.a) {
                // Takes the same seven values that were checked, so any value added to this
                // constructor call also needs its own change check above.
                remembered = new AppNavGraph(
                        this.navController, this.startId, this.endId, this.title, this.modifier, this.enabled, this.visible);
                composer.j0(remembered);
            }
            te.c_2 navTarget = (te.c_2) remembered;
            composer.q(false);

            // Render the actual nav host
            d7.i_2.i(this.navController, fill, navTarget, composer, 432); // 432 = 256 + 176
        } else {
            composer.T();
        }
        return ge.p_2.a;
    }
}
