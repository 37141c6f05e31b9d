package aicoach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The AI Coach panel's fixed button contents. */
object AiCoachLambdas {
    /** The error view's retry button: "Try again". */
    val retryButtonContent: @Composable RowScope.() -> Unit = { with(CoachButtonContent.RETRY) { Content() } }
}
