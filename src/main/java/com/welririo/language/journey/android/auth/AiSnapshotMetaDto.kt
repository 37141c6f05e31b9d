/*
 * Metadata block held in AiSnapshotDto.meta; every field may be null.
 */
package com.welririo.language.journey.android.auth

data class AiSnapshotMetaDto(
    val user_id: String?,
    val generated_at: String?,
    val snapshot_version: Int?,
)
