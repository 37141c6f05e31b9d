/*
 * Holds two shared a1.e_2 instances. Each is created once at class initialization from a fixed
 * int, a DialogButtonContent value and false.
 */
package app.reader2;

public abstract class ReaderBarComposables {
    public static final a1.e_2 settingsLambda = new a1.e_2(1165376268, DialogButtonContent.doneButton, false);
    public static final a1.e_2 titleLambda = new a1.e_2(167829791, DialogButtonContent.resetTextButton, false);

}
