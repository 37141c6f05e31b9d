/*
 * Executor that runs a submitted task during the decor view's next draw instead of right away.
 * execute stores the task and forces a redraw, and onDraw runs it and then clears it. The draw
 * listener is removed through the posted run once the activity's w reports b under its lock. It is
 * also removed when a draw comes after the deadline with nothing pending.
 */
package ui.backgesture;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.h0_2;

import app.async.p_2;

import ui.backgesture.i_2;

import java.util.concurrent.Executor;

public final class DrawDeferredExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
   public final i_2 activity;
   // 超过该时间且无待执行任务时移除绘制监听
   public final long deadline;
   public boolean drawScheduled;
   public Runnable pendingRunnable;

   public DrawDeferredExecutor(i_2 activity) {
      this.activity = activity;
      // The deadline is 10000 ms, that is ten seconds after construction.
      this.deadline = SystemClock.uptimeMillis() + 10000L;
      this.drawScheduled = false;
   }

   public final void attachDrawListener(View view) {
      // The flag makes sure the listener is added once; a second call while it is attached does
      // nothing.
      if (!this.drawScheduled) {
         this.drawScheduled = true;
         view.getViewTreeObserver().addOnDrawListener(this);
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      // Only the latest task is kept, so a second execute before the next draw replaces the first.
      this.pendingRunnable = runnable;
      View decorView = this.activity.getWindow().getDecorView();
      if (this.drawScheduled) {
         // invalidate must be called on the main thread, so other threads use postInvalidate.
         if (Looper.myLooper() == Looper.getMainLooper()) {
            decorView.invalidate();
         } else {
            decorView.postInvalidate();
         }
      } else {
         // With no listener attached, h0_2 is posted to the next animation frame instead.
         decorView.postOnAnimation(new h0_2(this, 6));
      }
   }

   @Override
   public final void onDraw() {
      Runnable runnable = this.pendingRunnable;
      if (runnable != null) {
         runnable.run();
         this.pendingRunnable = null;
         p_2 drawState = this.activity.w;
         boolean done;
         // The b flag of w is read while holding the lock on its c field.
         synchronized (drawState.c) {
            done = drawState.b;
         }
         if (done) {
            this.drawScheduled = false;
            // Removal is posted rather than done here, because Android does not allow removing an
            // OnDrawListener from inside onDraw.
            this.activity.getWindow().getDecorView().post(this);
            return;
         }
      } else if (SystemClock.uptimeMillis() > this.deadline) {
         this.drawScheduled = false;
         this.activity.getWindow().getDecorView().post(this);
      }
   }

   @Override
   public final void run() {
      this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
   }
}
