/*
 * Holds twenty-seven shared e_2 values, each built once in the static initializer from an int key,
 * a lambda instance and the flag false. The lambdas come from three sources: ResourceActionLambdas
 * for the button fields, DialogTexts for the dialog fields and ComposableActionContent for the
 * rest. SheetContent passes tertiaryStyle to p3_2.o when it draws its button.
 */
package app.audiobook.ui;

import a1.e_2;

public abstract class ResourceStyles {
    public static final e_2 deleteButton;
    public static final e_2 cancelButtonC;
    public static final e_2 deleteCollectionDialog;
    /**
     * These are static finals without initializers, so each one gets its value only when the
     * static block reaches its assignment, whatever the declaration order.
     */
    public static final e_2 tertiaryStyle;
    public static final e_2 cancelButtonE;
    public static final e_2 removeAudiobookDialog;
    public static final e_2 playDialog;
    public static final e_2 iconDialog;
    public static final e_2 editDetailsDialog;
    public static final e_2 collectionIconBadgeContent;
    public static final e_2 addToCollectionContent;
    public static final e_2 libraryAddIconContent;
    public static final e_2 restartProgressLabelContent;
    public static final e_2 removeFromDeviceLabelContent;
    public static final e_2 itemSizeBadgeContent;
    public static final e_2 renameCollectionContent;
    public static final e_2 newCollectionButton;
    public static final e_2 collectionIconSlotContent;
    public static final e_2 changeCoverArtContent;
    public static final e_2 imageIconContent;
    public static final e_2 removeCustomCoverContent;
    public static final e_2 removeCustomCoverLabelContent;
    public static final e_2 deleteCollectionContent;
    public static final e_2 deleteCollectionIconContent;
    public static final e_2 collectionNameContent;
    public static final e_2 cancelButtonD;
    public static final e_2 removeCoverArtContent;

    static {
        ResourceActionLambdas resourceActionLambdas = ResourceActionLambdas.deleteButton;
        // Each field gets its own int key and its own lambda instance, and no key or lambda
        // repeats within this class.
        deleteButton = new e_2(-1828367835, resourceActionLambdas, false);
        ResourceActionLambdas resourceActionLambdas2 = ResourceActionLambdas.cancelButtonC;
        // The three cancel fields, cancelButtonC, cancelButtonE and cancelButtonD, each wrap a
        // different ResourceActionLambdas instance under a different key.
        cancelButtonC = new e_2(703773735, resourceActionLambdas2, false);
        // This is DialogTexts kind 0, which draws the "Delete collection?" text.
        DialogTexts dialogTexts = DialogTexts.deleteCollectionDialog;
        deleteCollectionDialog = new e_2(-1554894420, dialogTexts, false);
        ResourceActionLambdas resourceActionLambdas3 = ResourceActionLambdas.removeButtonC;
        // tertiaryStyle wraps ResourceActionLambdas.removeButtonC, not a DialogTexts or
        // ComposableActionContent instance.
        tertiaryStyle = new e_2(-1318865385, resourceActionLambdas3, false);
        ResourceActionLambdas resourceActionLambdas4 = ResourceActionLambdas.cancelButtonE;
        cancelButtonE = new e_2(-651483495, resourceActionLambdas4, false);
        // This is kind 1, the "Remove audiobook?" text.
        DialogTexts dialogTexts2 = DialogTexts.removeAudiobookDialog;
        removeAudiobookDialog = new e_2(1263291486, dialogTexts2, false);
        // This is kind 2, the "Play" text.
        DialogTexts dialogTexts3 = DialogTexts.playDialog;
        playDialog = new e_2(-262920161, dialogTexts3, false);
        // This is kind 3, which draws the play-arrow icon rather than text.
        DialogTexts dialogTexts4 = DialogTexts.iconDialog;
        iconDialog = new e_2(737484955, dialogTexts4, false);
        // This is kind 4, the "Edit details" text.
        DialogTexts dialogTexts5 = DialogTexts.editDetailsDialog;
        editDetailsDialog = new e_2(182617150, dialogTexts5, false);
        // From here on the fields wrap ComposableActionContent constants, except
        // newCollectionButton and cancelButtonD, which come from ResourceActionLambdas.
        ComposableActionContent composableActionContent = ComposableActionContent.CollectionIconBadgeContent;
        collectionIconBadgeContent = new e_2(1183022266, composableActionContent, false);
        ComposableActionContent composableActionContent2 = ComposableActionContent.AddToCollectionContent;
        addToCollectionContent = new e_2(628154461, composableActionContent2, false);
        ComposableActionContent composableActionContent3 = ComposableActionContent.LibraryAddIconContent;
        libraryAddIconContent = new e_2(1628559577, composableActionContent3, false);
        ComposableActionContent composableActionContent4 = ComposableActionContent.RestartProgressLabelContent;
        restartProgressLabelContent = new e_2(1073691772, composableActionContent4, false);
        ComposableActionContent composableActionContent5 = ComposableActionContent.RemoveFromDeviceLabelContent;
        removeFromDeviceLabelContent = new e_2(2074096888, composableActionContent5, false);
        ComposableActionContent composableActionContent6 = ComposableActionContent.ItemSizeBadgeContent;
        itemSizeBadgeContent = new e_2(1519229083, composableActionContent6, false);
        ComposableActionContent composableActionContent7 = ComposableActionContent.RenameCollectionContent;
        renameCollectionContent = new e_2(-1775333097, composableActionContent7, false);
        ResourceActionLambdas resourceActionLambdas5 = ResourceActionLambdas.newCollectionButton;
        newCollectionButton = new e_2(-892153999, resourceActionLambdas5, false);
        ComposableActionContent composableActionContent8 = ComposableActionContent.CollectionIconSlotContent;
        collectionIconSlotContent = new e_2(1970834088, composableActionContent8, false);
        ComposableActionContent composableActionContent9 = ComposableActionContent.ChangeCoverArtContent;
        changeCoverArtContent = new e_2(1500287012, composableActionContent9, false);
        ComposableActionContent composableActionContent10 = ComposableActionContent.ImageIconContent;
        imageIconContent = new e_2(1082796551, composableActionContent10, false);
        ComposableActionContent composableActionContent11 = ComposableActionContent.RemoveCustomCoverContent;
        removeCustomCoverContent = new e_2(612249475, composableActionContent11, false);
        ComposableActionContent composableActionContent12 = ComposableActionContent.RemoveCustomCoverLabelContent;
        removeCustomCoverLabelContent = new e_2(-1022396668, composableActionContent12, false);
        ComposableActionContent composableActionContent13 = ComposableActionContent.DeleteCollectionContent;
        deleteCollectionContent = new e_2(-1705754496, composableActionContent13, false);
        ComposableActionContent composableActionContent14 = ComposableActionContent.DeleteCollectionIconContent;
        deleteCollectionIconContent = new e_2(194759014, composableActionContent14, false);
        ComposableActionContent composableActionContent15 = ComposableActionContent.CollectionNameContent;
        collectionNameContent = new e_2(-275788062, composableActionContent15, false);
        ResourceActionLambdas resourceActionLambdas6 = ResourceActionLambdas.cancelButtonD;
        cancelButtonD = new e_2(-149454440, resourceActionLambdas6, false);
        ComposableActionContent composableActionContent16 = ComposableActionContent.RemoveCoverArtContent;
        removeCoverArtContent = new e_2(878030200, composableActionContent16, false);
    }
}
