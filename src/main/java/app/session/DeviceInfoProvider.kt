package app.session

import android.content.Context
import android.os.Build
import app.learner.device.DeviceInfo
import java.util.Locale
import java.util.TimeZone

/**
 * Describes the device for telemetry (singleton provider id 14). The static part is read once;
 * locale and time zone are read on every call, since the user can change them while the app runs.
 */
class DeviceInfoProvider(context: Context) {

    private val appVersion: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    fun deviceInfo(): DeviceInfo = DeviceInfo(
        platform = "android",
        osVersion = Build.VERSION.RELEASE ?: "",
        sdkInt = Build.VERSION.SDK_INT,
        manufacturer = Build.MANUFACTURER ?: "",
        model = Build.MODEL ?: "",
        appVersion = appVersion,
        locale = Locale.getDefault().toLanguageTag(),
        timezone = TimeZone.getDefault().id,
    )

    /** The same description as a flat map, for the payloads whose device_info is a map. */
    fun current(): Map<String, String> {
        val info = deviceInfo()
        return buildMap {
            put("platform", info.platform)
            put("os_version", info.osVersion)
            put("sdk_int", info.sdkInt.toString())
            put("manufacturer", info.manufacturer)
            put("model", info.model)
            info.appVersion?.let { put("app_version", it) }
            put("locale", info.locale)
            put("timezone", info.timezone)
        }
    }
}
