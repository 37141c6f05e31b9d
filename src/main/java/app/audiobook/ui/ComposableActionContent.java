/*
 * Supplies thirty composable slot bodies for audiobook and collection actions, and the stored type
 * picks which body a shared static instance runs. invoke takes a Composer and a changed-flags
 * integer. It skips the body when the flags and the composer allow it; otherwise it makes one
 * call: z8_2.b with a string literal, or p0.v2_2.b with a vector. Three of the vectors are
 * assembled here the first time they are needed and kept in static fields of other classes, so
 * later invocations reuse them. The only per-instance data is type.
 */
package app.audiobook.ui;

import java.util.ArrayList;

import ge.Unit;
import app.ui.lambda.z8_2;
import s0.Composer;
import te.Function2;

/**
 * Each constant differs only in its type value. Some pairs and triples produce identical calls:
 * 1/17, 2/18, 3/19, 4/20/28 and 9/14/22.
 */
public final class ComposableActionContent implements Function2 {
    /**
     * Type 0 has no body inside the switch; its case label falls through to the code after the
     * switch, which builds the RemoveCircle vector.
     */
    public static final ComposableActionContent REMOVE_ICON = new ComposableActionContent(0);
    public static final ComposableActionContent RESTART_PROGRESS_TEXT = new ComposableActionContent(1);
    public static final ComposableActionContent RESTART_PROGRESS_ICON = new ComposableActionContent(2);
    public static final ComposableActionContent REMOVE_FROM_DEVICE_TEXT = new ComposableActionContent(3);
    public static final ComposableActionContent REMOVE_FROM_DEVICE_ICON = new ComposableActionContent(4);
    public static final ComposableActionContent REMOVE_AUDIOBOOK_TITLE = new ComposableActionContent(5);
    public static final ComposableActionContent PLAY_TEXT = new ComposableActionContent(6);
    public static final ComposableActionContent PLAY_ICON = new ComposableActionContent(7);
    public static final ComposableActionContent EDIT_DETAILS_TEXT = new ComposableActionContent(8);
    public static final ComposableActionContent EDIT_DETAILS_ICON = new ComposableActionContent(9);
    public static final ComposableActionContent REMOVE_FROM_COLLECTION_TEXT = new ComposableActionContent(10);
    public static final ComposableActionContent EDIT_METADATA_TITLE = new ComposableActionContent(11);
    public static final ComposableActionContent TITLE_LABEL = new ComposableActionContent(12);
    public static final ComposableActionContent AUTHOR_LABEL = new ComposableActionContent(13);
    public static final ComposableActionContent EDIT_ICON = new ComposableActionContent(14);
    public static final ComposableActionContent ADD_TO_COLLECTION_TEXT = new ComposableActionContent(15);
    public static final ComposableActionContent ADD_TO_COLLECTION_ICON = new ComposableActionContent(16);
    public static final ComposableActionContent RESTART_PROGRESS_MENU_TEXT = new ComposableActionContent(17);
    public static final ComposableActionContent RESTART_PROGRESS_MENU_ICON = new ComposableActionContent(18);
    public static final ComposableActionContent REMOVE_FROM_DEVICE_MENU_TEXT = new ComposableActionContent(19);
    public static final ComposableActionContent REMOVE_FROM_DEVICE_MENU_ICON = new ComposableActionContent(20);
    public static final ComposableActionContent RENAME_COLLECTION_TEXT = new ComposableActionContent(21);
    public static final ComposableActionContent RENAME_COLLECTION_ICON = new ComposableActionContent(22);
    public static final ComposableActionContent CHANGE_COVER_TEXT = new ComposableActionContent(23);
    public static final ComposableActionContent CHANGE_COVER_ICON = new ComposableActionContent(24);
    public static final ComposableActionContent REMOVE_COVER_TEXT = new ComposableActionContent(25);
    public static final ComposableActionContent REMOVE_COVER_ICON = new ComposableActionContent(26);
    public static final ComposableActionContent DELETE_COLLECTION_TEXT = new ComposableActionContent(27);
    public static final ComposableActionContent DELETE_COLLECTION_ICON = new ComposableActionContent(28);
    /**
     * Type 29 has no case of its own and is served by the default branch, as is any type value
     * outside 0..28.
     */
    public static final ComposableActionContent COLLECTION_NAME_LABEL = new ComposableActionContent(29);
    /**
     * Selects the branch in invoke; it is set once in the constructor and never reassigned.
     */
    public final int type;

    /**
     * The constructor is public and does not check its argument, so values other than 0..29 are
     * accepted and land in the default branch.
     */
    public ComposableActionContent(int n) {
        this.type = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer;
        switch (this.type) {
            default: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                // Every branch runs this skip test. The body is skipped via skipToGroupEnd only
                // when the low two bits of the flags equal 2 and the composer reports skipping.
                // For example, flags 6 give 6 & 3 = 2, so a skipping composer returns early, while
                // flags 1 give 1 and the body always runs.
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The default branch passes the literal with zeros, nulls and false for the other
                // parameters; the trailing 6, 0, 131070 match the other plain-string branches.
                z8_2.b("Collection name", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 28: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same call as cases 4 and 20. The fourth argument is the w field of the
                    // p0.a1_2 obtained from composer.consume(p0.c1_2.a), and the last argument is
                    // 4 rather than the 12 used where that position holds 0L.
                    p0.v2_2.b(d7.i_2.K(), null, null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Unlike the plain-string branches, this one passes the same consumed w value
                    // as the third argument and ends with 131066 instead of 131070; cases 3 and 19
                    // make the identical call.
                    z8_2.b("Delete collection", null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses the same vector source, d7.i_2.K(), as cases 4, 20 and 28 but without
                    // the consumed value, so the fourth argument stays 0L and the last is 12.
                    p0.v2_2.b(d7.i_2.K(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch with the same argument layout as the default.
                z8_2.b("Remove custom cover", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 24: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Builds the Filled.Image vector once and caches it
                    r1.f_2 icon = z7.r_2.b;
                    // The null check is the only guard. The first invocation that reaches this
                    // branch builds the vector and stores it in z7.r_2.b; every later one goes
                    // straight to the p0.v2_2.b call. Nothing in this class resets the field.
                    if (icon == null) {
                        // The builder takes the name, four 24.0F sizes, 0L, 0, false and 96, the
                        // same settings as the other two vectors built in this class.
                        r1.e_2 builder = new r1.e_2("Filled.Image", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = r1.h0_2.a;
                        // The fill wraps l1.u_2.b and is attached together with the path commands
                        // in r1.e_2.a below.
                        l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                        // Commands accumulate in path.a in call order, so reordering these lines
                        // changes the list handed on below.
                        lb.o_2 path = new lb.o_2(16);
                        path.G(21.0F, 19.0F);
                        path.S(5.0F);
                        path.y(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.B(5.0F);
                        path.y(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.T(14.0F);
                        path.y(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.C(14.0F);
                        path.y(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.i();
                        path.G(8.5F, 13.5F);
                        path.F(2.5F, 3.01F);
                        path.E(14.5F, 12.0F);
                        path.F(4.5F, 6.0F);
                        path.B(5.0F);
                        path.F(3.5F, -4.5F);
                        path.i();
                        // path.a is cast to ArrayList here, so it must hold an ArrayList. The
                        // builder's b() runs only after the path has been added, and its result is
                        // what gets cached.
                        r1.e_2.a(builder, (ArrayList)path.a, fill);
                        icon = builder.b();
                        // Storing the result makes the null check above false on every later call.
                        z7.r_2.b = icon;
                    }
                    // The vector, whether just built or taken from the cache, goes to p0.v2_2.b
                    // with 0L and 12, like the other cached-vector branches.
                    p0.v2_2.b(icon, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Change cover art", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 22: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same vector source and arguments as cases 9 and 14.
                    p0.v2_2.b(eb.b_2.k0(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Rename collection", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 20: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to cases 4 and 28, including the consumed w value and the trailing
                    // 4.
                    p0.v2_2.b(d7.i_2.K(), null, null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to case 3, including the consumed w value and 131066.
                    z8_2.b("Remove from device", null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same call as case 2, using the vector from y7.b0_2.z().
                    p0.v2_2.b(y7.b0_2.z(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Same literal and arguments as case 1, so types 1 and 17 render identically.
                z8_2.b("Restart progress", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 16: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Builds the Filled.LibraryAdd vector once and caches it
                    r1.f_2 icon = a.a_2.c;
                    // Same lazy pattern as the Image vector, but the cache is a.a_2.c. The builder
                    // runs only while that field is null.
                    if (icon == null) {
                        r1.e_2 builder = new r1.e_2("Filled.LibraryAdd", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = r1.h0_2.a;
                        l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                        // This path records more commands than the other two vectors; the whole
                        // list is passed on in one call to r1.e_2.a.
                        lb.o_2 path = new lb.o_2(16);
                        path.G(4.0F, 6.0F);
                        path.E(2.0F, 6.0F);
                        path.T(14.0F);
                        path.y(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.C(14.0F);
                        path.T(-2.0F);
                        path.E(4.0F, 20.0F);
                        path.E(4.0F, 6.0F);
                        path.i();
                        path.G(20.0F, 2.0F);
                        path.E(8.0F, 2.0F);
                        path.y(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.T(12.0F);
                        path.y(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.C(12.0F);
                        path.y(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.E(22.0F, 4.0F);
                        path.y(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.i();
                        path.G(19.0F, 11.0F);
                        path.C(-4.0F);
                        path.T(4.0F);
                        path.C(-2.0F);
                        path.T(-4.0F);
                        path.E(9.0F, 11.0F);
                        path.E(9.0F, 9.0F);
                        path.C(4.0F);
                        path.E(13.0F, 5.0F);
                        path.C(2.0F);
                        path.T(4.0F);
                        path.C(4.0F);
                        path.T(2.0F);
                        path.i();
                        // The path and fill must be added before the builder's b() runs; otherwise
                        // the cached vector would lack them.
                        r1.e_2.a(builder, (ArrayList)path.a, fill);
                        icon = builder.b();
                        // After this store, later invocations reuse the same vector object instead
                        // of rebuilding it.
                        a.a_2.c = icon;
                    }
                    // Same call shape as the other vector branches: 0L in the fourth position and
                    // 12 last.
                    p0.v2_2.b(icon, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Add to collection", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 14: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Shares its vector source, eb.b_2.k0(), with cases 9 and 22.
                    p0.v2_2.b(eb.b_2.k0(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Author", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 12: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Title", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 11: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Edit audiobook metadata", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 10: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Remove from this collection", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 9: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same call as cases 14 and 22.
                    p0.v2_2.b(eb.b_2.k0(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Edit details", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 7: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The vector comes from v1.c_2.P(), which no other branch uses.
                    p0.v2_2.b(v1.c_2.P(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Play", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 5: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Plain-string branch; same argument layout as the default.
                z8_2.b("Remove audiobook?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 4: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to cases 20 and 28, with the consumed w value as the fourth
                    // argument.
                    p0.v2_2.b(d7.i_2.K(), null, null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to case 19: the consumed w value is the third argument and the
                    // last is 131066.
                    z8_2.b("Remove from device", null, ((p0.a1_2)composer.consume(p0.c1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Identical to case 18.
                    p0.v2_2.b(y7.b0_2.z(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer)object;
                int n = ((Number)object2).intValue();
                if ((n & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Same call as case 17.
                z8_2.b("Restart progress", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            // Empty case: control leaves the switch and reaches the code after it. Only type 0
            // gets there, because every other case returns inside the switch.
            case 0: 
        }
        // The code from here on runs for type 0 only, and it repeats the same cast and skip test
        // as the branches above.
        composer = (Composer)object;
        int n = ((Number)object2).intValue();
        if ((n & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Builds the Filled.RemoveCircle vector once and caches it
            r1.f_2 icon = w9.f_2.d_3;
            // The cache for this vector is w9.f_2.d_3; it is filled on the first non-skipped run
            // and reused afterwards.
            if (icon == null) {
                // Same builder settings as the Image and LibraryAdd vectors; only the name and the
                // path commands differ.
                r1.e_2 builder = new r1.e_2("Filled.RemoveCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = r1.h0_2.a;
                l1.r0_2 fill = new l1.r0_2(l1.u_2.b);
                lb.o_2 path = new lb.o_2(16);
                path.G(12.0F, 2.0F);
                path.x(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                path.L(4.48F, 10.0F, 10.0F, 10.0F);
                path.L(10.0F, -4.48F, 10.0F, -10.0F);
                path.K(17.52F, 2.0F, 12.0F, 2.0F);
                path.i();
                path.G(17.0F, 13.0F);
                path.E(7.0F, 13.0F);
                path.T(-2.0F);
                path.C(10.0F);
                path.T(2.0F);
                path.i();
                // The fill and the recorded commands are added before the builder's b() runs, so
                // the cached vector includes both.
                r1.e_2.a(builder, (ArrayList)path.a, fill);
                icon = builder.b();
                // Once stored, the null check above no longer triggers a rebuild.
                w9.f_2.d_3 = icon;
            }
            // Same call shape as the other cached-vector branches: 0L and 12.
            p0.v2_2.b(icon, null, null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
