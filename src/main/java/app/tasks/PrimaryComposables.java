/*
 * Builds three a1.e_2 objects once at class load, each pairing a fixed int key with a
 * MilestoneKind content value, and exposes them as static fields.
 */
package app.tasks;

public abstract class PrimaryComposables {
    public static final a1.e_2 primaryLambda;
    public static final a1.e_2 secondaryLambda;
    public static final a1.e_2 tertiaryLambda;

    static {
        a1.e_2 primary = new a1.e_2(1207222645, MilestoneKind.primaryContent, false);
        primaryLambda = primary;
        secondaryLambda = new a1.e_2(-685880290, MilestoneKind.secondaryContent, false);
        tertiaryLambda = new a1.e_2(170769853, MilestoneKind.tertiaryContent, false);
    }
}
