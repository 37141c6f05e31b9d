/*
 * Holds two static a1.e_2 instances, wrapping ReaderIconContent.backIcon and
 * ReaderIconContent.settingsIcon, each created once with a fixed int and false.
 */
package app.reader2;

public abstract class ReaderIconComposables {
    public static final a1.e_2 backIconLambda = new a1.e_2(-129142666, ReaderIconContent.backIcon, false);
    public static final a1.e_2 settingsIconLambda = new a1.e_2(1892868077, ReaderIconContent.settingsIcon, false);

}
