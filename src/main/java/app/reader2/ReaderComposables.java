/*
 * Holds five static a1.e_2 instances, each created once at class initialization from a fixed int,
 * a content object and false. Four wrap DialogButtonContent values, and commentIconLambda wraps
 * ReaderIconContent.commentIcon.
 */
package app.reader2;

public abstract class ReaderComposables {
    public static final a1.e_2 backButtonLambda = new a1.e_2(755143144, DialogButtonContent.cancelTextButton, false);
    public static final a1.e_2 bottomBarLambda = new a1.e_2(-1791170234, DialogButtonContent.closeTextButton, false);
    public static final a1.e_2 commentIconLambda = new a1.e_2(224979299, ReaderIconContent.commentIcon, false);
    public static final a1.e_2 contentLambda = new a1.e_2(381323875, DialogButtonContent.editTextButton, false);
    public static final a1.e_2 settingsLambda = new a1.e_2(1789049825, DialogButtonContent.cancelTextButtonAlt, false);

}
