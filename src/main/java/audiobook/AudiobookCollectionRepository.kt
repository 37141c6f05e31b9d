package audiobook

/** The collection repository that the DI component builds (ProviderSwitch id 33). */
typealias AudiobookCollectionRepository = app.audiobook.CollectionDaoHolder
