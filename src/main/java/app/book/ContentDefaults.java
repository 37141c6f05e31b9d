/*
 * Holds one shared a1.e_2 instance built once from a fixed key, RetryButtonContent.INSTANCE and
 * false.
 */
package app.book;

public abstract class ContentDefaults {

    public static final a1.e_2 defaultState =
            new a1.e_2(822920408,
                    RetryButtonContent.INSTANCE,
                    false);
}
