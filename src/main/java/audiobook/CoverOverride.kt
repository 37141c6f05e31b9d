package audiobook

/** The metadata editor's cover choice; see app.audiobook.MutationSuccessHandler. */
typealias CoverOverride = app.audiobook.MutationSuccessHandler
