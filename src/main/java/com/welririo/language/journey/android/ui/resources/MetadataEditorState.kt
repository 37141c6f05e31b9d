package com.welririo.language.journey.android.ui.resources

/**
 * The open metadata editor of one audiobook: the values before any override ("original") next to
 * the values shown now ("current"), so the editor can offer a reset.
 */
data class MetadataEditorState(
    val bookId: Long,
    val originalTitle: String,
    val currentTitle: String,
    val originalAuthor: String,
    val currentAuthor: String,
    val originalCoverUri: String?,
    val currentCoverUri: String?,
)
