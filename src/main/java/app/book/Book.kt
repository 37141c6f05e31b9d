package app.book

import java.io.Serializable

/**
 * One book of the library as the list shows it; lastRead is null for a book never opened.
 * Serializable so the list can be kept in the view model's SavedStateHandle.
 */
data class Book(
    val id: String,
    val title: String,
    val author: String,
    val coverUrl: String?,
    val language: String?,
    val chapterCount: Int,
    val addedAt: String?,
    val levelCefr: String?,
    val levelScore: Double?,
    val levelConfidence: String?,
    val lastRead: LastRead?,
) : Serializable
