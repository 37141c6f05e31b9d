/*
 * Reads the list of conversation theme summaries from one of two sources, chosen by variant, and
 * returns it as the coroutine result. invoke builds a fresh copy bound to the given scope through
 * create and runs it at once. Variant 0 parses the bundled asset index with org.json and answers a
 * list whenever it returns. Any other variant decodes the cached catalog file through the cache's
 * JSON decoder and answers null when there is nothing usable. Both paths drop entries that fail
 * summary parsing.
 */
package app.conversation;

import app.dispatch.PlayerScreens;
import app.ui.vocabulary.ComposeUiHelpers;
import app.vocabulary.ui.VocabularyScreens;
import com.welririo.language.journey.android.auth.ConversationCatalogDto;
import com.welririo.language.journey.android.auth.ConversationThemeSummaryDto;
import coroutines.CoroutineScope;
import ge.Failure;
import ge.Result;
import ge.Unit;
import he.EmptyList;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import ke.Continuation;
import me.SuspendLambda;
import org.json.JSONArray;
import org.json.JSONObject;
import re.FileUtils;
import te.Function2;

/**
 * Loads theme summaries from the bundled asset index (variant 0) or from the cached catalog file (variant 1).
 */
public final class LoadThemesSuspendLambda extends SuspendLambda implements Function2 {
    public Object scope;
    public final int variant;
    public final ConversationCache cache;

    public LoadThemesSuspendLambda(ConversationCache cache, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.cache = cache;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Any variant other than 0 is turned into 1, so a copy keeps the same branch in
        // invokeSuspend.
        LoadThemesSuspendLambda suspendLambda = new LoadThemesSuspendLambda(this.cache, completion, this.variant == 0 ? 0 : 1);
        suspendLambda.scope = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        // The resume value is Unit because this starts the work rather than continuing it.
        return ((LoadThemesSuspendLambda) create((CoroutineScope) scopeArg, (Continuation) completionArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object previousResult) {
        ConversationCache conversationCache = this.cache;
        switch (this.variant) {
            case 0: {
                VocabularyScreens.throwIfFailure(previousResult);
                Object themes;
                try {
                    InputStream stream = conversationCache.context.getAssets().open("conversations/index.json");
                    try {
                        String text = ComposeUiHelpers.readText(new BufferedReader(new InputStreamReader(stream)));
                        JSONArray optJSONArray = new JSONObject(text).optJSONArray("themes");
                        // A themes key that is missing or is not an array is treated as no themes,
                        // which gives an empty list.
                        if (optJSONArray == null) {
                            optJSONArray = new JSONArray();
                        }
                        ArrayList arrayList = new ArrayList();
                        int i = 0;
                        int length = optJSONArray.length();
                        while (i < length) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            // Entries that are not objects are skipped, and so are objects that
                            // parseSummary rejects with null. For example, an array of three items
                            // where one is a string gives at most two themes.
                            if (optJSONObject != null) {
                                ConversationTheme2 parseSummary = ConversationCache.parseSummary(conversationCache, optJSONObject);
                                if (parseSummary != null) {
                                    arrayList.add(parseSummary);
                                }
                            }
                            ++i;
                        }
                        themes = arrayList;
                    } catch (Throwable th) {
                        PlayerScreens.closeStream(stream, th);
                        throw th;
                    }
                    PlayerScreens.closeStream(stream, null);
                } catch (Throwable th) {
                    themes = VocabularyScreens.failureOf(th);
                }
                // Any failure yields an empty list
                return Result.exceptionOrNull(themes) != null ? EmptyList.INSTANCE : themes;
            }
            default: {
                VocabularyScreens.throwIfFailure(previousResult);
                Object cached = null;
                File catalogFile = conversationCache.catalogFile;
                // With no catalog file the result stays null, so a missing file gives null rather
                // than the empty list variant 0 would give.
                if (catalogFile.exists()) {
                    Object parsed;
                    try {
                        Iterable themes = ((ConversationCatalogDto) conversationCache.json.decode(ConversationCatalogDto.class,
                                FileUtils.readText(catalogFile))).getThemes();
                        // A catalog whose themes are absent also gives null, while a present but
                        // empty themes list gives an empty list.
                        if (themes != null) {
                            ArrayList arrayList = new ArrayList();
                            parsed = arrayList;
                            for (ConversationThemeSummaryDto dto : (Iterable<ConversationThemeSummaryDto>) themes) {
                                ConversationTheme2 theme = ConversationCache.parseSummaryDto(conversationCache, dto);
                                // DTOs that parseSummaryDto maps to null are left out.
                                if (theme != null) {
                                    arrayList.add(theme);
                                }
                            }
                        } else {
                            parsed = null;
                        }
                    } catch (Throwable th) {
                        parsed = VocabularyScreens.failureOf(th);
                    }
                    // A failure yields null
                    if (!(parsed instanceof Failure)) {
                        cached = parsed;
                    }
                }
                return cached;
            }
        }
    }
}
