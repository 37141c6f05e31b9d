/*
 * One class serves several unrelated roles, picked by the kind number each constructor stores.
 * target, state and started then hold different objects and meanings for each kind, and each
 * method casts them to the types its own role expects. Kind 8 holds a map and a queue of actions:
 * flushPending runs the actions, and commitNodes drops them after copying node state. Kind 9 wires
 * a saved-state registry to a lifecycle owner, kind 6 toggles a noisy-audio receiver, and kind 4
 * picks an object creator for a type. As a future listener, kinds 1, 2 and 3 react to a loaded
 * bitmap or a resumed playlist.
 */
package app.async;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import audio.NoisyListener;
import audio.NoisyReceiver;
import collection.FlatMap;
import collection.FlatMaps;
import creator.ErrorCreator;
import creator.MessageCreator;
import creator.ObjectCreator;
import creator.TypeUtil;
import creator.TypedCreator;
import events.SlotEvent;
import futures.FutureListener;
import reflection.ReflectionUtil;
import app.dispatch.PlayerScreens;
import slots.Slot;
import slots.SlotIds;
import app.media.internal.Log2;
import util.PlayerUtil;
import version.Holder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class SessionCallback implements FutureListener {
    /**
     * Set once by the constructor. onSuccess, onError and toString switch on it, and the other
     * methods assume the kind whose fields they cast.
     */
    public final int kind;
    public final Object target;
    public final Object state;
    /**
     * Its meaning depends on the kind. In kind 6 it marks the receiver as registered, in kind 9
     * the registry as attached, and in kind 7 the start handle. In kind 4 it allows the
     * last-resort creator, and in kinds 2 and 3 it asks for play after resumption. In kind 1,
     * results and errors are ignored while it is true, and in kind 8 flushPending and commitNodes
     * reset it.
     */
    public boolean started;

    /**
     * Clears the kind-8 map and resets started before any queued action runs, so the actions see
     * an empty map. The actions are invoked in index order from 0 to size-1, and then the queue is
     * emptied.
     */
    public static final void flushPending(SessionCallback callback) {
        ((FlatMap) callback.target).clear();
        callback.started = false;

        runtime.ItemArray q = (runtime.ItemArray) callback.state;
        int size = q.size;
        // The do-while runs its body before testing, hence this size check; an empty queue is only
        // cleared.
        if (size > 0) {
            Object[] items = q.items;
            int i = 0;
            do {
                ((te.a_2) items[i]).invoke();
                i++;
            } while (i < size);
        }
        q.clear();
    }

    /**
     * For each node key in the map, copies the state its transaction manager recorded into the
     * node's C field. It then clears the map, resets started and empties the queue without running
     * the actions, unlike flushPending.
     */
    public static final void commitNodes(SessionCallback callback) {
        FlatMap map = (FlatMap) callback.target;
        Object[] keys = map.keys;
        long[] meta = map.metadata;
        int last = meta.length - 2;
        if (last >= 0) {
            int i = 0;
            // Walks the metadata groups, eight slots each, and visits the occupied ones.
            while (true) {
                long group = meta[i];
                if ((~group << 7 & group & -9187201950435737472L) != (-9187201950435737472L)) {
                    // The limit is 8 for every group before the last and 7 for the last one: when
                    // i equals last, ~(i - last) is -1, and its top bit shifted down gives 1.
                    int limit = 8 - (~(i - last) >>> 31);
                    for (int j = 0; j < limit; j++) {
                        // The low byte of the shifted group belongs to slot j, and a value below
                        // 128 marks the slot as occupied. Each pass shifts the next byte down.
                        if ((255 & group) < 128) {
                            // Group i holds keys i*8 through i*8+7, so group 2, slot 3 reads
                            // keys[19].
                            j1.r_2 node = (j1.r_2) keys[(i << 3) + j];
                            node.getClass();
                            j1.q_2 state = (j1.q_2) ((FlatMap) j1.FocusTransactions.transactionManager(node).states).get(node);
                            // A node with no recorded state stops the commit with an exception,
                            // before the map and queue are cleared.
                            if (state != null) {
                                node.C = state;
                            } else {
                                android.support.v4.media.session.b_2.h0("committing a node that was not updated in the current transaction");
                                throw null;
                            }
                        }
                        group >>= 8;
                    }
                    // Only the last group has a short limit, so this ends the walk after it.
                    if (limit != 8) {
                        break;
                    }
                }
                if (i == last) {
                    break;
                }
                i++;
            }
        }

        map.clear();
        callback.started = false;

        runtime.ItemArray q = (runtime.ItemArray) callback.state;
        q.clear();
    }

    /**
     * General form, the only way to get kind 1; started starts as false.
     */
    public SessionCallback(int kind, Object target, Object state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    public SessionCallback(Context context) {
        this.kind = 0;
        this.target = context;
        this.state = new NotificationContent(1);
    }

    /**
     * Keeps the application context, which setReceiverRegistered uses to register and unregister a
     * receiver built from this callback, the handler and the listener.
     */
    public SessionCallback(Context context, Handler handler, NoisyListener bitmapLoader) {
        this.kind = 6;
        this.target = context.getApplicationContext();
        this.state = new NoisyReceiver(this, handler, bitmapLoader);
    }

    public SessionCallback(ui.backgesture.DrawDeferredExecutor drawDeferredExecutor, app.playback.ActionDispatcher actionDispatcher) {
        this.kind = 5;
        this.target = new Object();
        this.state = new ArrayList();
    }

    /**
     * started takes the leftSided flag, which createAdapter reads as permission for its final
     * fallback.
     */
    public SessionCallback(Map delegatingSerializer, boolean leftSided, List selectHandle) {
        this.kind = 4;
        this.target = delegatingSerializer;
        this.started = leftSided;
        this.state = selectHandle;
    }

    public SessionCallback(boolean leftSided, selection.TransformFactory transformFactory, androidx.datastore.preferences.protobuf.k_2 disjointRange) {
        this.kind = 7;
        this.started = leftSided;
        this.target = transformFactory;
        this.state = disjointRange;
    }

    /**
     * A fresh registry with started false, so the first performRestore2 call attaches it.
     */
    public SessionCallback(saving.StateOwner savedStateRegistryOwner) {
        this.kind = 9;
        this.target = savedStateRegistryOwner;
        this.state = new saving.StateRegistry();
    }

    /**
     * Starts with an empty map and a queue whose backing array has 16 slots.
     */
    public SessionCallback() {
        this.kind = 8;
        // Reads the shared empty metadata before the map is created.
        long[] emptyMetadata = FlatMaps.EMPTY;
        this.target = new FlatMap();
        this.state = new runtime.ItemArray(new te.a_2[16]);
    }

    public SessionCallback(SessionCore session, LayoutHolder controller, boolean acceptedResumedState, media.PlayerSnapshot playerInfo) {
        this.kind = 2;
        this.state = session;
        this.target = controller;
        this.started = acceptedResumedState;
    }

    /**
     * The kind built by RemoteCallDispatcher.dispatch. onSuccess does not resume inline but posts
     * the work to the session's handler.
     */
    public SessionCallback(q2_2 binder, LayoutHolder controller, boolean acceptedResumedState) {
        this.kind = 3;
        this.state = binder;
        this.target = controller;
        this.started = acceptedResumedState;
    }

    /**
     * Interfaces also carry the abstract modifier, so the interface test must come first to
     * produce the interface message. Any concrete class yields null.
     */
    public static String instantiationError(Class clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .concat(clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: "
                    .concat(clazz.getName());
        }
        return null;
    }

    private final void ignoreError(Throwable error) {
    }

    /**
     * Linear scan for the first slot whose id matches under SlotIds.same. An unknown id, or an
     * empty list, counts as disabled.
     */
    public boolean isSlotEnabled(long slotId) {
        List slots = (List) ((SlotEvent) this.state).slots;
        int size = slots.size();
        Slot entry = null;
        for (int i = 0; i < size; i++) {
            Slot candidate = (Slot) slots.get(i);
            if (SlotIds.same(candidate.id, slotId)) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            return entry.enabled;
        }
        return false;
    }

    /**
     * Checks run in this order: registered types are rejected, then EnumSet and EnumMap, then a
     * no-argument constructor, then collection and map types, then the not-instantiable message,
     * and last the fallback gated by started.
     */
    public ObjectCreator createAdapter(token.TypeRef type) {
        ObjectCreator constructorConstructor;
        ObjectCreator constructorConstructor2;
        String accessError;
        Type type2 = type.type;
        Class rawType = type.rawType;

        // A type found in the map, under its full type or its raw class, makes this throw instead
        // of returning a creator.
        Map map = (Map) this.target;
        if (map.get(type2) != null) {
            throw new ClassCastException();
        }
        if (map.get(rawType) != null) {
            throw new ClassCastException();
        }

        if (EnumSet.class.isAssignableFrom(rawType)) {
            constructorConstructor = new version.Holder(type2, 5);
        } else if (rawType == EnumMap.class) {
            constructorConstructor = new TypedCreator(0, type2);
        } else {
            constructorConstructor = null;
        }
        if (constructorConstructor != null) {
            return constructorConstructor;
        }

        TypeUtil.checkFilters((List) this.state);

        boolean z = this.started;

        // Interfaces and abstract classes skip the constructor lookup. A class without a
        // no-argument constructor leaves through the NoSuchMethodException catch below.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                // A null parameter list is treated as empty, so this asks for the no-argument
                // constructor.
                Constructor declaredConstructor = rawType.getDeclaredConstructor(null);

                PlayerScreens accessor = ReflectionUtil.accessor;
                try {
                    // A failed setAccessible does not escape; its message becomes an error
                    // creator, so the caller gets a creator either way.
                    declaredConstructor.setAccessible(true);
                    accessError = null;
                } catch (Exception e) {
                    accessError = "Failed making constructor '" + ReflectionUtil.describe(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage();
                }

                if (accessError != null) {
                    return new ErrorCreator(accessError, 1);
                }
                return new mediasession.MediaHelper(declaredConstructor, 6);
            } catch (NoSuchMethodException e2) {
            }
        }

        // Subtype checks go from narrow to broad: SortedSet is tested before Set, and
        // ConcurrentNavigableMap before ConcurrentMap. Reversing either pair would send the
        // narrower type to the broader factory.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new factories.ObjectFactory(11);
            } else if (Set.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new app.navigation.NavFactory(12);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new factories.ObjectFactory(12);
            } else {
                constructorConstructor2 = new app.navigation.NavFactory(13);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new factories.ObjectFactory(13);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new app.navigation.NavFactory(14);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                constructorConstructor2 = new factories.ObjectFactory(14);
            } else if (type2 instanceof ParameterizedType) {
                Type t = ((ParameterizedType) type2).getActualTypeArguments()[0];
                Objects.requireNonNull(t);
                t = TypeUtil.canonicalize(t);
                Class keyClass = TypeUtil.rawTypeOf(t);
                t.hashCode();
                if (String.class.isAssignableFrom(keyClass)) {
                    constructorConstructor2 = new factories.ObjectFactory(15);
                } else {
                    constructorConstructor2 = new app.navigation.NavFactory(15);
                }
            } else {
                constructorConstructor2 = new factories.ObjectFactory(15);
            }
        } else {
            constructorConstructor2 = null;
        }
        if (constructorConstructor2 != null) {
            return constructorConstructor2;
        }

        String error = instantiationError(rawType);
        if (error != null) {
            return new MessageCreator(error, false);
        }
        // Reached by concrete non-collection classes without a no-argument constructor. started
        // chooses MediaHelper over the error creator.
        if (z) {
            return new mediasession.MediaHelper(rawType, 5);
        }
        return new ErrorCreator("Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.", 0);
    }

    @Override
    public void onError(Throwable th) {
        // Kind 1 logs only while started is false. Kind 2 logs, then still passes the player to
        // handlePlay and, if started is true, reports the play request, so playback handling runs
        // whether or not resumption succeeded. Other kinds ignore the error.
        switch (this.kind) {
            case 1:
                if (!this.started) {
                    Log2.warn("NotificationProvider", "Failed to load bitmap: " + th.getMessage());
                }
                return;
            case 2:
                SessionCore session = (SessionCore) this.state;
                LayoutHolder layoutHolder = (LayoutHolder) this.target;
                boolean resume = this.started;
                // UnsupportedOperationException gets a warning naming the onPlaybackResumption
                // callback; any other failure is logged as an error.
                if (th instanceof UnsupportedOperationException) {
                    Log2.warnWithError("MediaSessionImpl", "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.", th);
                } else {
                    Log2.error("MediaSessionImpl", "Failure calling MediaSession.Callback.onPlaybackResumption(): " + th.getMessage(), th);
                }
                PlayerUtil.handlePlay(session.player);
                if (resume) {
                    session.notifyPlayRequest(layoutHolder);
                }
                return;
            default:
                return;
        }
    }

    /**
     * b below c gives 2, above gives 1, and equal gives 3. For b = 4 and c = 9 the result is 2,
     * which toString prints as NOT_CROSSED.
     */
    public int getDirection() {
        androidx.datastore.preferences.protobuf.k_2 info = (androidx.datastore.preferences.protobuf.k_2) this.state;
        int i = info.b;
        int i2 = info.c;
        return i < i2 ? 2 : i > i2 ? 1 : 3;
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once per registry. It
     * hands a Restarter and then an m_2 built on the registry to the lifecycle's S0, then marks
     * both the registry and this callback as attached.
     */
    public void attach() {
        saving.StateOwner owner = (saving.StateOwner) this.target;
        androidx.lifecycle.o_2 lifecycle = owner.i();
        androidx.lifecycle.n_2 current = lifecycle.X0();
        if (current != androidx.lifecycle.n_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.S0(new saving.Restarter(owner, 0));
        saving.StateRegistry registry = (saving.StateRegistry) this.state;
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        lifecycle.S0(new androidx.navigation.m_2(registry, 2));
        registry.attached = true;
        this.started = true;
    }

    /**
     * Attaches on first use, then stores the nested bundle saved under the registry key. It
     * refuses once the lifecycle is at STARTED or later, and it refuses a second restore. A null
     * savedState restores as null but still counts as restored.
     */
    public void performRestore2(Bundle savedState) {
        if (!this.started) {
            attach();
        }
        saving.StateOwner owner = (saving.StateOwner) this.target;
        androidx.lifecycle.o_2 lifecycle = owner.i();
        // Lifecycle states compare by order, so only states before STARTED get past this test.
        if (!(lifecycle.X0().compareTo(androidx.lifecycle.n_2.STARTED) >= 0)) {
            saving.StateRegistry registry = (saving.StateRegistry) this.state;
            if (!registry.attached) {
                throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
            }
            if (registry.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            Bundle bundle = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            registry.restoredState = bundle;
            registry.restored = true;
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.X0()).toString());
    }

    /**
     * Copies restored data first, then writes each provider's saveState under its key, which
     * replaces any restored entry with the same key.
     */
    public void performSave(Bundle bundle) {
        saving.StateRegistry registry = (saving.StateRegistry) this.state;
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = registry.restoredState;
        if (bundle3 != null) {
            bundle2.putAll(bundle3);
        }
        arch.IterableMap providers = registry.providers;
        providers.getClass();
        arch.EntryIterator iterator = new arch.EntryIterator(providers);
        providers.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle2.putBundle((String) entry.getKey(), ((saving.StateProvider) entry.getValue()).saveState());
        }
        // With no restored data and no providers nothing is written, and the outer bundle stays
        // untouched.
        if (!bundle2.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
        }
    }

    /**
     * started mirrors whether the receiver is registered. Repeated calls with the same value do
     * nothing, and unregisterReceiver runs only after a matching register.
     */
    public void setReceiverRegistered(boolean enabled) {
        NoisyReceiver receiver = (NoisyReceiver) this.state;
        Context context = (Context) this.target;
        boolean z = this.started;
        if (enabled && !z) {
            context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.started = true;
        } else if (!enabled && z) {
            context.unregisterReceiver(receiver);
            this.started = false;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            // While started is false, passes the bitmap to the builder's d, builds the
            // notification with a() and runs a NotifyTask on the dispatcher's executor. While
            // started is true, the bitmap is dropped.
            case 1:
                Bitmap bitmap = (Bitmap) result;
                f3.k_2 notificationCompatBuilder = (f3.k_2) this.target;
                if (true ^ this.started) {
                    notificationCompatBuilder.d(bitmap);
                    AppColors appColors = (AppColors) this.state;
                    int notificationId = appColors.notificationId;
                    NotificationCallback notificationCallback = (NotificationCallback) appColors.callback;
                    Holder notification = new Holder(notificationCompatBuilder.a());
                    NotificationDispatcher dispatcher = (NotificationDispatcher) appColors.dispatcher;
                    dispatcher.executor.execute(new NotifyTask(notificationId, 0, dispatcher, notificationCallback, notification));
                    return;
                }
                return;
            case 2:
                PlaylistState playlist = (PlaylistState) result;
                SessionCore sessionCore = (SessionCore) this.state;
                LayoutHolder layoutHolder = (LayoutHolder) this.target;
                boolean shouldPlay = this.started;
                // The playlist is applied to the player before handlePlay runs; started then
                // decides whether the controller's play request is reported.
                PlaylistUtil.applyTo(sessionCore.player, playlist);
                PlayerUtil.handlePlay(sessionCore.player);
                if (shouldPlay) {
                    sessionCore.notifyPlayRequest(layoutHolder);
                    return;
                }
                return;
            // Kind 3, and any kind not listed above, wraps the work in a ResumeTask inside a
            // SessionTask and passes it to postOrRun with the session's handler.
            default:
                PlaylistState resumedPlaylist = (PlaylistState) result;
                q2_2 binder = (q2_2) this.state;
                SessionCore impl = binder.g;
                Handler handler = impl.handler;
                LayoutHolder controller = (LayoutHolder) this.target;
                boolean playOnResume = this.started;
                ResumeTask resumeTask = new ResumeTask(this, resumedPlaylist, playOnResume, controller);
                PlayerUtil.postOrRun(handler, new tasks.SessionTask(impl, controller, resumeTask));
                return;
        }
    }

    @Override
    public String toString() {
        // Kind 4 prints its map, kind 7 prints a SingleSelectionLayout summary, and every other
        // kind uses Object.toString.
        switch (this.kind) {
            case 4:
                Object serializers = this.target;
                return ((Map) serializers).toString();
            case 7:
                StringBuilder builder = new StringBuilder().append("SingleSelectionLayout(isStartHandle=");
                boolean startHandle = this.started;
                StringBuilder withCrossed = builder.append(startHandle).append(", crossed=");
                int i = this.getDirection();
                // Direction codes print as 1 CROSSED, 2 NOT_CROSSED and 3 COLLAPSED, with any
                // other value printing null.
                return withCrossed.append(i != 1 ? i != 2 ? i != 3 ? "null" : "COLLAPSED" : "NOT_CROSSED" : "CROSSED").append(", info=\n\t").append((androidx.datastore.preferences.protobuf.k_2) this.state).append(')').toString();
            default:
                return super.toString();
        }
    }
}
