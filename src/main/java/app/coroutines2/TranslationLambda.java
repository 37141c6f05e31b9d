/*
 * Captures sixteen values for one TranslationPanel call and replays them in constructor order
 * whenever invoked with a composer, returning p_2.a. After onReset the panel always gets e1.n_2.a,
 * the composer cast to o_2 and a fixed d_2.b0(1). invoke's change argument never reaches the
 * panel.
 */
package app.coroutines2;

import app.learner.data.EnhancedLookupResult;
import com.welririo.language.journey.android.auth.TranslationResponse;
import java.util.List;
import java.util.Map;
import s0.o_2;
import s0.d_2;
import app.ui.vocabulary.ComposeUiHelpers;
import ge.p_2;
import te.a_2;
import te.c_2;
import te.e_2;

public final class TranslationLambda implements e_2 {
    public final boolean enabled;
    public final String title;
    public final boolean selected;
    public final EnhancedLookupResult state;
    public final TranslationResponse response;
    public final Map translations;
    public final String language;
    public final String sourceLanguage;
    public final boolean isLoading;
    public final boolean hasError;
    public final a_2 onDismiss;
    public final a_2 onConfirm;
    public final c_2 onSelect;
    public final c_2 onDone;
    public final List options;
    public final a_2 onReset;

    /**
     * Values are stored as given, with no checks or copies. The Map and List stay shared with the
     * caller, so later changes to them show up at the next invoke.
     */
    public TranslationLambda(boolean enabled, String title, boolean selected, EnhancedLookupResult state, TranslationResponse response, Map translations, String language, String sourceLanguage, boolean isLoading, boolean hasError, a_2 onDismiss, a_2 onConfirm, c_2 onSelect, c_2 onDone, List options, a_2 onReset, int i) {
        this.enabled = enabled;
        this.title = title;
        this.selected = selected;
        this.state = state;
        this.response = response;
        this.translations = translations;
        this.language = language;
        this.sourceLanguage = sourceLanguage;
        this.isLoading = isLoading;
        this.hasError = hasError;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
        this.onDone = onDone;
        this.options = options;
        this.onReset = onReset;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        // This order must track TranslationPanel's parameters. The three a_2 and two c_2 callbacks
        // share types, as do the Strings and booleans, so a swap among them would still compile.
        ComposeUiHelpers.TranslationPanel(this.enabled, this.title, this.selected, this.state, this.response, this.translations, this.language, this.sourceLanguage, this.isLoading, this.hasError, this.onDismiss, this.onConfirm, this.onSelect, this.onDone, this.options, this.onReset, e1.n_2.a, ((o_2)composer), d_2.b0(1));
        return p_2.a;
    }
}
