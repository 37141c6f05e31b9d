package vocabulary

/**
 * The Learn hub's pages, in pager order (VocabularyRoute maps ordinals 0, 1, 2 to them). The name
 * is what "learn_target_tab" carries (ShortcutLaunchAction stores "VOCABULARY" or "SPEAKING");
 * [label] is the tab's title.
 */
enum class LearnTab(val label: String) {
    VOCABULARY("Vocabulary"),
    SPEAKING("Speaking"),
    THEMES("Themes"),
}
