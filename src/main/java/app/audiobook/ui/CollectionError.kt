package app.audiobook.ui

/**
 * A one-off event that the resources screen reports to the user (a toast or a picker launch),
 * such as a collection name conflict or a failed collection operation.
 */
interface CollectionError : resources.ResourcesEvent
