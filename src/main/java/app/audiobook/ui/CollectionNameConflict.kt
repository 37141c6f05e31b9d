/*
 * A collection error that carries the name which clashed with an existing collection.
 */
package app.audiobook.ui

data class CollectionNameConflict(val name: String) : CollectionError
