package app.playback;

import app.adapter.WrapperAdapter;
import app.util.ComposeUtils;

import java.util.ArrayList;

import app.ui.lambda.p3_2;
import app.ui.lambda.v2_2;

/** Composable lambdas for the back arrow icon and a thin divider. */
public final class IconComposable implements te.Function2 {
    /**
     * Shared instances. Kind 0 draws the back arrow, and any other kind draws the thin divider.
     */
    public static final IconComposable BACK_ARROW_INSTANCE = new IconComposable(0);
    public static final IconComposable SECONDARY_INSTANCE = new IconComposable(1);
    public final int kind;

    public IconComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                s0.Composer composer = (s0.Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Skip test shared with the other branch: when the low two bits of changed equal 2
                // and F() holds, nothing is drawn.
                if ((changed & 3) == 2 && composer.F()) {
                    composer.T();
                    return ge.Unit.a;
                }
                // Builds the back arrow vector once and caches it.
                r1.ImageVector icon = ComposeUtils.imageVectorCacheA;
                if (icon == null) {
                    r1.e_2 builder = new r1.e_2("AutoMirrored.Outlined.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                    int vectorDefault = r1.h0_2.a;
                    l1.SolidColor solidColor = new l1.SolidColor(l1.u_2.b);
                    WrapperAdapter path = new WrapperAdapter(16);
                    // Order matters here. Each relative step is measured from the node before it,
                    // so reordering distorts the arrow.
                    path.addRelativeLineTo(20.0F, 11.0F);
                    path.addHorizontalLine(7.83F);
                    path.addRelativeMoveTo(5.59F, -5.59F);
                    path.addMoveTo(12.0F, 4.0F);
                    path.addRelativeMoveTo(-8.0F, 8.0F);
                    path.addRelativeMoveTo(8.0F, 8.0F);
                    path.addRelativeMoveTo(1.41F, -1.41F);
                    path.addMoveTo(7.83F, 13.0F);
                    path.addHorizontalLine(20.0F);
                    path.addRelativeArcTo(-2.0F);
                    path.addClosePath();

                    r1.e_2.a(builder, (ArrayList) path.nodes, solidColor);
                    icon = builder.b();
                    // Later calls reuse this static icon and skip rebuilding the path.
                    ComposeUtils.imageVectorCacheA = icon;
                }

                v2_2.b(icon, "Back", null, 0L, composer, 48, 12);
                break;
            }
            default: {
                s0.Composer composer = (s0.Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Same skip test as the arrow branch. Keep the two in step.
                if ((changed & 3) == 2 && composer.F()) {
                    composer.T();
                    return ge.Unit.a;
                }

                p3_2.j(null, 1, l1.u_2.b(0.18F, ((p0.a1_2) composer.k(p0.c1_2.a)).q), composer, 0x030, 1);
            }
        }

        return ge.Unit.a;
    }
}
