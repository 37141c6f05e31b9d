/*
 * Holds nine shared e_2 values, each built once when the class is first used. Each pairs its own
 * int key with a lambda instance from ResourceActionLambdas or ComposableActionContent and the
 * flag false. Callers read the fields directly, and nothing is created per call.
 */
package app.audiobook.ui;

import a1.e_2;

public abstract class DialogStyles {
    public static final e_2 saveButton;
    public static final e_2 discardButton;
    public static final e_2 editAudiobookMetadataContent;
    public static final e_2 titleLabelContent;
    public static final e_2 authorLabelContent;
    public static final e_2 changeArtworkButton;
    public static final e_2 restoreArtworkButton;
    public static final e_2 removeLabelButton;
    public static final e_2 resetTextFieldsButton;

    static {
        ResourceActionLambdas resourceActionLambdas = ResourceActionLambdas.saveButton;
        saveButton = new e_2(-1059081234, resourceActionLambdas, false);
        ResourceActionLambdas resourceActionLambdas2 = ResourceActionLambdas.discardButton;
        discardButton = new e_2(1450482800, resourceActionLambdas2, false);
        // The metadata-editing, title and author content comes from ComposableActionContent, while
        // saveButton, discardButton and the artwork, label and reset buttons come from
        // ResourceActionLambdas.
        ComposableActionContent composableActionContent = ComposableActionContent.EditAudiobookMetadataContent;
        editAudiobookMetadataContent = new e_2(163933749, composableActionContent, false);
        ComposableActionContent composableActionContent2 = ComposableActionContent.TitleLabelContent;
        titleLabelContent = new e_2(-1610765050, composableActionContent2, false);
        ComposableActionContent composableActionContent3 = ComposableActionContent.AuthorLabelContent;
        authorLabelContent = new e_2(1606472125, composableActionContent3, false);
        ResourceActionLambdas resourceActionLambdas3 = ResourceActionLambdas.changeArtworkButton;
        changeArtworkButton = new e_2(1842212534, resourceActionLambdas3, false);
        ResourceActionLambdas resourceActionLambdas4 = ResourceActionLambdas.restoreArtworkButton;
        restoreArtworkButton = new e_2(347071939, resourceActionLambdas4, false);
        ResourceActionLambdas resourceActionLambdas5 = ResourceActionLambdas.removeLabelButton;
        removeLabelButton = new e_2(-2085529606, resourceActionLambdas5, false);
        ResourceActionLambdas resourceActionLambdas6 = ResourceActionLambdas.resetTextFieldsButton;
        resetTextFieldsButton = new e_2(-1808468961, resourceActionLambdas6, false);
    }
}
