package com.welririo.language.journey.android.data.audiobook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import audiobook.ScanStatus
import audiobook.SourceType

/**
 * 持久化存储已添加的有声源。
 *
 * @property id 自增主键。
 * @property uri 来源 URI。
 * @property type 来源类型。
 * @property displayName 用户可读名称。
 * @property addedAtEpochMillis 添加时间戳。
 * @property lastScanState 上次扫描状态。
 * @property lastScanEpochMillis 上次扫描时间戳。
 * @property lastErrorMessage 上次扫描错误。
 */
@Entity(tableName = "audiobook_sources")
data class AudiobookSourceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val uri: String,
    val type: SourceType,
    @ColumnInfo(name = "display_name")
    val displayName: String,
    @ColumnInfo(name = "added_at")
    val addedAtEpochMillis: Long,
    @ColumnInfo(name = "last_scan_state")
    val lastScanState: ScanStatus = ScanStatus.IDLE,
    @ColumnInfo(name = "last_scan_epoch")
    val lastScanEpochMillis: Long? = null,
    @ColumnInfo(name = "last_error")
    val lastErrorMessage: String? = null,
)
