/*
 * Both branches of the mode switch run the command inline. execute therefore returns only after
 * the command has finished, and any exception the command throws reaches the caller of execute.
 */
package app.navigation;

import java.util.concurrent.Executor;

// Runs every task directly on the calling thread.
public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor(0);

    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            default:
                command.run();
                return;
            case 0:
                command.run();
                return;
        }
    }
}
