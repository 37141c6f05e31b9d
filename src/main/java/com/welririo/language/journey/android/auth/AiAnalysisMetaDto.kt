/*
 * Holds a model version string and a source string, either of which may be null.
 */
package com.welririo.language.journey.android.auth

data class AiAnalysisMetaDto(
    val model_version: String?,
    val source: String?,
)
