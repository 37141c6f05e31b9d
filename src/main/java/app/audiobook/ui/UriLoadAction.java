/*
 * Acts as a coroutine body that reads the data behind a content uri through ImageUtils.loadBytes,
 * using the Context and Uri captured at construction. invoke builds a fresh instance through
 * create and returns whatever its invokeSuspend returns. The caller therefore receives the loaded
 * data instead of Unit.
 */
package app.audiobook.ui;

import android.content.Context;
import android.net.Uri;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.image2.ImageUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Both tags load the content behind the same uri; the tag is carried over to new instances.
public final class UriLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int tag;
    public final Context context;
    public final Uri uri;

    public UriLoadAction(Context context, Uri uri, Continuation continuation, int i) {
        super(2, continuation);
        this.tag = i;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.tag) {
            default:
                Uri uri = this.uri;
                // Any tag other than 0 is rebuilt as 1, so an instance made with, say, tag 2
                // yields a copy with tag 1; both tags behave the same in invokeSuspend.
                return new UriLoadAction(this.context, uri, continuation, 1);
            case 0:
                Uri uri1 = this.uri;
                return new UriLoadAction(this.context, uri1, continuation, 0);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.tag;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Both branches make the same call, and the created copy runs straight away.
                return ((UriLoadAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UriLoadAction) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.tag;
        Uri uri = this.uri;
        Context context = this.context;
        switch (i) {
            default:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resumed value is a failure result, before any
                // loading starts.
                ResultKt.throwOnFailure(obj);
                return ImageUtils.INSTANCE.loadBytes(context, uri);
            case 1:
                CoroutineSingletons coroutineSingletons1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return ImageUtils.INSTANCE.loadBytes(context, uri);
        }
    }
}
