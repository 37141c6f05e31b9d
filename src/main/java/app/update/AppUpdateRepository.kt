package app.update

import com.welririo.language.journey.android.Hosts
import android.util.Log

import com.welririo.language.journey.android.update.AppUpdateResponse

class AppUpdateRepository(private val api: UpdateFetcher) {

    suspend fun checkForUpdate(currentVersionCode: Int): Result<AppUpdateInfo?> {
        // Any fetch or mapping failure is logged and returned as a failure. A response without a
        // version, or with one no newer than currentVersionCode, gives null.
        return runCatching {
            // Dropping the trailing slash keeps the joined endpoint free of a double slash.
            val baseUrl = Hosts.url("https://learner.example/").trim().trimEnd('/')
            val endpoint = "$baseUrl/mobile/version.json"
            toUpdateInfo(api.fetchUpdate(endpoint))?.takeIf { it.latestVersionCode > currentVersionCode }
        }.onFailure {
            Log.w("AppUpdateRepository", "Failed to fetch update info", it)
        }
    }

    /** Maps the server response, falling back to the legacy fields; null without a version code or name. */
    private fun toUpdateInfo(response: AppUpdateResponse): AppUpdateInfo? {
        val resolvedCode = response.latestVersionCode ?: response.legacyVersionCode ?: return null
        val resolvedName = response.latestVersionName ?: response.legacyVersionName ?: return null

        // A missing or unrecognised value maps to UNKNOWN rather than failing the whole update
        // check.
        val distribution = when ((response.distribution ?: "").trim().lowercase()) {
            "play", "playstore", "google-play", "google_play" -> UpdateDistribution.PLAY_STORE
            "direct", "apk" -> UpdateDistribution.DIRECT_APK
            "both" -> UpdateDistribution.BOTH
            else -> UpdateDistribution.UNKNOWN
        }

        // forceUpdate defaults to false only when both the current and legacy flags are absent.
        return AppUpdateInfo(
            latestVersionCode = resolvedCode,
            latestVersionName = resolvedName,
            distribution = distribution,
            playStoreUrl = response.playStoreUrl ?: response.legacyPlayStoreUrl,
            directDownloadUrl = response.directApkUrl ?: response.legacyDirectApkUrl,
            forceUpdate = response.forceUpdate ?: response.legacyForceUpdate ?: false,
            minimumVersionCode = response.minimumVersionCode ?: response.legacyMinimumVersionCode,
            notes = response.notes?.takeIf { it.isNotBlank() },
        )
    }
}
