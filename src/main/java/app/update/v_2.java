/*
 * Shares one RandomAccessFile among n_2 handles. c counts each handle it opens in b and refuses
 * new ones once a is set. close sets a, but closes the file itself only when b is zero. size
 * checks a, then reads the length. The flags are guarded by the ReentrantLock c, while file access
 * synchronizes on this.
 */
package app.update;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class v_2 implements Closeable {
   public final RandomAccessFile d;
   public final ReentrantLock c;
   public boolean a;
   public int b;

   public v_2(RandomAccessFile file) {
      this.d = file;
      this.c = new ReentrantLock();
   }

   public final n_2 c(long fileOffset) {
      ReentrantLock lock = this.c;
      lock.lock();

      try {
         if (this.a) {
            throw new IllegalStateException("closed");
         } else {
            // The counter is raised under the lock before the handle is built, so a close racing
            // with this call still sees the new handle and leaves the file open.
            this.b++;
         }
      } finally {
         lock.unlock();
      }

      return new n_2(this, fileOffset);
   }

   @Override
   public final void close() {
      ReentrantLock lock = this.c;
      lock.lock();

      try {
         if (this.a) {
            return;
         }

         this.a = true;
         if (this.b != 0) {
            return;
         }
      } finally {
         lock.unlock();
      }

      try {
         synchronized (this) {
            // Closing the file runs outside the ReentrantLock but under this monitor, the same one
            // size uses to read the length.
            this.d.close();
         }
      } catch (IOException e) {
         // close declares no checked exception, so an IOException from the file passes through
         // unchecked.
         throw sneakyThrow(e);
      }
   }

   public final long size() throws IOException {
      ReentrantLock lock = this.c;
      lock.lock();

      try {
         if (this.a) {
            throw new IllegalStateException("closed");
         }
      } finally {
         lock.unlock();
      }

      long length;
      synchronized (this) {
         length = this.d.length();
      }
      return length;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
