/*
 * Draws one of three reader icons, chosen by kind. invoke casts p1 to a Composer and reads p2 as a
 * Number. When the low two bits of p2 equal 2 and the Composer reports it is skipping, it calls
 * skipToGroupEnd instead of drawing. Otherwise kind 0 passes "Comment" to p0.z8_2.b, and kind 1
 * draws the ic_logo drawable labelled "Back to chapters". Every other kind builds or reuses an
 * ImageVector labelled "Reader settings".
 */
package app.reader2;

import com.welririo.language.journey.android.R;

import java.util.ArrayList;

import ge.Unit;
import r1.ImageVector;
import s0.Composer;
import te.Function2;

public final class ReaderIconContent implements Function2 {
    /**
     * The three shared instances use kinds 0, 1 and 2, matching the switch cases. Any other kind
     * value behaves like 2.
     */
    public static final ReaderIconContent commentIcon = new ReaderIconContent(0);
    public static final ReaderIconContent backIcon = new ReaderIconContent(1);
    public static final ReaderIconContent settingsIcon = new ReaderIconContent(2);

    public final int kind;

    public ReaderIconContent(int kind) {
        this.kind = kind;
    }

    public Object invoke(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer c = (Composer) p1;
                // Only bits 0 and 1 of p2 are tested. For example, a p2 of 6 gives 6 & 3 = 2 and
                // skips if getSkipping() is true, while a p2 of 7 gives 3 and always draws.
                if ((((Number) p2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    p0.z8_2.b("Comment", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0,
                            131070);
                }
                return result;
            }
            case 1: {
                Composer c = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // The drawable id is resolved through a.a_2.J with the same Composer before it
                    // is passed to p0.v2_2.a, together with the description "Back to chapters" and
                    // fixed trailing ints.
                    p0.v2_2.a(a.a_2.J(R.drawable.ic_logo, c), "Back to chapters", null, l1.u_2.g, c, 3120, 4);
                }
                return result;
            }
            // Covers kind 2 and any other value besides 0 and 1.
            default: {
                Composer c = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    ImageVector icon = d7.i_2.d;
                    // Build the settings icon once and cache it.
                    if (icon == null) {
                        // The builder is given the name "Filled.Settings" and four 24.0F values.
                        // The trailing 96 is passed as is.
                        r1.e_2 builder = new r1.e_2("Filled.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = r1.h0_2.a;
                        l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                        // The path commands run in this order and form two sub-paths, each ended
                        // by a call to i(). Reordering or dropping a command changes the drawn
                        // outline.
                        lb.o_2 path = new lb.o_2(16);
                        path.G(19.14F, 12.94F);
                        path.y(0.04F, -0.3F, 0.06F, -0.61F, 0.06F, -0.94F);
                        path.y(0.0F, -0.32F, -0.02F, -0.64F, -0.07F, -0.94F);
                        path.F(2.03F, -1.58F);
                        path.y(0.18F, -0.14F, 0.23F, -0.41F, 0.12F, -0.61F);
                        path.F(-1.92F, -3.32F);
                        path.y(-0.12F, -0.22F, -0.37F, -0.29F, -0.59F, -0.22F);
                        path.F(-2.39F, 0.96F);
                        path.y(-0.5F, -0.38F, -1.03F, -0.7F, -1.62F, -0.94F);
                        path.E(14.4F, 2.81F);
                        path.y(-0.04F, -0.24F, -0.24F, -0.41F, -0.48F, -0.41F);
                        path.C(-3.84F);
                        path.y(-0.24F, 0.0F, -0.43F, 0.17F, -0.47F, 0.41F);
                        path.E(9.25F, 5.35F);
                        path.x(8.66F, 5.59F, 8.12F, 5.92F, 7.63F, 6.29F);
                        path.E(5.24F, 5.33F);
                        path.y(-0.22F, -0.08F, -0.47F, 0.0F, -0.59F, 0.22F);
                        path.E(2.74F, 8.87F);
                        path.x(2.62F, 9.08F, 2.66F, 9.34F, 2.86F, 9.48F);
                        path.F(2.03F, 1.58F);
                        path.x(4.84F, 11.36F, 4.8F, 11.69F, 4.8F, 12.0F);
                        path.L(0.02F, 0.64F, 0.07F, 0.94F);
                        path.F(-2.03F, 1.58F);
                        path.y(-0.18F, 0.14F, -0.23F, 0.41F, -0.12F, 0.61F);
                        path.F(1.92F, 3.32F);
                        path.y(0.12F, 0.22F, 0.37F, 0.29F, 0.59F, 0.22F);
                        path.F(2.39F, -0.96F);
                        path.y(0.5F, 0.38F, 1.03F, 0.7F, 1.62F, 0.94F);
                        path.F(0.36F, 2.54F);
                        path.y(0.05F, 0.24F, 0.24F, 0.41F, 0.48F, 0.41F);
                        path.C(3.84F);
                        path.y(0.24F, 0.0F, 0.44F, -0.17F, 0.47F, -0.41F);
                        path.F(0.36F, -2.54F);
                        path.y(0.59F, -0.24F, 1.13F, -0.56F, 1.62F, -0.94F);
                        path.F(2.39F, 0.96F);
                        path.y(0.22F, 0.08F, 0.47F, 0.0F, 0.59F, -0.22F);
                        path.F(1.92F, -3.32F);
                        path.y(0.12F, -0.22F, 0.07F, -0.47F, -0.12F, -0.61F);
                        path.E(19.14F, 12.94F);
                        path.i();
                        path.G(12.0F, 15.6F);
                        path.y(-1.98F, 0.0F, -3.6F, -1.62F, -3.6F, -3.6F);
                        path.L(1.62F, -3.6F, 3.6F, -3.6F);
                        path.L(3.6F, 1.62F, 3.6F, 3.6F);
                        path.K(13.98F, 15.6F, 12.0F, 15.6F);
                        path.i();
                        // path.a is cast to ArrayList before it is handed over with the fill, so a
                        // different list type would throw ClassCastException here.
                        r1.e_2.a(builder, (ArrayList) path.a, fill);
                        icon = builder.b();
                        // Once the built vector is stored in d7.i_2.d, later compositions read a
                        // non-null value there and skip the whole build.
                        d7.i_2.d = icon;
                    }
                    // The same ImageVector is used on every call once built, passed with the
                    // description "Reader settings" and fixed trailing ints.
                    p0.v2_2.b(icon, "Reader settings", null, 0L, c, 48, 12);
                }
                return result;
            }
        }
    }
}
