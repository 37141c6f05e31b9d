/*
 * Packs one of four resource-screen actions into a no-argument callback. Each constructor fixes
 * kind and stores its arguments in the shared Object fields, and invoke casts them back according
 * to kind. Kinds 1 to 3 pass a task object and a scope to cf.g0_2.u, while kind 0 hands a
 * LookupViewModelActions to ParcelWriter.dismissSheet. Fields mean different things for each kind,
 * so each constructor and its invoke branch must stay in step.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.conversation.ConversationCache;
import app.conversation.LoadConversationCoroutine;
import app.dictionary.LookupViewModelActions;
import app.parcel.ParcelWriter;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import app.ui.lambda.l6_2;

/**
 * Resource screen action; {@code kind} selects which captured values are used and what runs.
 */
public final class ResourcesActionTask implements Function0<Unit> {

    /**
     * Set only by the constructors: 2, 1, 0 and 3, in declaration order. invoke treats any value
     * other than 0, 1 or 2 like 3.
     */
    public final int kind;
    public final Object primary;
    public final Object item;
    /**
     * The only field with the same type for every kind. Kinds 1 and 3 pass it into their task,
     * kind 0 passes it to dismissSheet, and kind 2 sets it to null.
     */
    public final MutableState selection;
    public final Object secondary;
    public final Object sheet;
    public final Object tertiary;

    /**
     * Kind 2 constructor: the view model goes in primary, the scope in secondary, and a further
     * MutableState in tertiary.
     */
    public ResourcesActionTask(CoroutineScope secondary, ResourcesViewModel primary, AudiobookSummaryUi item, l6_2 sheet, MutableState selection, MutableState tertiary) {
        this.kind = 2;
        this.primary = primary;
        this.item = item;
        this.selection = selection;
        this.secondary = secondary;
        this.sheet = sheet;
        this.tertiary = tertiary;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                ResourcesViewModel viewModel = (ResourcesViewModel) this.primary;
                File file = (File) this.secondary;
                AudiobookSummaryUi audiobook = (AudiobookSummaryUi) this.item;
                hf.c_2 scope = (hf.c_2) this.tertiary;
                l6_2 sheetState = (l6_2) this.sheet;
                LookupViewModelActions action = new LookupViewModelActions(viewModel, file, audiobook, 1);
                // Kind 0 passes the scope, sheet state, selection and a LookupViewModelActions
                // built from the view model, file and audiobook to dismissSheet. The action is
                // handed over, not run here.
                ParcelWriter.dismissSheet(scope, sheetState, this.selection, action);
                break;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) this.primary;
                l6_2 sheetState = (l6_2) this.sheet;
                Function1 callback = (Function1) this.secondary;
                androidx.navigation.f0_2 navigation = (androidx.navigation.f0_2) this.tertiary;
                AudiobookSummaryUi audiobook = (AudiobookSummaryUi) this.item;
                // Kind 1 builds an androidx.lifecycle.n0_2 from the selection, sheet state,
                // callback, navigation and audiobook, and passes it with the scope to cf.g0_2.u.
                // The null and the constants are passed as they stand.
                cf.g0_2.u(scope, null, new androidx.lifecycle.n0_2(this.selection, sheetState, callback, navigation, audiobook, null, 7), 3);
                break;
            }
            case 2: {
                ResourcesViewModel viewModel = (ResourcesViewModel) this.primary;
                AudiobookSummaryUi audiobook = (AudiobookSummaryUi) this.item;
                CoroutineScope scope = (CoroutineScope) this.secondary;
                l6_2 sheetState = (l6_2) this.sheet;
                MutableState state = (MutableState) this.tertiary;
                // Kind 2 removes the audiobook by id and clears the selection synchronously,
                // before SheetHideTask is even created.
                viewModel.removeAudiobook(audiobook.id);
                this.selection.setValue(null);
                cf.g0_2.u(scope, null, new SheetHideTask(sheetState, state, null), 3);
                break;
            }
            default: {
                hf.c_2 scope = (hf.c_2) this.tertiary;
                ConversationCache cache = (ConversationCache) this.primary;
                String text = (String) this.secondary;
                MutableState state = (MutableState) this.item;
                MutableState state2 = (MutableState) this.sheet;
                // The default branch, reached by kind 3, gives LoadConversationCoroutine the
                // selection, cache, text and two states. Here item and sheet hold MutableState
                // values, not an audiobook or a sheet.
                cf.g0_2.u(scope, null, new LoadConversationCoroutine(this.selection, cache, text, state, state2, null), 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 1 constructor: the scope goes in primary, the callback in secondary, and the navigation
     * value in tertiary.
     */
    public ResourcesActionTask(CoroutineScope primary, MutableState selection, l6_2 sheet, Function1 secondary, androidx.navigation.f0_2 tertiary, AudiobookSummaryUi item) {
        this.kind = 1;
        this.primary = primary;
        this.selection = selection;
        this.sheet = sheet;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.item = item;
    }

    /**
     * Kind 0 constructor: the view model goes in primary, the File in secondary, and the hf.c_2
     * value in tertiary.
     */
    public ResourcesActionTask(ResourcesViewModel primary, File secondary, AudiobookSummaryUi item, hf.c_2 tertiary, l6_2 sheet, MutableState selection) {
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.item = item;
        this.tertiary = tertiary;
        this.sheet = sheet;
        this.selection = selection;
    }

    /**
     * Kind 3 constructor: the ConversationCache goes in primary, the text in secondary, and two
     * MutableState values in item and sheet.
     */
    public ResourcesActionTask(hf.c_2 tertiary, MutableState selection, ConversationCache primary, String secondary, MutableState item, MutableState sheet) {
        this.kind = 3;
        this.tertiary = tertiary;
        this.selection = selection;
        this.primary = primary;
        this.secondary = secondary;
        this.item = item;
        this.sheet = sheet;
    }
}
