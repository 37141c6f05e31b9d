/*
 * Keeps twelve a1.e_2 wrappers. Each pairs a fixed int key with either a SpeakingDialogContent
 * instance or a SessionButtons value, plus false.
 */
package app.speaking;

public abstract class SpeakingDialogSingletons {
    public static final a1.e_2 enableMicLambda = new a1.e_2(1289695685, SpeakingDialogContent.enableMicDialog, false);
    public static final a1.e_2 micRationaleLambda = new a1.e_2(585832710, SpeakingDialogContent.micRationaleDialog, false);
    /**
     * Field names do not match what they wrap: exitSessionLambda holds
     * SessionButtons.CONTINUE_LAST_SESSION, nextSentenceLambda holds EXIT and progressSavedLambda
     * holds CONTINUE. Read the second argument, not the name.
     */
    public static final a1.e_2 exitSessionLambda = new a1.e_2(1031920168, SessionButtons.CONTINUE_LAST_SESSION, false);
    public static final a1.e_2 nextSentenceLambda = new a1.e_2(1896092010, SessionButtons.EXIT, false);
    public static final a1.e_2 progressSavedLambda = new a1.e_2(1175172588, SessionButtons.CONTINUE, false);
    public static final a1.e_2 exitSessionDialogLambda = new a1.e_2(441605553, SpeakingDialogContent.exitSessionDialog, false);
    public static final a1.e_2 progressSavedDialogLambda = new a1.e_2(81145842, SpeakingDialogContent.progressSavedDialog, false);
    public static final a1.e_2 nextSentenceIconLambda = new a1.e_2(1173137040, SpeakingDialogContent.nextSentenceIcon, false);
    /**
     * Likewise, dismissLambda wraps SessionButtons.DONE, titleLambda wraps OPEN_SETTINGS and
     * playLambda wraps NOT_NOW.
     */
    public static final a1.e_2 dismissLambda = new a1.e_2(646156991, SessionButtons.DONE, false);
    public static final a1.e_2 dismissSnackbarLambda = new a1.e_2(1858849471, SpeakingDialogContent.dismissSnackbar, false);
    public static final a1.e_2 titleLambda = new a1.e_2(-487468418, SessionButtons.OPEN_SETTINGS, false);
    public static final a1.e_2 playLambda = new a1.e_2(-1895194368, SessionButtons.NOT_NOW, false);
}
