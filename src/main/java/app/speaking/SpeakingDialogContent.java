/*
 * Supplies the bodies of the speaking screen's dialogs and two icon controls through six shared
 * Function2 instances, one per kind. Kinds 0 to 3 pass fixed English text to z8_2.b. Kind 4 passes
 * a cached arrow icon to v2_2.b. Every other kind passes b_2.O() with a "Dismiss" description and
 * theme color z. Each case first applies the same check on the low two bits of changed and F(),
 * calling only T() when it holds.
 */
package app.speaking;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.d9_2;
import app.ui.lambda.e9_2;
import app.ui.lambda.v2_2;
import app.ui.lambda.z8_2;

public final class SpeakingDialogContent implements Function2 {
    /**
     * Each instance fixes one kind from 0 to 5. Kind 5, dismissSnackbar, is handled by the default
     * case.
     */
    public static final SpeakingDialogContent enableMicDialog = new SpeakingDialogContent(0);
    public static final SpeakingDialogContent micRationaleDialog = new SpeakingDialogContent(1);
    public static final SpeakingDialogContent exitSessionDialog = new SpeakingDialogContent(2);
    public static final SpeakingDialogContent progressSavedDialog = new SpeakingDialogContent(3);
    public static final SpeakingDialogContent nextSentenceIcon = new SpeakingDialogContent(4);
    public static final SpeakingDialogContent dismissSnackbar = new SpeakingDialogContent(5);
    /**
     * Never changes after construction, so each instance always takes the same switch branch.
     */
    public final int kind;

    public SpeakingDialogContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object it, Object changed) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                s0.o_2 composer = (s0.o_2) it;
                // When the low two bits of changed equal 2 and F() is true, only T() runs and the
                // text is not passed on. Every case opens with this same test.
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.T();
                    break;
                } else {
                    z8_2.b("Enable microphone access", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            case 1:
                s0.o_2 composer2 = (s0.o_2) it;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.F()) {
                    composer2.T();
                    break;
                } else {
                    // Unlike cases 0, 2 and 3, this case passes the style from theme field k, and
                    // its final argument is 65534 instead of 131070.
                    z8_2.b("We need your microphone to record your pronunciation. You can allow access in system settings.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((d9_2) composer2.k(e9_2.a)).k, composer2, 6, 0, 65534);
                    break;
                }
            case 2:
                s0.o_2 composer3 = (s0.o_2) it;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.F()) {
                    composer3.T();
                    break;
                } else {
                    z8_2.b("Exit session?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                    break;
                }
            case 3:
                s0.o_2 composer4 = (s0.o_2) it;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.F()) {
                    composer4.T();
                    break;
                } else {
                    z8_2.b("Your progress will be saved so you can continue later today.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                    break;
                }
            case 4:
                s0.o_2 composer5 = (s0.o_2) it;
                if ((((Number) changed).intValue() & 3) == 2 && composer5.F()) {
                    composer5.T();
                    break;
                } else {
                    // Icon vector is built once and cached
                    r1.f_2 arrowForward = x7.a_2.a;
                    // x7.a_2.a is static, so the path below runs only while it is null, and the
                    // result is shared by all instances.
                    if (arrowForward == null) {
                        r1.e_2 imageVectorBuilder = new r1.e_2("Filled.ArrowCircleRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFlags = r1.h0_2.a;
                        l1.r0_2 pathPaint = new l1.r0_2(l1.u_2.b);
                        lb.o_2 pathBuilder = new lb.o_2(16);
                        pathBuilder.G(22.0F, 12.0F);
                        pathBuilder.y(0.0F, -5.52F, -4.48F, -10.0F, -10.0F, -10.0F);
                        pathBuilder.K(2.0F, 6.48F, 2.0F, 12.0F);
                        pathBuilder.y(0.0F, 5.52F, 4.48F, 10.0F, 10.0F, 10.0F);
                        pathBuilder.K(22.0F, 17.52F, 22.0F, 12.0F);
                        pathBuilder.i();
                        pathBuilder.G(12.0F, 13.0F);
                        pathBuilder.F(-4.0F, 0.0F);
                        pathBuilder.T(-2.0F);
                        pathBuilder.F(4.0F, 0.0F);
                        pathBuilder.S(8.0F);
                        pathBuilder.F(4.0F, 4.0F);
                        pathBuilder.F(-4.0F, 4.0F);
                        pathBuilder.S(13.0F);
                        pathBuilder.i();
                        r1.e_2.a(imageVectorBuilder, (ArrayList) pathBuilder.a, pathPaint);
                        arrowForward = imageVectorBuilder.b();
                        x7.a_2.a = arrowForward;
                    }
                    // Once the icon is built, this same object is passed on every call.
                    v2_2.b(arrowForward, "Next sentence", null, 0L, composer5, 48, 12);
                    break;
                }
            // Reached by kind 5 and by any kind outside 0 to 4.
            default:
                s0.o_2 composer6 = (s0.o_2) it;
                if ((((Number) changed).intValue() & 3) == 2 && composer6.F()) {
                    composer6.T();
                    break;
                } else {
                    // The color here comes from theme field z, whereas case 4 passes 0L in that
                    // position.
                    v2_2.b(android.support.v4.media.session.b_2.O(), "Dismiss", null, ((a1_2) composer6.k(c1_2.a)).z, composer6, 48, 4);
                    break;
                }
        }
        // Every case breaks out of the switch to reach this single Unit return.
        return result;
    }
}
