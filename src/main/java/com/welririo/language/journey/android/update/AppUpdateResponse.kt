/*
 * Holds the JSON body of an update check as read by Gson. Most values appear twice, under a
 * camelCase key and a snake_case key, so a payload using either spelling fills a property.
 * distribution and notes have only one key each.
 */
package com.welririo.language.journey.android.update

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the payload leaves null
 * instead of failing deserialization.
 */
data class AppUpdateResponse(
    @SerializedName("latestVersionCode") val latestVersionCode: Int? = null,
    @SerializedName("latest_version_code") val legacyVersionCode: Int? = null,
    @SerializedName("latestVersionName") val latestVersionName: String? = null,
    @SerializedName("latest_version_name") val legacyVersionName: String? = null,
    @SerializedName("distribution") val distribution: String? = null,
    @SerializedName("playStoreUrl") val playStoreUrl: String? = null,
    @SerializedName("play_store_url") val legacyPlayStoreUrl: String? = null,
    @SerializedName("directApkUrl") val directApkUrl: String? = null,
    @SerializedName("direct_apk_url") val legacyDirectApkUrl: String? = null,
    @SerializedName("forceUpdate") val forceUpdate: Boolean? = null,
    @SerializedName("force_update") val legacyForceUpdate: Boolean? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("minimumVersionCode") val minimumVersionCode: Int? = null,
    @SerializedName("minimum_version_code") val legacyMinimumVersionCode: Int? = null,
)
