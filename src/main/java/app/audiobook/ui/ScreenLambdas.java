/*
 * Static holder that builds six values once, during class initialization. Each is an a1.e_2 made
 * from an integer key, one body taken from AudiobookTabRow or AudiobookScreenBody, and false.
 */
package app.audiobook.ui;

/**
 * Composable lambda singletons; each pairs a group key with its body.
 */
public abstract class ScreenLambdas {

    public static final a1.e_2 lambda664276614;

    public static final a1.e_2 lambdaM243465869;

    public static final a1.e_2 lambda1334399083;

    public static final a1.e_2 lambda1957249963;

    public static final a1.e_2 lambdaM2112246458;

    public static final a1.e_2 lambda1994474831;

    static {
        // Five values take AudiobookTabRow constants and one takes the AudiobookScreenBody
        // instance. Each key repeats the number in its field name, where a leading M marks a
        // negative key.
        AudiobookTabRow audiobookTabRow = AudiobookTabRow.BODY_664276614;
        lambda664276614 = new a1.e_2(664276614, audiobookTabRow, false);
        AudiobookScreenBody audiobookScreenBody = AudiobookScreenBody.INSTANCE;
        lambdaM243465869 = new a1.e_2(-243465869, audiobookScreenBody, false);
        AudiobookTabRow audiobookTabRow3 = AudiobookTabRow.BODY_1334399083;
        lambda1334399083 = new a1.e_2(1334399083, audiobookTabRow3, false);
        AudiobookTabRow audiobookTabRow4 = AudiobookTabRow.BODY_1957249963;
        lambda1957249963 = new a1.e_2(1957249963, audiobookTabRow4, false);
        AudiobookTabRow audiobookTabRow5 = AudiobookTabRow.BODY_M2112246458;
        lambdaM2112246458 = new a1.e_2(-2112246458, audiobookTabRow5, false);
        AudiobookTabRow audiobookTabRow6 = AudiobookTabRow.BODY_1994474831;
        lambda1994474831 = new a1.e_2(1994474831, audiobookTabRow6, false);
    }
}
