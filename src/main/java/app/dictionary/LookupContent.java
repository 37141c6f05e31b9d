/*
 * Renders one of four small pieces of the lookup screen, chosen by $kind: the "Search word" label,
 * the "Enter a word…" hint, a clear-search icon or a clear-recent-searches icon. The four shared
 * instances at the top cover kinds 0 to 3, and LookupComposables wraps each of them. Every branch
 * first tests the int in p2 and the composer, and it may skip drawing. The last branch also builds
 * its icon once and keeps it in ve.a_2.f for later calls.
 */
package app.dictionary;

import java.util.ArrayList;

import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.v2_2;
import app.ui.lambda.z8_2;

public final class LookupContent implements te.e_2 {
    public static final LookupContent SEARCH_LABEL_LAMBDA = new LookupContent(0);
    public static final LookupContent ENTER_WORD_LAMBDA = new LookupContent(1);
    public static final LookupContent CLEAR_SEARCH_LAMBDA = new LookupContent(2);
    public static final LookupContent DELETE_SWEEP_LAMBDA = new LookupContent(3);

    /**
     * Selects the branch in invoke; 3 and any value outside 0 to 2 take the default branch.
     */
    public final int $kind;

    public LookupContent(int $kind) {

        this.$kind = $kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        // Every branch casts p1 to s0.o_2 and p2 to Number, so a caller passing other types gets a
        // ClassCastException.
        int kind = this.$kind;
        ge.p_2 unit = ge.p_2.a;
        switch (kind) {
            case 0: {
                s0.o_2 composer = (s0.o_2) p1;
                // Only the low two bits of p2 matter here. With p2 = 6, 6 & 3 is 2, and if
                // composer.F() also returns true, only composer.T() runs and no text is emitted.
                // With p2 = 7, 7 & 3 is 3, and the text is emitted without consulting
                // composer.F().
                if ((((Number) p2).intValue() & 3) == 2 && (composer.F())) {
                    composer.T();
                }
                else
                {
                    // Passes the label text with mostly zero or null settings; the trailing 6, 0
                    // and 131070 are forwarded unchanged on every call.
                    z8_2.b("Search word", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }

                return unit;
            }
            case 1: {
                s0.o_2 composer = (s0.o_2) p1;
                if ((((Number) p2).intValue() & 3) == 2 && (composer.F())) {
                    composer.T();
                }
                else
                {
                    // The hint ends in the single Unicode ellipsis character, not three separate
                    // dots.
                    z8_2.b("Enter a word\u2026", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }

                return unit;
            }
            case 2: {
                s0.o_2 composer = (s0.o_2) p1;
                // Uses the same skip test as the two text branches above.
                if ((((Number) p2).intValue() & 3) == 2 && (composer.F())) composer.T();
                else
                {
                    // Draws the icon returned by u9.b_2.J() with the text "Clear search", passing
                    // flags 48 and 12.
                    v2_2.b(u9.b_2.J(), "Clear search", null, 0L, composer, 48, 12);
                }

                return unit;
            }
            default: {
                s0.o_2 composer = (s0.o_2) p1;
                if ((((Number) p2).intValue() & 3) == 2 && (composer.F())) composer.T();
                else
                {
                    r1.f_2 icon;
                    // The icon is read from the static ve.a_2.f. When it is null, it is built
                    // below and stored there, so later renders reuse the same object instead of
                    // building it again.
                    icon = ve.a_2.f;
                    if (icon == null) {
                        // Passes the name "Outlined.DeleteSweep", four 24.0f values, 0L, 0, false
                        // and 96.
                        r1.e_2 builder = new r1.e_2("Outlined.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = r1.h0_2.a;
                        l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                        lb.o_2 adapter = new lb.o_2(16);
                        // The calls on adapter run in six groups. Each group starts with adapter.G
                        // and ends with adapter.i(), and the groups run in the order shown.
                        // Afterwards adapter.a, cast to ArrayList, is what r1.e_2.a receives.
                        adapter.G(15.0f, 16.0f);
                        adapter.C(4.0f);
                        adapter.T(2.0f);
                        adapter.C(-4.0f);
                        adapter.i();
                        adapter.G(15.0f, 8.0f);
                        adapter.C(7.0f);
                        adapter.T(2.0f);
                        adapter.C(-7.0f);
                        adapter.i();
                        adapter.G(15.0f, 12.0f);
                        adapter.C(6.0f);
                        adapter.T(2.0f);
                        adapter.C(-6.0f);
                        adapter.i();
                        adapter.G(3.0f, 18.0f);
                        adapter.y(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        adapter.C(6.0f);
                        adapter.y(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        adapter.E(13.0f, 8.0f);
                        adapter.E(3.0f, 8.0f);
                        adapter.T(10.0f);
                        adapter.i();
                        adapter.G(5.0f, 10.0f);
                        adapter.C(6.0f);
                        adapter.T(8.0f);
                        adapter.E(5.0f, 18.0f);
                        adapter.T(-8.0f);
                        adapter.i();
                        adapter.G(10.0f, 4.0f);
                        adapter.E(6.0f, 4.0f);
                        adapter.E(5.0f, 5.0f);
                        adapter.E(2.0f, 5.0f);
                        adapter.T(2.0f);
                        adapter.C(12.0f);
                        adapter.E(14.0f, 5.0f);
                        adapter.C(-3.0f);
                        adapter.i();
                        // builder.b() runs only after the path list and fill have been passed to
                        // r1.e_2.a. Its result is stored in ve.a_2.f and then read back into icon.
                        r1.e_2.a(builder, (ArrayList) adapter.a, fill);
                        ve.a_2.f = builder.b();
                        icon = ve.a_2.f;
                    }

                    // The tint is field s of the value composer.k returns for c1_2.a. It is read
                    // on every render, whereas the icon is built only once.
                    long tint = ((a1_2) composer.k(c1_2.a)).s;
                    // Passes the cached icon, the text "Clear recent searches" and that tint. The
                    // flags here are 48 and 4, against 48 and 12 in the clear-search branch.
                    v2_2.b(icon, "Clear recent searches", null, tint, composer, 48, 4);
                }

                // Every branch returns the same ge.p_2.a value, whether it drew or skipped.
                return unit;
            }
        }
    }
}
