/*
 * Supplies the sentence audio control as a Function2 callback. While isLoading, it passes a size
 * built from 24 to u5_2.a. Otherwise it picks an icon from isPlaying and hands it, with a matching
 * description, to v2_2.b. The not-playing icon is built from path data on first use and kept in
 * the static field ve.a_2.d, so every instance shares it. isLoading takes precedence over
 * isPlaying when both are true.
 */
package app.speaking;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.u5_2;
import app.ui.lambda.v2_2;

public final class PlaySentenceButton implements Function2 {
    public final boolean isLoading;
    public final boolean isPlaying;

    public PlaySentenceButton(boolean isLoading, boolean isPlaying) {
        this.isLoading = isLoading;
        this.isPlaying = isPlaying;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        s0.o_2 composer = (s0.o_2) obj;
        // When the low two bits of changed equal 2 and F() is true, only T() runs, and neither
        // branch opens its Z/q pair.
        if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
            composer.T();
        } else if (this.isLoading) {
            composer.Z(-238277262);
            u5_2.a(2, 0, 390, 26, 0L, 0L, androidx.compose.foundation.layout.c_2.k(e1.n_2.a, 24), composer);
            composer.q(false);
        } else {
            composer.Z(-237943826);
            boolean isActive = this.isPlaying;
            r1.f_2 icon;
            if (isActive) {
                icon = u9.b_2.L();
            } else {
                // Icon vector is built once and cached
                icon = ve.a_2.d;
                // The field is null only before the first build. Once ve.a_2.d is set, every later
                // not-playing call reuses that same object.
                if (icon == null) {
                    r1.e_2 imageVectorBuilder = new r1.e_2("Filled.PlayCircleFilled", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFlags = r1.h0_2.a;
                    l1.r0_2 pathPaint = new l1.r0_2(l1.u_2.b);
                    lb.o_2 pathBuilder = new lb.o_2(16);
                    pathBuilder.G(12.0F, 2.0F);
                    pathBuilder.x(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    pathBuilder.L(4.48F, 10.0F, 10.0F, 10.0F);
                    pathBuilder.L(10.0F, -4.48F, 10.0F, -10.0F);
                    pathBuilder.K(17.52F, 2.0F, 12.0F, 2.0F);
                    pathBuilder.i();
                    pathBuilder.G(10.0F, 16.5F);
                    pathBuilder.T(-9.0F);
                    pathBuilder.F(6.0F, 4.5F);
                    pathBuilder.F(-6.0F, 4.5F);
                    pathBuilder.i();
                    r1.e_2.a(imageVectorBuilder, (ArrayList) pathBuilder.a, pathPaint);
                    icon = imageVectorBuilder.b();
                    ve.a_2.d = icon;
                }
            }
            // The description follows the same isPlaying flag as the icon, so the icon from
            // u9.b_2.L() is always paired with "Stop audio".
            v2_2.b(icon, isActive ? "Stop audio" : "Play sentence audio", null, 0L, composer, 0, 12);
            composer.q(false);
        }
        return Unit.INSTANCE;
    }
}
