package app.learner.device

import com.google.gson.annotations.SerializedName

/**
 * The device description sent with each session log (field device_info).
 */
data class DeviceInfo(
    val platform: String,
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("sdk_int")
    val sdkInt: Int,
    val manufacturer: String,
    val model: String,
    @SerializedName("app_version")
    val appVersion: String?,
    val locale: String,
    val timezone: String,
)
