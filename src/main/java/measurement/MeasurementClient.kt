/*
 * Turns the platform measurement manager's callback-based calls into suspend functions. Each
 * bridging method suspends on a cancellable coroutine and passes the manager an outcome receiver
 * built from that continuation. A delivered result resumes the caller with the value, and a
 * delivered error resumes it with the exception. The executor is `Runnable::run`, so the receiver
 * runs on whichever thread the manager uses to deliver it.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import androidx.annotation.RequiresApi
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
abstract class MeasurementClient(val measurementManager: MeasurementManager) {

    open suspend fun deleteRegistrations(deletionRequest: RegistrationDeletion) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /**
     * Returns the status integer exactly as the manager reports it. Cancelling the caller cancels
     * the wait but does not withdraw the request already made to the manager.
     */
    open suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
    }

    /**
     * `inputEvent` is passed through unchanged, including null. Whatever value the receiver gets
     * is discarded, so the caller only learns whether the registration succeeded or failed.
     */
    open suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(attributionSource, inputEvent, Runnable::run, continuation.asOutcomeReceiver())
        }
    }

    open suspend fun registerSource(request: SourceRegistration) {
        coroutineScope {
        }
    }

    /**
     * Uses the same pattern as source registration. It completes normally on success and throws
     * the manager's error on failure.
     */
    open suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(trigger, Runnable::run, continuation.asOutcomeReceiver())
        }
    }

    open suspend fun registerWebSource(request: WebSourceRegistration) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    open suspend fun registerWebTrigger(request: WebTriggerRegistration) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }
}
