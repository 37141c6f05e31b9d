/*
 * Serves two remote entry points. dispatch sets a single queue item on the binder's session core
 * and reacts through a SessionCallback once the pending result completes. sendCommand forwards a
 * command code, the sequence number and the bundled arguments to a remote controller.
 */
package app.async;

import android.os.RemoteException;

import futures.InlineExecutor;
import futures.ListenerRunner;

public final class RemoteCallDispatcher implements ControllerTask, RemoteTask {
    public final Object source;
    public final Object target;
    public final boolean replyOnce;

    public RemoteCallDispatcher(Object runtime, Object invocationHeader, boolean replyOnce) {
        this.source = runtime;
        this.target = invocationHeader;
        this.replyOnce = replyOnce;
    }

    @Override
    public void dispatch(LayoutHolder controller) {
        q2_2 binder = (q2_2) this.source;
        media.QueueItem mediaItem = (media.QueueItem) this.target;
        futures.PendingResult pending = binder.g.setItems(controller, collect.ListUtil.single(mediaItem), -1, -9223372036854775807L);
        // replyOnce becomes the callback's started flag, which the callback later passes to its
        // ResumeTask as the play-on-resume value.
        SessionCallback callback = new SessionCallback(binder, controller, this.replyOnce);
        pending.addListener(new ListenerRunner(0, pending, callback), InlineExecutor.INSTANCE);
    }

    @Override
    public void sendCommand(RemoteController controller, int seq) throws RemoteException {
        // Here source and target hold a command and its arguments, while dispatch casts the same
        // two fields to other types.
        CommandHolder cmd = (CommandHolder) this.source;
        media.CommandArgs args = (media.CommandArgs) this.target;
        controller.sendResult(cmd.code, seq, args.toBundle(), this.replyOnce);
    }
}
