package app.reader2

/**
 * How a chapter's text is stored: markdown (content_md) or HTML (content_html / processed_html).
 */
enum class ContentFormat {
    Markdown,
    Html,
}
