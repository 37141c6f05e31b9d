/*
 * Bundles many unrelated deferred tasks into one Runnable, with taskId selecting the task and
 * target, argument and extra cast to whatever that task needs. Tasks cover completing futures,
 * chaining a function onto a finished future, session commands and media buttons, connecting a
 * notification controller to a media session, and forwarding load and error events. Others update
 * the analytics period queue, start emoji font loading, deliver HTTP call results, call a
 * JavaScript function in a web view, and report finished background work to its processor's
 * listeners. The id passed to the constructor must match the object types passed, or the casts in
 * run fail.
 */
package app.media.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;

import app.async.AnchorState;
import app.async.CallbackTarget;
import app.async.ConnectRunnable;
import app.async.ControllerBuildTask;
import app.async.ControllerFuture;
import app.async.ControllerListener;
import app.async.ErrorResult;
import app.async.LayoutHolder;
import app.async.MediaButtonHandler;
import app.async.MediaSessionStub;
import app.async.MilestoneCandidate;
import app.async.NotificationManagerHelper;
import app.async.PlaybackService;
import app.async.ScrollStateHelper;
import app.async.SessionCallbacks;
import app.async.SessionImpl;
import app.async.SessionPlayerWrapper;
import app.async.SessionTokenInfo;
import app.async.StubCommand;

import app.util.ComposeUtils;
import app.util3.AppUtils;

import analytics.EventCollector;

import mediasession.MediaHelper;

import collect.AudiobookRepository;
import collect.ErrorState;
import collect.FrozenList;

import collections.CollectionsKt;

import drm.FocusViewUtils;
import drm.SessionEventDispatcher;

import emojitext.EmojiFontConfig;
import emojitext.FontMetadataLoader;
import emojitext.NotificationReason;

import engine.InternalPlayer;
import engine.PlaybackSessionHolder;

import events.MapBuilder;

import futures.BaseFuture;
import futures.CancelableTask;
import futures.CancelledValue;
import futures.NotificationPreferences;
import futures.UriItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import player.AppColors;
import player.Chapter2;

import retrofit2.Response;

import source.CandidateKind;
import source.LoadData;
import source.LoadEventListener;

import startup.EmojiLoader;

import support.FutureUtils;
import support.RemoteUser;

import tasks.CompletionAction;

import app.dispatch3.MultiRoleHolder;
import tracking.PeriodQueueTracker;

import web.BridgeWebView;

import work.NotificationCandidate;
import work.ParcelWriter;
import work.Processor;
import work.WorkTask;

import worklog.FocusContainer;

import workmodel.WorkId;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * taskId picks the branch in run, and only that branch reads the other three fields.
     */
    public TaskRunnable(Object target, Object argument, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Shortcut for task 1: the input future goes in argument, the output future in target and the
     * function in extra.
     */
    public TaskRunnable(CancelableTask task, UriItem item, NotificationPreferences preferences) {
        this.taskId = 1;
        this.argument = task;
        this.target = item;
        this.extra = preferences;
    }

    /**
     * Run by task 10. It loads the emoji font config for the loader's context and gives the
     * executor to its metadata loader under that loader's lock. It then starts loading with a
     * callback bound to the same executor. Any failure, including a missing font provider, goes to
     * callback.onError, and the executor is shut down.
     */
    private final void initEmojiCompat() {
        EmojiLoader loader = (EmojiLoader) this.target;
        ComposeUtils callback = (ComposeUtils) this.argument;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
        try {
            EmojiFontConfig config = ParcelWriter.createFontConfig(loader.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            } else {
                FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
                synchronized (metadataLoader.lock) {
                    metadataLoader.executor = executor;
                }
                config.metadataLoader.load(new NotificationReason(callback, executor));
                return;
            }
        } catch (Throwable e) {
            callback.onError(e);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        int id = this.taskId;
        // Read only by the default branch, where it stays true if the future's result cannot be
        // read.
        boolean reschedule = true;
        switch (id) {
            case 0:
                BaseFuture future = (UriItem) this.target;
                CompletionAction action = (CompletionAction) this.argument;
                ErrorResult successValue = (ErrorResult) this.extra;
                try {
                    // A future that is already cancelled is left alone and the action is not run.
                    // Otherwise the action runs and the future completes with successValue, or
                    // fails with whatever the action throws.
                    if (!(future.value instanceof CancelledValue)) {
                        action.run();
                        future.set(successValue);
                    }
                } catch (Throwable e) {
                    future.setException(e);
                }
                break;
            case 1:
                CancelableTask input = (CancelableTask) this.argument;
                UriItem output = (UriItem) this.target;
                NotificationPreferences function = (NotificationPreferences) this.extra;

                Object parameter;
                try {
                    // Task 1 chains a function onto a finished input. Cancelling the input cancels
                    // the output. An execution failure passes on its cause, or the wrapper itself
                    // when there is no cause. A runtime error or Error is set on the output
                    // directly.
                    Object result = FutureUtils.getDone(input);
                    parameter = result;
                } catch (CancellationException e) {
                    output.cancel(false);
                    break;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) cause = e;
                    output.setException(cause);
                    break;
                } catch (RuntimeException | Error e) {
                    Throwable error = e;
                    output.setException(error);
                    break;
                }

                try {
                    // The function's result goes to output.setFuture, and anything the function
                    // throws fails the output instead.
                    Object handled = function.apply(parameter);
                    output.setFuture(handled);
                } catch (Throwable e) {
                    output.setException(e);
                }
                break;
            case 2:
                SessionImpl session = (SessionImpl) this.target;
                Runnable task = (Runnable) this.argument;
                LayoutHolder controller = (LayoutHolder) this.extra;
                // getClass throws NullPointerException for a null session before the task runs;
                // the controller's command queue is flushed only after the task returns.
                session.getClass();
                task.run();
                session.connectionHolder.commandQueue.flush(controller);
                break;
            case 3:
                MediaButtonHandler buttonHandler = (MediaButtonHandler) this.target;
                LayoutHolder keyController = (LayoutHolder) this.argument;
                KeyEvent keyEvent = (KeyEvent) this.extra;
                SessionImpl buttonSession = buttonHandler.session;
                // A controller the session accepts has the key event dispatched directly. Any
                // other controller goes through the stub's command path for its remote user.
                if (buttonSession.canHandleKeyEvent(keyController)) {
                    buttonSession.dispatchKeyEvent(keyEvent, false);
                } else {
                    MediaSessionStub stub = buttonSession.sessionStub;
                    RemoteUser remoteUser = keyController.remoteUser;
                    remoteUser.getClass();
                    stub.getClass();
                    stub.dispatchCommand(1, new StubCommand(stub, 7), remoteUser, true);
                }
                // pendingTask is cleared on both paths once the key has been handled.
                buttonHandler.pendingTask = null;
                break;
            case 4:
                PlaybackService service = (PlaybackService) this.target;
                NotificationManagerHelper manager = (NotificationManagerHelper) this.argument;
                ScrollStateHelper mediaSession = (ScrollStateHelper) this.extra;
                PlaybackService managerService = manager.service;
                HashMap controllerMap = manager.controllerMap;
                // controllerMap maps each session to its ControllerFuture, so a session already
                // present skips straight to setting the service listener.
                if (!controllerMap.containsKey(mediaSession)) {
                    ControllerListener listener = new ControllerListener(managerService, mediaSession);
                    Bundle bundle = new Bundle();
                    // The connection hints bundle carries the notification-manager key set to true
                    // and is copied before the build task receives it.
                    bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                    SessionTokenInfo token = mediaSession.impl.token;
                    token.getClass();
                    Bundle bundle1 = Bundle.EMPTY;
                    int sessionFlags = PlatformUtil.sdkVersion;
                    if (Looper.myLooper() == null) {
                        Looper.getMainLooper();
                    }
                    Bundle bundle2 = new Bundle(bundle);
                    Looper mainLooper = Looper.getMainLooper();
                    mainLooper.getClass();
                    ControllerFuture controllerFuture = new ControllerFuture(mainLooper);
                    token.tokenImpl.getClass();
                    ControllerBuildTask buildTask = new ControllerBuildTask(managerService, token, bundle2, listener, mainLooper, controllerFuture);
                    // The build is handed to a main-looper Handler through postOrRun, and a
                    // MilestoneCandidate listener on manager.mainExecutor observes completion.
                    PlatformUtil.postOrRun(new Handler(mainLooper), new ConnectRunnable(controllerFuture, buildTask, 0));
                    controllerMap.put(mediaSession, controllerFuture);
                    controllerFuture.addListener(new MilestoneCandidate(manager, controllerFuture, listener, mediaSession, 1), manager.mainExecutor);
                }
                // The service listener is replaced on every run, whether or not a controller was
                // created.
                MediaHelper serviceListener = new MediaHelper(service, 3);
                mediaSession.impl.serviceListener = serviceListener;
                break;
            case 5:
                SessionImpl callbackSession = (SessionImpl) this.target;
                CallbackTarget callbackTarget = (CallbackTarget) this.argument;
                AnchorState anchorState = (AnchorState) this.extra;
                // Callbacks for a released session are dropped; callbackTarget is only
                // null-checked, and the dispatch uses the session's player wrapper and
                // anchorState.
                if (!callbackSession.isReleased()) {
                    SessionPlayerWrapper playerWrapper = callbackSession.playerWrapper;
                    callbackTarget.getClass();
                    SessionCallbacks.dispatch(playerWrapper, anchorState);
                }
                break;
            case 6:
                InternalPlayer player = (InternalPlayer) this.target;
                AudiobookRepository queueBuilder = (AudiobookRepository) this.argument;
                CandidateKind readingPeriod = (CandidateKind) this.extra;
                EventCollector collector = player.analytics;
                // Task 6 rebuilds the analytics period queue. The queue is copied, the first node
                // becomes the playing period and the given period the reading one. A missing
                // current period is then looked up from the player, and the tracker updates
                // against the player's timeline.
                FrozenList nodes = queueBuilder.build();
                PeriodQueueTracker tracker = collector.queueTracker;
                Chapter2 chapter2 = collector.player;
                chapter2.getClass();
                tracker.getClass();
                tracker.queue = ErrorState.copyOf(nodes);
                // An empty queue leaves the previous playing and reading periods as they were.
                if (!nodes.isEmpty()) {
                    Object first = nodes.get(0);
                    tracker.playingPeriod = (CandidateKind) first;
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // currentPeriod is computed only when null, so an existing value survives across
                // updates.
                if ((CandidateKind) tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(chapter2, (ErrorState) tracker.queue, (CandidateKind) tracker.playingPeriod, (AppColors) tracker.period);
                }
                tracker.update(chapter2.getTimeline());
                break;
            case 7:
                // Tasks 7 and 8 forward a load or an error to the event listener of the
                // PlaybackSessionHolder that owns the holder, passing the pair's Integer and
                // CandidateKind as the first two arguments.
                MultiRoleHolder loadHolder = (MultiRoleHolder) this.target;
                Pair loadPair = (Pair) this.argument;
                LoadData loadData = (LoadData) this.extra;
                ((PlaybackSessionHolder) loadHolder.owner).eventListener.onLoadData((Integer) loadPair.first, (CandidateKind) loadPair.second, loadData);
                break;
            case 8:
                MultiRoleHolder errorHolder = (MultiRoleHolder) this.target;
                Pair errorPair = (Pair) this.argument;
                Exception sessionError = (Exception) this.extra;
                ((PlaybackSessionHolder) errorHolder.owner).eventListener.onSessionError((Integer) errorPair.first, (CandidateKind) errorPair.second, sessionError);
                break;
            case 9:
                SessionEventDispatcher dispatcher = (SessionEventDispatcher) this.target;
                FocusViewUtils drmListener = (FocusViewUtils) this.argument;
                Exception drmError = (Exception) this.extra;
                // The window index and period come from the dispatcher and the error from extra.
                drmListener.onSessionError(dispatcher.windowIndex, dispatcher.periodId, drmError);
                break;
            case 10:
                this.initEmojiCompat();
                break;
            case 11:
                MapBuilder eventDispatcher = (MapBuilder) this.target;
                LoadEventListener loadListener = (LoadEventListener) this.argument;
                LoadData dispatchedData = (LoadData) this.extra;
                // Same forwarding as task 9 but for load data, with the window and period taken
                // from the MapBuilder.
                loadListener.onLoadData(eventDispatcher.windowIndex, (CandidateKind) eventDispatcher.periodId, dispatchedData);
                break;
            case 12:
                androidx.fragment.app.w_2 responseCallback = (androidx.fragment.app.w_2) this.target;
                retrofit2.f_2 callback = (retrofit2.f_2) this.argument;
                Response response = (Response) this.extra;
                retrofit2.m_2 call = (retrofit2.m_2) responseCallback.c;
                // When d() on the call's b returns true, callback.g receives a new IOException
                // with message "Canceled" instead of the response; otherwise callback.r receives
                // the response.
                if (call.b.d()) {
                    callback.g(call, new IOException("Canceled"));
                } else {
                    callback.r(call, response);
                }
                break;
            case 13:
                androidx.fragment.app.w_2 failureCallback = (androidx.fragment.app.w_2) this.target;
                retrofit2.f_2 failureTarget = (retrofit2.f_2) this.argument;
                Throwable t = (Throwable) this.extra;
                // Task 13 passes the call and the failure straight to g, without the check that
                // task 12 makes.
                failureTarget.g((retrofit2.m_2) failureCallback.c, t);
                break;
            case 14:
                BridgeWebView webView = (BridgeWebView) this.target;
                String functionName = (String) this.argument;
                ArrayList arguments = (ArrayList) this.extra;
                // Builds a javascript: URL that calls functionName with the arguments joined by
                // commas; for name "f" and arguments "1" and "2" it loads javascript:f(1,2).
                String functionCode = "javascript:" + functionName + '(' + CollectionsKt.joinToString(arguments, ",", null, null, null, 62) + ')';
                webView.loadUrl(functionCode);
                break;
            default:
                Processor processor = (Processor) this.target;
                Future rescheduleFuture = (CancelableTask) this.argument;
                WorkTask workTask = (WorkTask) this.extra;
                try {
                    // If the future fails or the wait is interrupted, reschedule keeps its default
                    // of true; otherwise it takes the future's Boolean result.
                    Object gottenObj = rescheduleFuture.get();
                    reschedule = (Boolean) gottenObj;
                } catch (InterruptedException | ExecutionException e) {
                }
                // Under processor.lock the worker is removed only if the processor still holds
                // this exact task for the id, so a different worker registered for that id stays.
                // Every listener is then told the id and the reschedule flag.
                synchronized (processor.lock) {
                    WorkId key = AppUtils.convertLayout(workTask.spec);
                    String workSpecId = key.workSpecId;
                    WorkTask current = processor.findWorker(workSpecId);
                    if (current == workTask) {
                        processor.removeWorker(workSpecId);
                    }
                    FocusContainer logger = FocusContainer.get();
                    String tag = Processor.TAG;
                    String simpleName = Processor.class.getSimpleName();
                    String message = simpleName + " " + workSpecId + " executed; reschedule = " + reschedule;
                    logger.debug(tag, message);
                    ArrayList listeners = processor.listeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((NotificationCandidate) listener).onExecuted(key, reschedule);
                    }
                }
                break;
        }
    }
}
