/*
 * Emits the logo, a 12 dp gap and the label as sibling nodes with no layout of their own, so the
 * composable that calls this decides how they are arranged.
 */
package app.learner.data

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welririo.language.journey.android.R

/**
 * Content of the Google sign-in button: the Google logo followed by the label.
 */
@Composable
fun GoogleSignInButton() {
    // A null contentDescription makes accessibility services skip the logo, so only the label text
    // is read.
    Icon(
        painter = painterResource(R.drawable.ic_google_logo),
        contentDescription = null
    )
    // Adds horizontal space only and takes effect when the caller places the children in a row.
    Spacer(modifier = Modifier.width(12.dp))
    Text(
        text = "Continue with Google",
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge
    )
}
