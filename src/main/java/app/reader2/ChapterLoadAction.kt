/*
 * Fetches one chapter, turns the response into the reader's state, and converts the server chapter
 * into the reader's chapter model. The book title, level fields, chapter summaries and table of
 * contents come from the view model's cached book detail, not from the chapter response. The
 * loading flag is set before the request and cleared in both the success and failure branches.
 */
package app.reader2

import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import app.toc.TocNodeMapper
import com.welririo.language.journey.android.auth.ChapterDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

private class ChapterLoadAction(
    private val viewModel: ChapterReaderViewModel,
    private val bookId: String,
    private val chapterIndex: Int
) {
    /**
     * Each call updates viewModel._state at least twice: first the loading flag, then either the
     * built chapter state or the error.
     */
    suspend operator fun invoke() {
        // The success branch reads viewModel.bookDetail, so this call has to come before the
        // request.
        viewModel.ensureBookDetail(bookId)
        viewModel._state.update { it.copy(loading = true, error = null) }
        // Runs the request on the IO dispatcher; the branch below is picked only by the HTTP
        // status through resp.isSuccessful.
        val resp = withContext(Dispatchers.IO) { viewModel.chapterApiService.getChapter(bookId, chapterIndex) }
        if (resp.isSuccessful) {
            val dto = resp.body()
            // With no cached book detail, both the table-of-contents nodes and the summaries fall
            // back to empty lists.
            val tocNodes = viewModel.bookDetail?.toc?.map { TocNodeMapper.map(it) } ?: emptyList()
            val summaries: List<ChapterSummaryUi> = viewModel.bookDetail?.chapters?.map {
                ChapterSummaryUi(
                    chapterIndex = it.chapter_idx,
                    title = it.title,
                    headingLevel = it.heading_level,
                    tocPath = it.toc_path ?: emptyList()
                )
            } ?: emptyList()

            // Builds a new ChapterReaderState instead of copying the current one, so fields not
            // set here take the constructor's values. Only the table of contents is carried over,
            // and only when the book detail yields no nodes. A null body gives a null chapter with
            // no error.
            viewModel._state.update { current ->
                val chapter = dto?.toChapterUi(bookId)
                ChapterReaderState(
                    loading = false,
                    error = null,
                    chapter = chapter,
                    bookTitle = viewModel.bookDetail?.title,
                    bookLanguage = viewModel.bookDetail?.language,
                    bookLevelCefr = viewModel.bookDetail?.level_cefr,
                    bookLevelConfidence = viewModel.bookDetail?.level_confidence,
                    bookLevelScore = viewModel.bookDetail?.level_score,
                    totalChapters = viewModel.bookDetail?.chapters?.size ?: 0,
                    chapters = summaries,
                    tableOfContents = if (tocNodes.isNotEmpty()) tocNodes else current.tableOfContents
                )
            }
        } else {
            // A failed status clears the chapter and puts the HTTP code in the error, e.g. "Failed
            // to load chapter: 404".
            viewModel._state.update { it.copy(loading = false, error = "Failed to load chapter: ${resp.code()}", chapter = null) }
        }
    }
}

/**
 * Builds what the reader shows for one chapter from the server's chapter.
 */
internal fun ChapterDto.toChapterUi(bookId: String): ChapterUi {
    val dtoChapter = this
    val metaDto = dtoChapter.processed_html_meta
    val manifestSource = metaDto?.paragraphManifest ?: dtoChapter.paragraph_manifest
    val paragraphCountFallback = dtoChapter.paragraph_count
    val normalizedContentHash = dtoChapter.content_hash

    // Values from processed_html_meta take precedence over the top-level chapter fields.
    val normalizedMeta = if (
        metaDto != null ||
        !manifestSource.isNullOrEmpty() ||
        paragraphCountFallback != null ||
        normalizedContentHash != null ||
        dtoChapter.normalization_profile != null
    ) {
        // Copies each server manifest entry field by field; a null manifest gives an empty list.
        val entries = (metaDto?.paragraphManifest ?: manifestSource)?.map { entry ->
            ParagraphManifest(
                idx = entry.idx,
                hash = entry.hash,
                excerpt = entry.excerpt,
                charCount = entry.charCount,
                startOffset = entry.startOffset
            )
        } ?: emptyList()

        // The count falls back from the meta count to the top-level paragraph_count, and last to
        // the number of entries. For example, with no counts and 3 entries it is 3.
        val count = metaDto?.paragraphCount ?: paragraphCountFallback ?: entries.size
        val contentHash = metaDto?.contentHash ?: normalizedContentHash
        val checksum = metaDto?.paragraphChecksum ?: dtoChapter.paragraph_checksum
        val normalizedAt = metaDto?.normalizedAt
        val version = metaDto?.normalizerVersion
        val profile = metaDto?.normalizationProfile ?: dtoChapter.normalization_profile

        // Even when the outer check passed, meta becomes null if nothing is left: no entries, no
        // hash, a count of 0, and no timestamp, version or profile. A checksum alone does not keep
        // it.
        if (entries.isNotEmpty() || contentHash != null || count != 0 || normalizedAt != null || version != null || profile != null) {
            ChapterMeta(
                contentHash = contentHash,
                paragraphCount = count,
                checksum = checksum,
                normalizedAt = normalizedAt,
                normalizerVersion = version,
                normalizationProfile = profile,
                manifest = entries
            )
        } else null
    } else null

    // The media type is lowercased, so "Audio" and "audio" both map to Audio. An unknown type
    // still yields an Unsupported descriptor that keeps its URL.
    val mediaDescriptor = dtoChapter.media?.let { dto ->
        val type = dto.type.lowercase()
        // A blank URL drops the media entirely, because return@let makes mediaDescriptor null.
        val url = dto.url.takeIf { it.isNotBlank() } ?: return@let null
        // A blank source falls back to the lowercased type, e.g. source "" with type "YouTube"
        // becomes "youtube".
        val source = dto.source.takeIf { it.isNotBlank() } ?: type
        when (type) {
            "audio" -> Audio(url = url, source = source)
            "video" -> Video(url = url, source = source)
            "youtube" -> YouTube(url = url, source = source, meta = dto.meta)
            "soundcloud" -> SoundCloud(url = url, source = source, meta = dto.meta)
            else -> Unsupported(url = url, source = source)
        }
    }

    // An explicit contentFormat wins: epub_html, epub or html mean Html, and any other non-blank
    // value means Markdown. Without it, non-blank contentHtml or processed_html selects Html.
    val format = when {
        !dtoChapter.contentFormat.isNullOrBlank() -> when (dtoChapter.contentFormat.lowercase()) {
            "epub_html", "epub", "html" -> ContentFormat.Html
            else -> ContentFormat.Markdown
        }
        !dtoChapter.contentHtml.isNullOrBlank() -> ContentFormat.Html
        !dtoChapter.processed_html.isNullOrBlank() -> ContentFormat.Html
        else -> ContentFormat.Markdown
    }

    // contentHtml falls back to processed_html only when contentHtml is null; a blank contentHtml
    // is kept as it is.
    return ChapterUi(
        bookId = bookId,
        chapterIndex = dtoChapter.chapter_idx,
        title = dtoChapter.title,
        contentMarkdown = dtoChapter.content_md,
        contentFormat = format,
        contentHtml = dtoChapter.contentHtml ?: dtoChapter.processed_html,
        processedHtml = dtoChapter.processed_html,
        meta = normalizedMeta,
        media = mediaDescriptor,
        mediaPlayerEnabled = dtoChapter.media_player_enabled,
        headingLevel = dtoChapter.headingLevel,
        tocPath = dtoChapter.tocPath ?: emptyList()
    )
}
