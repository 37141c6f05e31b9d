/*
 * Packages up to three captured values as a two-argument callback that renders one of fourteen
 * screen parts, chosen by kind, when invoked with a composer. The change argument is ignored. Each
 * branch casts first, second and third to the types its target expects, then adds the composer
 * cast to o_2 and a fixed d_2.b0 value, and returns p_2.a. The three constructors fill the fields
 * in different argument orders. The values must therefore land where the chosen kind's branch
 * casts them, or invoke throws ClassCastException.
 */
package app.coroutines2;

import com.welririo.language.journey.android.auth.NoteDto;

import androidx.navigation.f0_2;
import androidx.navigation.k_2;

import app.dictionary.WordOfDayUi;
import app.audiobook.EditableAudiobookMetadata;
import app.ui.notes.NoteAvailability;
import app.audiobook.ui.AudiobookSummaryUi;
import app.video.WordDetails;
import app.video.ProgressState;
import app.conversation.ChoiceItem;
import app.conversation.ConversationScreenKt;
import app.speaking.CandidateDecision;
import app.learner.data.SpeakingPracticeUi;
import app.ui.vocabulary.ComposeUiHelpers;
import app.util.ComposeUtils;
import app.dispatch.PlayerScreens;
import app.parcel.ParcelWriter;
import vocabulary.FlashcardStats;
import vocabulary.VocabularyScreensKt;
import w.c1_2;
import e1.q_2;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.c_2;
import te.e_2;
import te.f_2;

public final class ContentLambda implements e_2 {
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General form: first, second and third are stored in the order passed, for any kind.
     */
    public ContentLambda(int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                // Kind 0 passes third before second, so third must be a q_2 and second the String.
                SpeakingPracticeUi.LabeledChip(((String)this.first), ((q_2)this.third), ((String)this.second), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 1: {
                ComposeUiHelpers.NavigationContent(((f0_2)this.first), ((c1_2)this.second), ((f_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 2: {
                android.support.v4.media.session.b_2.m(((String)this.first), ((a_2)this.second), ((q_2)this.third), ((o_2)composer), d_2.b0(385));
                break;
            }
            case 3: {
                // Kind 3 also swaps them: third, the q_2, goes ahead of second, the c_2.
                android.support.v4.media.session.b_2.l(((WordOfDayUi)this.first), ((q_2)this.third), ((c_2)this.second), ((o_2)composer), d_2.b0(57));
                break;
            }
            case 4: {
                SpeakingPracticeUi.PaddedContent(((c1_2)this.first), ((a_2)this.second), ((f_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 5: {
                ComposeUiHelpers.NoteCard(((NoteDto)this.first), ((NoteAvailability)this.second), ((f_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 6: {
                ParcelWriter.AudiobookSummaryCard(((AudiobookSummaryUi)this.first), ((a_2)this.second), ((a_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 7: {
                ComposeUtils.MetadataEditor(((EditableAudiobookMetadata)this.first), ((a_2)this.second), ((f_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 8: {
                // Kind 8 passes second, an f0_2, ahead of first, a String. The four-argument
                // constructor below always sets this kind.
                PlayerScreens.PlayerDestination(((f0_2)this.second), ((String)this.first), ((k_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 9: {
                PlayerScreens.WordProgressCard(((WordDetails)this.first), ((ProgressState)this.second), ((a_2)this.third), ((o_2)composer), d_2.b0(9));
                break;
            }
            case 10: {
                // Kind 10 again puts third, the q_2, ahead of second, cast to a1.e_2.
                VocabularyScreensKt.VocabularySection(((String)this.first), ((q_2)this.third), ((a1.e_2)this.second), ((o_2)composer), d_2.b0(3127));
                break;
            }
            case 11: {
                VocabularyScreensKt.FlashcardStatsCard(((FlashcardStats)this.first), ((a_2)this.second), ((a_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            case 12: {
                ConversationScreenKt.ChoiceItemCard(((ChoiceItem)this.first), ((a_2)this.second), ((a_2)this.third), ((o_2)composer), d_2.b0(1));
                break;
            }
            // Any kind outside 0 to 12 renders DecisionRow, which needs Strings in first and
            // second and a CandidateDecision in third.
            default: {
                SpeakingPracticeUi.DecisionRow(((String)this.first), ((String)this.second), ((CandidateDecision)this.third), ((o_2)composer), d_2.b0(7));
                break;
            }
        }
        return p_2.a;
    }

    /**
     * Fixed form for kind 8. Its parameter order mirrors that branch's call: second, then first,
     * then third.
     */
    public ContentLambda(f0_2 second, String first, k_2 third, int i) {
        this.kind = 8;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Form that stores its q_2 in third. It fits kinds 0, 2, 3 and 10, the only branches that cast
     * third to q_2.
     */
    public ContentLambda(Object first, q_2 third, Object second, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
