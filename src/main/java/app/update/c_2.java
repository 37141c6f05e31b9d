/*
 * A thread that runs one of two loops, picked by the constructor that built it. Built with only a
 * name, it calls m7.h0_2.x() under the shared f_2.h lock and calls j() on each non-null result.
 * Built with a group, it drops to low priority and waits until interrupted.
 */
package app.update;

import java.util.concurrent.locks.ReentrantLock;

public final class c_2 extends Thread {
   public final int a;

   public c_2(String name) {
      super(name);
      this.a = 0;
   }

   public c_2(ThreadGroup group, String name) {
      super(group, name);
      this.a = 1;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            // An interrupt only breaks out of the inner loop; the outer loop catches it and starts
            // again.
            while (true) {
               try {
                  while (true) {
                     ReentrantLock lock = f_2.h;
                     lock.lock();
                     f_2 timedOut;
                     try {
                        timedOut = m7.h0_2.x();
                        // When x() returns the same object held in f_2.l, the field is cleared
                        // while the lock is still held, and the thread exits.
                        if (timedOut == f_2.l) {
                           f_2.l = null;
                           return;
                        }
                     } finally {
                        lock.unlock();
                     }

                     // j() runs after the lock is released, so a slow j() does not hold up other
                     // users of f_2.h.
                     if (timedOut != null) {
                        timedOut.j();
                     }
                  }
               } catch (InterruptedException ignored) {
               }
            }
         default:
            // 19 is Android's THREAD_PRIORITY_LOWEST value; the thread then waits on its own
            // monitor and returns once interrupted.
            android.os.Process.setThreadPriority(19);
            synchronized (this) {
               try {
                  while (true) {
                     this.wait();
                  }
               } catch (InterruptedException ignored) {
               }
            }
            return;
      }
   }
}
