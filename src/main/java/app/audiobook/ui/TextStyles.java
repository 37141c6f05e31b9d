/*
 * Holds fourteen shared e_2 values, each built once in the static initializer from an int key, a
 * lambda instance and the flag false. The first three wrap ResourceActionLambdas instances for a
 * spacer and the remove and cancel buttons, and the other eleven wrap ComposableActionContent
 * constants.
 */
package app.audiobook.ui;

import a1.e_2;

public abstract class TextStyles {
    public static final e_2 spacer24dpA;
    public static final e_2 removeButton;
    public static final e_2 cancelButton;
    public static final e_2 removeAudiobookContent;
    public static final e_2 playLabelContent;
    public static final e_2 playlistIconContent;
    public static final e_2 editDetailsContent;
    public static final e_2 collectionIconContent;
    public static final e_2 removeFromThisCollectionContent;
    public static final e_2 removeCircleIconContent;
    public static final e_2 restartProgressContent;
    public static final e_2 playbackIconContent;
    public static final e_2 removeFromDeviceContent;
    public static final e_2 itemSizeLabelContent;

    static {
        ResourceActionLambdas resourceActionLambdas = ResourceActionLambdas.spacer24dpA;
        spacer24dpA = new e_2(280668982, resourceActionLambdas, false);
        // removeButton and cancelButton here are separate from ResourceStyles' removeButtonC-based
        // tertiaryStyle and its three lettered cancel fields, since each wraps a different
        // ResourceActionLambdas instance under its own key.
        ResourceActionLambdas resourceActionLambdas2 = ResourceActionLambdas.removeButton;
        removeButton = new e_2(-675525432, resourceActionLambdas2, false);
        ResourceActionLambdas resourceActionLambdas3 = ResourceActionLambdas.cancelButton;
        cancelButton = new e_2(848237190, resourceActionLambdas3, false);
        // Each ComposableActionContent constant is used once here, and none of the eleven repeats
        // one used by DialogStyles or ResourceStyles.
        ComposableActionContent composableActionContent = ComposableActionContent.RemoveAudiobookContent;
        removeAudiobookContent = new e_2(-1932622751, composableActionContent, false);
        ComposableActionContent composableActionContent2 = ComposableActionContent.PlayLabelContent;
        playLabelContent = new e_2(1750451800, composableActionContent2, false);
        ComposableActionContent composableActionContent3 = ComposableActionContent.PlaylistIconContent;
        playlistIconContent = new e_2(1785550172, composableActionContent3, false);
        ComposableActionContent composableActionContent4 = ComposableActionContent.EditDetailsContent;
        editDetailsContent = new e_2(913656857, composableActionContent4, false);
        ComposableActionContent composableActionContent5 = ComposableActionContent.CollectionIconContent;
        collectionIconContent = new e_2(948755229, composableActionContent5, false);
        ComposableActionContent composableActionContent6 = ComposableActionContent.RemoveFromThisCollectionContent;
        removeFromThisCollectionContent = new e_2(76861914, composableActionContent6, false);
        ComposableActionContent composableActionContent7 = ComposableActionContent.RemoveCircleIconContent;
        removeCircleIconContent = new e_2(111960286, composableActionContent7, false);
        ComposableActionContent composableActionContent8 = ComposableActionContent.RestartProgressContent;
        restartProgressContent = new e_2(-759933029, composableActionContent8, false);
        ComposableActionContent composableActionContent9 = ComposableActionContent.PlaybackIconContent;
        playbackIconContent = new e_2(-724834657, composableActionContent9, false);
        ComposableActionContent composableActionContent10 = ComposableActionContent.RemoveFromDeviceContent;
        removeFromDeviceContent = new e_2(-1596727972, composableActionContent10, false);
        ComposableActionContent composableActionContent11 = ComposableActionContent.ItemSizeLabelContent;
        itemSizeLabelContent = new e_2(-1561629600, composableActionContent11, false);
    }
}
