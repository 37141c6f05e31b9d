/*
 * Draws one text element whose content depends on mode and a stored count: the bare count, a
 * sentence about words marked "Not Yet", or a styled number that is at least 1.
 */
package app.tasks;

import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.d9_2;
import app.ui.lambda.e9_2;
import app.ui.lambda.z8_2;

public final class ReviewBannerContent implements te.e_2 {
    public final int mode;
    public final int count;

    public ReviewBannerContent(int count, int mode) {
        this.mode = mode;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0: {
                s0.o_2 composer = (s0.o_2) composerArg;
                // When the low two bits of the flags equal 2 and composer.F() returns true, the
                // code calls composer.T() and draws nothing. Each branch repeats this guard.
                if ((((Number) flagsArg).intValue() & 3) == 2 && composer.F()) {
                    composer.T();
                } else {
                    z8_2.b(String.valueOf(this.count), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return ge.p_2.a;
            }
            case 1: {
                s0.o_2 composer = (s0.o_2) composerArg;
                if ((((Number) flagsArg).intValue() & 3) == 2 && composer.F()) {
                    composer.T();
                } else {
                    int count = this.count;
                    // Count 1 gives "1 word", while 0 or 3 gives "0 words" or "3 words", because
                    // only exactly 1 drops the s.
                    String str = "You marked " + count + " word" + (count == 1 ? "" : "s") + " as \"Not Yet\". Reviewing them again now will help lock them in.";
                    z8_2.b(str, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return ge.p_2.a;
            }
            default: {
                s0.o_2 composer = (s0.o_2) composerArg;
                if ((((Number) flagsArg).intValue() & 3) == 2 && composer.F()) {
                    composer.T();
                } else {
                    int count = this.count;
                    // Clamps the shown number to at least 1: count 0 or -2 shows "1", and count 4
                    // shows "4".
                    String text = String.valueOf(count >= 1 ? count : 1);
                    // Unlike the other two branches, this one supplies its own style, color and
                    // weight, read from the composer, instead of leaving those arguments empty.
                    m2.j0 textStyle = ((d9_2) composer.k(e9_2.a)).a;
                    r2.r_2 fontWeight = r2.r_2.u;
                    long color = ((a1_2) composer.k(c1_2.a)).d;
                    z8_2.b(text, androidx.compose.foundation.layout.a_2.k(e1.n_2.a, 48, 32), color, 0L, null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 196656, 0, 65496);
                }
                return ge.p_2.a;
            }
        }
    }
}
