package app.audiobook;

import android.content.Context;

import app.coroutine.SuspendState;
import app.flow.ResourceCoroutine;
import common.UnitValue;
import coroutines.CoroutineBuilders;
import coroutines.Dispatching;
import schedulers.IoDispatcher;
import schedulers.SchedulerDispatcher;

import com.welririo.language.journey.android.data.audiobook.AudiobookSourceDao;
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity;

public final class AudiobookSourceRepository {
    public final AudiobookSourceDao dao;

    public final Context context;

    public AudiobookSourceRepository(final AudiobookSourceDao dao, final Context context) {
        this.dao = dao;
        this.context = context;
    }

    /**
     * Copies every entity field one-to-one into an AudiobookSource. Null fields stay null.
     */
    public static final AudiobookSource toRecord(final AudiobookSourceRepository repository,
            final AudiobookSourceEntity entity) {
        return new AudiobookSource(entity.getId(), entity.getUri(), entity.getType(),
            entity.getDisplayName(), entity.getAddedAtEpochMillis(), entity.getLastScanState(),
            entity.getLastScanEpochMillis(), entity.getLastErrorMessage());
    }

    public final Object recordScanResult(final long sourceId, final ScanStatus state,
            final String errorMessage, final ResumeContinuation continuation) {
        // Read only for its side effect of loading the dispatcher holder.
        SchedulerDispatcher defaultDispatcher = Dispatching.defaultDispatcher;
        // The write runs on IoDispatcher. The value it produces is discarded.
        Object result = CoroutineBuilders.withContext(IoDispatcher.INSTANCE,
            new ResourceCoroutine(this, sourceId, state, errorMessage, null, 5), continuation);
        // The suspension marker is passed up unchanged so the caller suspends. Otherwise the call
        // completed, and Unit is returned.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
