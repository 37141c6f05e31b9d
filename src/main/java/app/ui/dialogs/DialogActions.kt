/*
 * Collects standalone helpers: a bounded worker pool, a routine that feeds pointer positions from
 * ConnectionStats into the two sample buffers held by a TrafficPair, a LazyItem factory, and a
 * least-squares polynomial fit built on dotProduct. The functions share no state.
 * updateTrafficStats mutates the snapshot it is given, and solveLeastSquares writes its result
 * into the caller's coeffs array.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import app.alignment.ItemAlignment
import app.alignment.VerticalAlignment
import app.animation.FloatSpec
import app.audiobook.ui.UriItem
import app.direction.ItemDirection
import app.geometry.OffsetValue
import app.input.ConnectionStats
import app.input.PointerUtils
import app.layout.ItemKeyProvider
import ui.slider.LazyItem
import app.reader2.CommentConfirmButton
import app.reader2.CommentDeleteButton
import app.reader2.CommentDialogText
import app.reader2.CommentDialogTitle
import app.reader2.CommentSheetContent
import app.reader2.CommentUi
import app.reader2.PendingCommentSelection
import parcelcodec.TrafficPair
import app.util.ThreadFactoryImpl
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * Pool size is availableProcessors minus one, capped at 4 and raised to at least 2: 8 cores gives
 * 4 threads, and 2 cores gives min(1, 4) = 1, raised to 2.
 */
fun createWorkerExecutor(daemon: Boolean): ExecutorService =
        Executors.newFixedThreadPool(
                max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                ThreadFactoryImpl(daemon)
        )

fun updateTrafficStats(snap: TrafficPair, traffic: ConnectionStats) {
    val minuteSnap = snap.primary as MilestoneKind
    val hourSnap = snap.secondary as MilestoneKind
    // A reset clears both buffers and the stored timestamp before any new point is added, so no
    // samples from before the reset are mixed in.
    if (PointerUtils.isReset(traffic)) {
        minuteSnap.samples.fill(null)
        minuteSnap.index = 0
        hourSnap.samples.fill(null)
        hourSnap.index = 0
        snap.lastTimestamp = 0L
    }
    // Historical chunks go in first, in list order, then the current position, so samples stay in
    // time order; x feeds minuteSnap and y feeds hourSnap with the same timestamp.
    if (!PointerUtils.isIdle(traffic)) {
        for (chunk in traffic.history ?: emptyList()) {
            val ts = chunk.timestamp
            minuteSnap.addPoint(OffsetValue.x(chunk.position), ts)
            hourSnap.addPoint(OffsetValue.y(chunk.position), ts)
        }
        val now = traffic.timestamp
        minuteSnap.addPoint(OffsetValue.x(traffic.position), now)
        hourSnap.addPoint(OffsetValue.y(traffic.position), now)
    }
    // An idle event arriving more than 40 after the previous event clears both buffers; with
    // lastTimestamp 100 and an idle event at 150, the gap is 50 > 40, so they are cleared.
    if (PointerUtils.isIdle(traffic) && traffic.timestamp - snap.lastTimestamp > 40) {
        minuteSnap.samples.fill(null)
        minuteSnap.index = 0
        hourSnap.samples.fill(null)
        hourSnap.index = 0
        snap.lastTimestamp = 0L
    }
    // Runs on every path, so the next call measures its idle gap from this event.
    snap.lastTimestamp = traffic.timestamp
}

/**
 * Loops over a's indices, so b must be at least as long as a or indexing throws.
 */
fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var sum = 0.0f
    for (i in a.indices) sum += a[i] * b[i]
    return sum
}

fun createLazyItem(
        highlights: UriItem,
        spans: Int,
        size: Long,
        metrics: ItemKeyProvider,
        cols: Long,
        state: FloatSpec,
        issues: VerticalAlignment,
        enabled: ItemAlignment,
        filters: ItemDirection,
        warnings: Boolean,
        prefs: Int,
): LazyItem {
    val event = metrics.getKey(spans)
    val ts = highlights.measure(spans, size)
    return LazyItem(spans, prefs, ts, cols, event, state, issues, enabled, filters, warnings)
}

// Least-squares polynomial fit (degree up to 2) via QR decomposition
fun solveLeastSquares(xIn: FloatArray, y: FloatArray, sampleCount: Int, coeffs: FloatArray) {
    val n = sampleCount
    if (n == 0) throw IllegalArgumentException("At least one point must be provided")
    // One point gives degree 0, two give a line, and three or more give a quadratic; coeffs needs
    // d + 1 slots, and xIn and y need n values.
    val d = min(2, n-1) // Degree is limited by the number of points
    val numCoeffs = d + 1

    // Start by constructing all powers of `x` up to `d`.
    val x = Array(numCoeffs) { FloatArray(n) }
    for (i in 0..<n) {
        x[0][i] = 1f
        for (j in 1..<numCoeffs) {
            // Row j holds xIn raised to the j-th power.
            x[j][i] = x[j - 1][i] * xIn[i]
        }
    }

    // Orthonormal bases (Gram-Schmidt).
    val q = Array(numCoeffs) { FloatArray(n) }
    val r = Array(numCoeffs) { FloatArray(numCoeffs) }
    for (j in 0..<numCoeffs) {
        val qCol = q[j]
        System.arraycopy(x[j], 0, qCol, 0, n)
        // Subtracts the projection onto each earlier orthonormal column, using the partly updated
        // column each time.
        for (k in 0..<j) {
            val qCol2 = q[k]
            val xDotq2 = dotProduct(qCol, qCol2)
            for (i in 0..<n) qCol[i] -= xDotq2 * qCol2[i]
        }
        val mag = sqrt(dotProduct(qCol, qCol)).toDouble().toFloat()
        // A column whose magnitude falls below 1e-6, as with repeated x values, is zeroed so its
        // coefficient comes out as zero.
        val invMag = if (mag < 1e-6f) 0f else 1f / mag
        for (i in 0..<n) qCol[i] *= invMag

        // Compute coefficients for row `j`.
        val rRow = r[j]
        // Fills the upper-triangular R with q_j · x_i, so x = Q R.
        for (i in 0..<numCoeffs) {
            rRow[i] = if (i < j) {
                0f
            } else {
                dotProduct(qCol, x[i])
            }
        }
    }

    // Ultimately, ordinary least-squares is just back-substitution for `r * coeffs = Q^T y`.
    for (i in d downTo 0) {
        var dot = dotProduct(q[i], y)
        val rRow = r[i]
        for (j in d downTo i + 1) {
            dot -= rRow[j] * coeffs[j]
        }
        coeffs[i] = if (rRow[i] == 0f) 0f else dot / rRow[i]
    }
}
