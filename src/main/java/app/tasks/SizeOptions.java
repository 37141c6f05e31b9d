/*
 * Holds a set of five preset sizes, one of them 0, and a list of three default sizes.
 */
package app.tasks;

import java.util.List;
import java.util.Set;

public abstract class SizeOptions {
    public static final Set<Integer> presetSizes = kotlin.collections.SetsKt.setOf(new Integer[]{10, 20, 30, 50, 0});
    public static final List<Integer> defaultSizes = kotlin.collections.CollectionsKt.listOf(new Integer[]{10, 20, 30});
}
