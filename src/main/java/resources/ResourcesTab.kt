package resources

/** The two tabs of the resources screen; the saved-state key "resources_target_tab" holds a name. */
enum class ResourcesTab {
    VIDEOS,
    AUDIOBOOKS,
}

/** Which bottom sheet of the resources screen is open. */
enum class ResourcesSheet {
    AudiobookContext,
    CollectionPicker,
    CollectionActions,
}
