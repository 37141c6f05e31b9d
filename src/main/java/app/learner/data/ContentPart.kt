package app.learner.data

/** One part of a lesson's content: [Text] or [Rules]. */
sealed interface ContentPart
