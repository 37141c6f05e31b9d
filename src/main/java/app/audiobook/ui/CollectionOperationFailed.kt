/*
 * A collection error that carries a message describing a failed collection operation.
 */
package app.audiobook.ui

data class CollectionOperationFailed(val message: String) : CollectionError
