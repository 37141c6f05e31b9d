package resources

/**
 * One-off requests from the resources screen's view model to its screen: open the system picker
 * for an audiobook folder or for a single audiobook file; the collection errors (CollectionError)
 * are events too.
 */
interface ResourcesEvent {
    object AddAudiobookFolder : ResourcesEvent

    object AddAudiobookFile : ResourcesEvent
}
