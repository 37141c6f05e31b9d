/*
 * Passes a caption string, with a chosen color and text style, to z8_2.b as a Function2 callback;
 * the first argument is cast to s0.o_2 and the second is read as an int. kind selects one of two
 * variants, which differ in the style field, in the values given to a_2.k (16 and 12, or 10 and
 * 6), and in the color used when not highlighted. In both variants, when the low two bits of the
 * int equal 2 and F() returns true, only T() is called. Every path returns Unit.
 */
package app.speaking;

import androidx.compose.foundation.layout.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.d9_2;
import app.ui.lambda.e9_2;
import app.ui.lambda.z8_2;

public final class CaptionText implements Function2 {
    /**
     * 0 selects style field k and a_2.k values 16 and 12. Any other value selects style field n
     * and values 10 and 6.
     */
    public final int kind;
    public final boolean highlighted;
    public final String text;

    public CaptionText(String text, int kind, boolean highlighted) {
        this.kind = kind;
        this.highlighted = highlighted;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long tertiaryTextColor;
        switch (this.kind) {
            case 0:
                s0.o_2 it = (s0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && it.F()) {
                    it.T();
                } else {
                    m2.j0 buttonStyle = ((d9_2) it.k(e9_2.a)).k;
                    if (this.highlighted) {
                        // Each Z call is matched by exactly one q(false) on the same path. This
                        // variant closes it inside each branch, while the other variant closes it
                        // once after both branches.
                        it.Z(687397336);
                        tertiaryTextColor = ((a1_2) it.k(c1_2.a)).s;
                        it.q(false);
                    } else {
                        it.Z(687476820);
                        tertiaryTextColor = ((a1_2) it.k(c1_2.a)).i;
                        it.q(false);
                    }
                    z8_2.b(text, a_2.k(e1.n_2.a, 16, 12), tertiaryTextColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, buttonStyle, it, 48, 0, 65528);
                }
                return Unit.INSTANCE;
            default:
                s0.o_2 it2 = (s0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && it2.F()) {
                    it2.T();
                } else {
                    e1.q_2 modifier = a_2.k(e1.n_2.a, 10, 6);
                    m2.j0 labelStyle = ((d9_2) it2.k(e9_2.a)).n;
                    if (this.highlighted) {
                        it2.Z(-214877444);
                        tertiaryTextColor = ((a1_2) it2.k(c1_2.a)).s;
                    } else {
                        it2.Z(-214875586);
                        tertiaryTextColor = l1.u_2.b(0.6F, ((a1_2) it2.k(c1_2.a)).q);
                    }
                    it2.q(false);
                    z8_2.b(text, modifier, tertiaryTextColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, it2, 48, 0, 65528);
                }
                return Unit.INSTANCE;
        }
    }
}
