package scheduling

import android.app.Application
import android.content.Context

/**
 * Built lazily by LanguageJourneyApp.onCreate: the context that the app's periodic work is
 * scheduled with.
 */
class WorkerSetup(app: Application) {
    val context: Context = app
}
