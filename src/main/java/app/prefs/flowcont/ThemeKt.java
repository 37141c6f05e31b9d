package app.prefs.flowcont;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import a1.e_2;

import d7.i_2;

import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.c9_2;
import app.ui.lambda.i3_2;
import app.ui.lambda.p3_2;
import app.ui.lambda.z0_2;

import s0.g1_2;
import s0.o_2;

public abstract class ThemeKt {
    public static final a1_2 DarkColorScheme;
    public static final a1_2 LightColorScheme;

    static {
        long crimson = Colors.Crimson;
        long sand = Colors.Sand;
        long lemon = Colors.Lemon;
        long moss = Colors.Moss;
        // Built once at class load and shared by every AppTheme call. Arguments are positional,
        // and crimson, sand and moss each fill several slots.
        DarkColorScheme = c1_2.c(crimson, sand, 0, 0, 0, crimson, sand, 0, 0, lemon, moss, 0, 0, moss, sand, moss, sand, moss, sand, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -517732, 15);
        long midnight = Colors.Midnight;
        long white = Colors.White;
        long cream = Colors.Cream;
        long ink = Colors.Ink;
        long navy = Colors.Navy;
        // Positional like the dark scheme; DefaultPrimary fills the 17th slot, so it follows Navy.
        LightColorScheme = c1_2.f(midnight, white, 0, 0, 0, midnight, white, 0, 0, cream, white, 0, 0, ink, navy, white, Colors.DefaultPrimary, ink, navy, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -517732, 15);
    }

    public static final void AppTheme(boolean darkTheme, boolean dynamicColor, e_2 content, o_2 composer, int changed, int defaultBits) {
        boolean darkChanged;
        composer.b0(-859571985);
        // dirty is 4 only when darkTheme was passed explicitly and composer.g returns true;
        // otherwise it is 2.
        if ((defaultBits & 1) != 0 || !composer.g(darkTheme)) {
            darkChanged = false;
        } else {
            darkChanged = true;
        }
        int dirty = 4;
        if (!darkChanged) {
            dirty = 2;
        }
        // Skipping needs bit 7 set and bit 0 clear in changed, plus bit 1 from dirty or changed.
        // With changed = 128 and dirty = 2: 178 & 147 = 146, so it skips if composer.F() is true.
        // With dirty = 4: 180 & 147 = 144, so it runs.
        if (((changed | dirty | 48) & 147) == 146 && composer.F()) {
            composer.T();
        } else {
            composer.V();
            if ((changed & 1) != 0 && !composer.D()) {
                composer.T();
            } else {
                // With bit 0 of defaultBits set, darkTheme is replaced by i_2.R(composer),
                // whatever the caller passed.
                if ((defaultBits & 1) != 0) {
                    darkTheme = i_2.R(composer);
                }
                dynamicColor = true;
            }
            composer.r();
            composer.Z(1876780348);
            a1_2 themeColors;
            if (dynamicColor) {
                int sdkInt = Build.VERSION.SDK_INT;
                // The android.R.color.system_* palette exists only from API 31. Older devices use
                // the static schemes.
                if (sdkInt >= 31) {
                    Context context = (Context) composer.k(AndroidCompositionLocals_androidKt.b);
                    if (darkTheme) {
                        // The role-named system colors (system_primary_dark and so on) exist only
                        // from API 34. API 31 to 33 use the palette from p3_2.t.
                        if (sdkInt >= 34) {
                            z0_2 dynamicColorHelper = z0_2.a;
                            long primaryDark = dynamicColorHelper.a(context, android.R.color.system_primary_dark);
                            long onPrimaryDark = dynamicColorHelper.a(context, android.R.color.system_on_primary_dark);
                            long primaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_primary_container_dark);
                            long onPrimaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_on_primary_container_dark);
                            long primaryLight = dynamicColorHelper.a(context, android.R.color.system_primary_light);
                            long secondaryDark = dynamicColorHelper.a(context, android.R.color.system_secondary_dark);
                            long onSecondaryDark = dynamicColorHelper.a(context, android.R.color.system_on_secondary_dark);
                            long secondaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_secondary_container_dark);
                            long onSecondaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_on_secondary_container_dark);
                            long tertiaryDark = dynamicColorHelper.a(context, android.R.color.system_tertiary_dark);
                            long onTertiaryDark = dynamicColorHelper.a(context, android.R.color.system_on_tertiary_dark);
                            long tertiaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_tertiary_container_dark);
                            long onTertiaryContainerDark = dynamicColorHelper.a(context, android.R.color.system_on_tertiary_container_dark);
                            long backgroundDark = dynamicColorHelper.a(context, android.R.color.system_background_dark);
                            long onBackgroundDark = dynamicColorHelper.a(context, android.R.color.system_on_background_dark);
                            long surfaceDark = dynamicColorHelper.a(context, android.R.color.system_surface_dark);
                            long onSurfaceDark = dynamicColorHelper.a(context, android.R.color.system_on_surface_dark);
                            long surfaceVariantDark = dynamicColorHelper.a(context, android.R.color.system_surface_variant_dark);
                            long onSurfaceVariantDark = dynamicColorHelper.a(context, android.R.color.system_on_surface_variant_dark);
                            long surfaceLight = dynamicColorHelper.a(context, android.R.color.system_surface_light);
                            long onSurfaceLight = dynamicColorHelper.a(context, android.R.color.system_on_surface_light);
                            long outlineDark = dynamicColorHelper.a(context, android.R.color.system_outline_dark);
                            long outlineVariantDark = dynamicColorHelper.a(context, android.R.color.system_outline_variant_dark);
                            long surfaceBrightDark = dynamicColorHelper.a(context, android.R.color.system_surface_bright_dark);
                            long surfaceDimDark = dynamicColorHelper.a(context, android.R.color.system_surface_dim_dark);
                            long surfaceContainerDark = dynamicColorHelper.a(context, android.R.color.system_surface_container_dark);
                            long surfaceContainerHighDark = dynamicColorHelper.a(context, android.R.color.system_surface_container_high_dark);
                            long surfaceContainerHighestDark = dynamicColorHelper.a(context, android.R.color.system_surface_container_highest_dark);
                            long surfaceContainerLowDark = dynamicColorHelper.a(context, android.R.color.system_surface_container_low_dark);
                            long surfaceContainerLowestDark = dynamicColorHelper.a(context, android.R.color.system_surface_container_lowest_dark);
                            // Arguments are positional. The fifth, 21st and 22nd slots take
                            // light-mode values. The 20th reads system_primary_dark again, and the
                            // 25th is 0L. Keep this order in step with the light call.
                            themeColors = c1_2.c(primaryDark, onPrimaryDark, primaryContainerDark, onPrimaryContainerDark, primaryLight, secondaryDark, onSecondaryDark, secondaryContainerDark, onSecondaryContainerDark, tertiaryDark, onTertiaryDark, tertiaryContainerDark, onTertiaryContainerDark, backgroundDark, onBackgroundDark, surfaceDark, onSurfaceDark, surfaceVariantDark, onSurfaceVariantDark, dynamicColorHelper.a(context, android.R.color.system_primary_dark), surfaceLight, onSurfaceLight, outlineDark, outlineVariantDark, 0L, surfaceBrightDark, surfaceContainerDark, surfaceContainerHighDark, surfaceContainerHighestDark, surfaceContainerLowDark, surfaceContainerLowestDark, surfaceDimDark, 331350016, 0);
                        } else {
                            c9_2 palette = p3_2.t(context);
                            // Several palette fields fill more than one slot here. Keep positions
                            // aligned with the API 34 call, since the same builder c1_2.c receives
                            // both.
                            themeColors = c1_2.c(palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G, palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s, palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, palette.j, palette.l, palette.u, palette.m, palette.q, palette.p, palette.n, palette.r, palette.t, palette.s, 62914560, 0);
                        }
                    } else if (sdkInt >= 34) {
                        z0_2 dynamicColorHelper2 = z0_2.a;
                        long primaryLight = dynamicColorHelper2.a(context, android.R.color.system_primary_light);
                        long onPrimaryLight = dynamicColorHelper2.a(context, android.R.color.system_on_primary_light);
                        long primaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_primary_container_light);
                        long onPrimaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_on_primary_container_light);
                        long primaryDark = dynamicColorHelper2.a(context, android.R.color.system_primary_dark);
                        long secondaryLight = dynamicColorHelper2.a(context, android.R.color.system_secondary_light);
                        long onSecondaryLight = dynamicColorHelper2.a(context, android.R.color.system_on_secondary_light);
                        long secondaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_secondary_container_light);
                        long onSecondaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_on_secondary_container_light);
                        long tertiaryLight = dynamicColorHelper2.a(context, android.R.color.system_tertiary_light);
                        long onTertiaryLight = dynamicColorHelper2.a(context, android.R.color.system_on_tertiary_light);
                        long tertiaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_tertiary_container_light);
                        long onTertiaryContainerLight = dynamicColorHelper2.a(context, android.R.color.system_on_tertiary_container_light);
                        long backgroundLight = dynamicColorHelper2.a(context, android.R.color.system_background_light);
                        long onBackgroundLight = dynamicColorHelper2.a(context, android.R.color.system_on_background_light);
                        long surfaceLight = dynamicColorHelper2.a(context, android.R.color.system_surface_light);
                        long onSurfaceLight = dynamicColorHelper2.a(context, android.R.color.system_on_surface_light);
                        long surfaceVariantLight = dynamicColorHelper2.a(context, android.R.color.system_surface_variant_light);
                        long onSurfaceVariantLight = dynamicColorHelper2.a(context, android.R.color.system_on_surface_variant_light);
                        long surfaceDark = dynamicColorHelper2.a(context, android.R.color.system_surface_dark);
                        long onSurfaceDark = dynamicColorHelper2.a(context, android.R.color.system_on_surface_dark);
                        long outlineLight = dynamicColorHelper2.a(context, android.R.color.system_outline_light);
                        long outlineVariantLight = dynamicColorHelper2.a(context, android.R.color.system_outline_variant_light);
                        long surfaceBrightLight = dynamicColorHelper2.a(context, android.R.color.system_surface_bright_light);
                        long surfaceDimLight = dynamicColorHelper2.a(context, android.R.color.system_surface_dim_light);
                        long surfaceContainerLight = dynamicColorHelper2.a(context, android.R.color.system_surface_container_light);
                        long surfaceContainerHighLight = dynamicColorHelper2.a(context, android.R.color.system_surface_container_high_light);
                        long surfaceContainerHighestLight = dynamicColorHelper2.a(context, android.R.color.system_surface_container_highest_light);
                        long surfaceContainerLowLight = dynamicColorHelper2.a(context, android.R.color.system_surface_container_low_light);
                        long surfaceContainerLowestLight = dynamicColorHelper2.a(context, android.R.color.system_surface_container_lowest_light);
                        // This mirrors the dark call with the modes swapped: the fifth, 21st and
                        // 22nd slots take dark-mode values, and the 20th re-reads
                        // system_primary_light.
                        themeColors = c1_2.f(primaryLight, onPrimaryLight, primaryContainerLight, onPrimaryContainerLight, primaryDark, secondaryLight, onSecondaryLight, secondaryContainerLight, onSecondaryContainerLight, tertiaryLight, onTertiaryLight, tertiaryContainerLight, onTertiaryContainerLight, backgroundLight, onBackgroundLight, surfaceLight, onSurfaceLight, surfaceVariantLight, onSurfaceVariantLight, dynamicColorHelper2.a(context, android.R.color.system_primary_light), surfaceDark, onSurfaceDark, outlineLight, outlineVariantLight, 0L, surfaceBrightLight, surfaceContainerLight, surfaceContainerHighLight, surfaceContainerHighestLight, surfaceContainerLowLight, surfaceContainerLowestLight, surfaceDimLight, 331350016, 0);
                    } else {
                        c9_2 palette = p3_2.t(context);
                        // This is the light-mode fallback for API 31 to 33. It uses other palette
                        // fields than the dark fallback, in the same slot layout.
                        themeColors = c1_2.f(palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D, palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b, palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, palette.k, palette.i, palette.u, palette.b, palette.e, palette.f, palette.g, palette.c, palette.a, palette.h, 62914560, 0);
                    }
                } else {
                    // Below API 31, the static schemes built in the static initializer are used.
                    themeColors = darkTheme ? DarkColorScheme : LightColorScheme;
                }
            } else {
                themeColors = darkTheme ? DarkColorScheme : LightColorScheme;
            }
            composer.q(false);
            i3_2.a(themeColors, null, TypographyKt.Typography, content, composer, 3456);
        }
        // A null scope means no restart block is stored. The lambda carries the resolved darkTheme
        // and also defaultBits, so with bit 0 set the default is read again on restart.
        g1_2 scope = composer.v();
        if (scope != null) {
            scope.d = new ThemeContentLambda(darkTheme, dynamicColor, content, changed, defaultBits);
        }
    }
}
