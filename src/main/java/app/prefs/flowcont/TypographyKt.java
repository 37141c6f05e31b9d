package app.prefs.flowcont;

import com.welririo.language.journey.android.R;

import he.m_2;

import m2.TextStyle;

import app.ui.lambda.d9_2;

import r2.l_2;
import r2.r_2;
import r2.v_2;

import app.toc.f0_2;

public abstract class TypographyKt {
    public static final d9_2 Typography;

    static {
        // Only the first entry uses the regular font file. The other three map lato_bold.
        l_2 fontFamily = new l_2(m_2.b0(new v_2[]{x7.a_2.a(R.font.lato_regular, r_2.e), x7.a_2.a(R.font.lato_bold, r_2.f), x7.a_2.a(R.font.lato_bold, r_2.i), x7.a_2.a(R.font.lato_bold, r_2.u)}));
        long lineHeight = f0_2.c(40);
        // Styles are passed to d9_2 positionally, from largest to smallest. This one is 32 with
        // line height 40, and the smallest is 11 with 14.
        TextStyle textStyle = new TextStyle(0L, f0_2.c(32), r_2.i, fontFamily, f0_2.c(0), 0, lineHeight, 16645977);
        long lineHeight2 = f0_2.c(28);
        TextStyle textStyle2 = new TextStyle(0L, f0_2.c(22), r_2.i, fontFamily, f0_2.c(0), 0, lineHeight2, 16645977);
        // These three differ from the other styles in two places: a raw 0 as the fifth argument,
        // and a last argument 128 larger (16646105 against 16645977).
        TextStyle textStyle3 = new TextStyle(0L, f0_2.c(22), r_2.u, fontFamily, 0, 0, f0_2.c(28), 16646105);
        TextStyle textStyle4 = new TextStyle(0L, f0_2.c(20), r_2.u, fontFamily, 0, 0, f0_2.c(26), 16646105);
        TextStyle textStyle5 = new TextStyle(0L, f0_2.c(18), r_2.u, fontFamily, 0, 0, f0_2.c(24), 16646105);
        long lineHeight3 = f0_2.c(28);
        TextStyle textStyle6 = new TextStyle(0L, f0_2.c(20), r_2.f, fontFamily, f0_2.b(0.1d), 0, lineHeight3, 16645977);
        long lineHeight4 = f0_2.c(22);
        TextStyle textStyle7 = new TextStyle(0L, f0_2.c(16), r_2.f, fontFamily, f0_2.b(0.1d), 0, lineHeight4, 16645977);
        long lineHeight5 = f0_2.c(20);
        TextStyle textStyle8 = new TextStyle(0L, f0_2.c(14), r_2.f, fontFamily, f0_2.b(0.1d), 0, lineHeight5, 16645977);
        long lineHeight6 = f0_2.c(24);
        TextStyle textStyle9 = new TextStyle(0L, f0_2.c(16), r_2.e, fontFamily, f0_2.b(0.2d), 0, lineHeight6, 16645977);
        long lineHeight7 = f0_2.c(20);
        TextStyle textStyle10 = new TextStyle(0L, f0_2.c(14), r_2.e, fontFamily, f0_2.b(0.2d), 0, lineHeight7, 16645977);
        long lineHeight8 = f0_2.c(18);
        TextStyle textStyle11 = new TextStyle(0L, f0_2.c(12), r_2.e, fontFamily, f0_2.b(0.3d), 0, lineHeight8, 16645977);
        long lineHeight9 = f0_2.c(18);
        TextStyle textStyle12 = new TextStyle(0L, f0_2.c(14), r_2.f, fontFamily, f0_2.b(0.5d), 0, lineHeight9, 16645977);
        long lineHeight10 = f0_2.c(16);
        TextStyle textStyle13 = new TextStyle(0L, f0_2.c(12), r_2.f, fontFamily, f0_2.b(0.5d), 0, lineHeight10, 16645977);
        // The 14th style is built inline.
        Typography = new d9_2(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, textStyle12, textStyle13, new TextStyle(0L, f0_2.c(11), r_2.f, fontFamily, f0_2.b(0.5d), 0, f0_2.c(14), 16645977), 4);
    }
}
