/*
 * Holds one mapped server update description; UpdatePromptStore decides prompting from its version
 * code and force flag.
 */
package app.update

data class AppUpdateInfo(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val distribution: UpdateDistribution,
    val playStoreUrl: String?,
    val directDownloadUrl: String?,
    val forceUpdate: Boolean,
    val minimumVersionCode: Int?,
    val notes: String?,
)
