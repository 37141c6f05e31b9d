package com.welririo.language.journey.android.update

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field has a camelCase and a snake_case key. All are nullable with null defaults, so any key
 * missing from the payload decodes to null.
 */
data class AppUpdateResponse(
    @b_2("latestVersionCode") val latestVersionCode: Int? = null,
    @b_2("latest_version_code") val legacyVersionCode: Int? = null,
    @b_2("latestVersionName") val latestVersionName: String? = null,
    @b_2("latest_version_name") val legacyVersionName: String? = null,
    @b_2("distribution") val distribution: String? = null,
    @b_2("playStoreUrl") val playStoreUrl: String? = null,
    @b_2("play_store_url") val legacyPlayStoreUrl: String? = null,
    @b_2("directApkUrl") val directApkUrl: String? = null,
    @b_2("direct_apk_url") val legacyDirectApkUrl: String? = null,
    @b_2("forceUpdate") val forceUpdate: Boolean? = null,
    @b_2("force_update") val legacyForceUpdate: Boolean? = null,
    @b_2("notes") val notes: String? = null,
    @b_2("minimumVersionCode") val minimumVersionCode: Int? = null,
    @b_2("minimum_version_code") val legacyMinimumVersionCode: Int? = null,
)
