/*
 * Holds fixed option lists for practice settings: four mode labels, five score choices ending in
 * 0, three limits and four level labels, all built once when the class loads.
 */
package app.tasks;

import java.util.List;

public abstract class PracticeOptions {
    public static final List<String> modeLabels;
    public static final List<Integer> scoreOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{10, 20, 30, 50, 0});
    public static final List<Integer> limitOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{10, 20, 30});
    public static final List<String> levelLabels = kotlin.collections.CollectionsKt.listOf(new String[]{"auto", "beginner", "intermediate", "advanced"});

    static {
        modeLabels = kotlin.collections.CollectionsKt.listOf(new String[]{"random", "new", "mistakes", "review"});
    }
}
