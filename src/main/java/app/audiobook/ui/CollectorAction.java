/*
 * Packs the arguments of a composable call into five untyped slots so that one Function2 class can
 * serve four different screens. invoke takes a Composer and an Integer, casts each slot back to
 * the type its tag expects and forwards them. Each constructor fixes the tag, and with it the slot
 * layout, so a slot written by one constructor must be read back by the matching case.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import app.dispatch.PlayerScreens;
import app.video.VideoItem;
import composable.ComposableLambda;
import core.Any;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import layout.InnerPadding;
import runtime.ComposeContextHolder;
import runtime.Composer;
import app.reader.SettingItem;
import vector.ImageVector;

import java.util.List;

// Holds the arguments of one composable call; the tag picks the composable that is invoked.
public final class CollectorAction implements Function2 {
    /**
     * Chooses the branch in invoke. The first two constructors set 1 and 2, and the third copies
     * its last argument, so 0 reaches case 0 and any value other than 0, 1 or 2 reaches the
     * default branch.
     */
    public final int tag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public CollectorAction(AudiobookSummaryUi audiobookSummaryUi, List list, Function1 function1, Function1 function12, Function0 function0, int i) {
        this.tag = 1;
        this.first = audiobookSummaryUi;
        this.second = list;
        this.third = function1;
        this.fourth = function12;
        this.fifth = function0;
    }

    /**
     * Stores the Function1 in third and the Function0 in fifth, which is not parameter order; case
     * 2 reads them back from those same slots, so the two must change together.
     */
    public CollectorAction(VideoItem videoItem, ResourcesViewModel resourcesViewModel, Function0 function0, Function1 function1, InnerPadding innerPaddingVar, int i) {
        this.tag = 2;
        this.first = videoItem;
        this.second = resourcesViewModel;
        this.third = function1;
        this.fourth = innerPaddingVar;
        this.fifth = function0;
    }

    /**
     * Fills the slots out of parameter order: obj2 goes to fifth, and obj3, obj4 and any go to
     * second, third and fourth. For tag 0 that makes fifth the first Function0 handed to b. For
     * the default branch, fifth becomes the String that follows the icon.
     */
    public CollectorAction(Object obj, Object obj2, Object obj3, Object obj4, Any any, int i, int i2) {
        this.tag = i2;
        this.first = obj;
        this.fifth = obj2;
        this.second = obj3;
        this.third = obj4;
        this.fourth = any;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0: {
                AudiobookCollection audiobookCollection = (AudiobookCollection) this.first;
                Function0 function0 = (Function0) this.fifth;
                Function0 function02 = (Function0) this.second;
                Function0 function03 = (Function0) this.third;
                Function0 function04 = (Function0) this.fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Each branch passes a fixed changed-flags value from updateChangedFlags rather
                // than one derived from the incoming Integer.
                android.support.v4.media.session.b_2.b(audiobookCollection, function0, function02, function03, function04, composer, ComposeContextHolder.updateChangedFlags(1));
                break;
            }
            case 1: {
                AudiobookSummaryUi audiobookSummaryUi = (AudiobookSummaryUi) this.first;
                List list = (List) this.second;
                Function1 function1 = (Function1) this.third;
                Function1 function12 = (Function1) this.fourth;
                Function0 function01 = (Function0) this.fifth;
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                android.support.v4.media.session.b_2.d(audiobookSummaryUi, list, function1, function12, function01, composer1, ComposeContextHolder.updateChangedFlags(1));
                break;
            }
            case 2: {
                VideoItem videoItem = (VideoItem) this.first;
                ResourcesViewModel resourcesViewModel = (ResourcesViewModel) this.second;
                Function0 function05 = (Function0) this.fifth;
                Function1 function13 = (Function1) this.third;
                InnerPadding innerPadding = (InnerPadding) this.fourth;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerScreens.PlaylistContent(videoItem, resourcesViewModel, function05, function13, innerPadding, composer2, ComposeContextHolder.updateChangedFlags(9));
                break;
            }
            // Every tag other than 0, 1 and 2 lands here, so a wrong tag from the third
            // constructor shows up as a ClassCastException on the first cast below.
            default: {
                ImageVector imageVector = (ImageVector) this.first;
                String str = (String) this.fifth;
                String str2 = (String) this.second;
                String str3 = (String) this.third;
                ComposableLambda composableLambda = (ComposableLambda) this.fourth;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                SettingItem.SettingRow(imageVector, str, str2, str3, composableLambda, composer3, ComposeContextHolder.updateChangedFlags(27697));
                break;
            }
        }
        // Returns Unit whichever branch ran, because Function2 must return a value.
        return Unit.INSTANCE;
    }
}
