/*
 * Prebuilt composable lambdas for the resources screen's sheets and dialogs, each a fixed title
 * text, an icon or a button label. Callers pass the ready lambdas into slots that take composable
 * content, rather than building them on each use.
 */
package resources

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Wraps a fixed string in a composable lambda that fits a title slot.
 */
private fun title(text: String): @Composable () -> Unit = { Text(text) }

/**
 * The icon has a null content description, because the title text beside it already names the
 * action.
 */
private fun icon(image: ImageVector): @Composable () -> Unit = { Icon(image, contentDescription = null) }

/**
 * The fixed titles, icons and labels of the resources screen's sheets and dialogs; the texts are
 * those of the decompiled sheets (ComposableActionContent, DialogTexts).
 */
object ResourcesSheetItems {
    /**
     * Every property is created once, when the object is first used, so the same lambda instances
     * are reused on each composition.
     */
    val openTitle = title("Play")
    val openIcon = icon(Icons.Filled.PlayArrow)
    val addToCollectionTitle = title("Add to collection")
    val addToCollectionIcon = icon(Icons.AutoMirrored.Filled.PlaylistAdd)
    val createCollectionTitle = title("Create collection")
    val createCollectionIcon = icon(Icons.Filled.CreateNewFolder)
    val editTitle = title("Edit details")
    val editIcon = icon(Icons.Filled.Edit)
    val restartTitle = title("Restart progress")
    val restartIcon = icon(Icons.Filled.Replay)
    val deleteTitle = title("Remove from device")
    val deleteIcon = icon(Icons.Filled.Delete)
    val collectionOpenTitle = title("Open collection")
    val collectionOpenIcon = icon(Icons.Filled.FolderOpen)
    val collectionRenameTitle = title("Rename collection")
    val collectionRenameIcon = icon(Icons.Filled.DriveFileRenameOutline)
    val collectionEditTitle = title("Change cover art")
    val collectionEditIcon = icon(Icons.Filled.Edit)
    val collectionDeleteTitle = title("Delete collection")
    val collectionDeleteIcon = icon(Icons.Filled.Delete)
    /**
     * These two are confirmation-dialog titles rather than sheet actions. Their messages come from
     * DeleteAudiobookMessage and DeleteCollectionMessage.
     */
    val deleteAudiobookTitle = title("Remove audiobook?")
    val deleteCollectionTitle = title("Delete collection?")
    /**
     * Has a RowScope receiver so it can serve as the content of a button, whose content slot is a
     * row.
     */
    val newCollectionLabel: @Composable RowScope.() -> Unit = { Text("New collection") }
}
