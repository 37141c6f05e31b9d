/*
 * Composable text lambda for a collection, with the text chosen by kind. Kind 0 shows the
 * collection name, kind 1 a count label, and any other kind a notice that removing the collection
 * leaves its audiobooks in the library. Each branch passes its text to z8_2.b unless the group can
 * be skipped.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import app.coroutine2.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.lambda.z8_2;

public final class ResourceTitleLambda implements Function2 {
    public final int kind;
    public final AudiobookCollection item;

    public ResourceTitleLambda(AudiobookCollection audiobookCollection, int i) {
        this.kind = i;
        this.item = audiobookCollection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                // When the low two bits of the int are 2 and the composer reports skipping, the
                // text is not emitted and skipToGroupEnd is called instead.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    z8_2.b(this.item.name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 3120, 120830);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    int i = this.item.memberCount;
                    // Count label from memberCount: 0 gives "No audiobooks", 1 gives "1
                    // audiobook", and 5 gives "5 audiobooks". Any other value, including a
                    // negative one, takes the plural form.
                    z8_2.b(i != 0 ? i != 1 ? i + " audiobooks" : "1 audiobook" : "No audiobooks", null, ((p0.a1_2) composer.consume(p0.c1_2.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The collection name goes between the two fixed parts of the notice in the
                    // CollectionsKt.concat call.
                    z8_2.b(CollectionsKt.concat("This removes ", this.item.name, ". Audiobooks remain in your library."), null, ((p0.a1_2) composer.consume(p0.c1_2.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
