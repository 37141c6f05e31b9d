/*
 * Holds three shared e_2 values, for the empty-playlists content and the add-folder and add-file
 * buttons. Each is built once in the static initializer from an int key, a ResourceActionLambdas
 * instance and false.
 */
package app.audiobook.ui;

import a1.e_2;

public abstract class IconStyles {
    public static final e_2 emptyPlaylistsContent;
    public static final e_2 addFolderButton;
    public static final e_2 addFileButton;

    static {
        ResourceActionLambdas resourceActionLambdas = ResourceActionLambdas.emptyPlaylistsContent;
        emptyPlaylistsContent = new e_2(-541572625, resourceActionLambdas, false);
        ResourceActionLambdas resourceActionLambdas2 = ResourceActionLambdas.addFolderButton;
        addFolderButton = new e_2(-666504694, resourceActionLambdas2, false);
        ResourceActionLambdas resourceActionLambdas3 = ResourceActionLambdas.addFileButton;
        addFileButton = new e_2(-380140502, resourceActionLambdas3, false);
    }
}
