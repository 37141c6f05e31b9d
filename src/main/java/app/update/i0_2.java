/*
 * Ties an f_2 to one socket: j closes that socket and logs a failed close as a warning instead of
 * throwing, and k wraps any given IOException as the cause of a new SocketTimeoutException.
 */
package app.update;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class i0_2 extends f_2 {
   public final Socket m;

   public i0_2(Socket socket) {
      this.m = socket;
   }

   public final IOException k(IOException cause) {
      SocketTimeoutException timeout = new SocketTimeoutException("timeout");
      if (cause != null) {
         timeout.initCause(cause);
      }

      return timeout;
   }

   @Override
   public final void j() {
      Socket socket = this.m;

      try {
         socket.close();
      } catch (AssertionError e) {
         // An AssertionError is logged only when b_2.f accepts it; any other AssertionError is
         // rethrown to the caller.
         if (!b_2.f(e)) {
            throw e;
         }

         y_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } catch (Exception e) {
         y_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      }

   }
}
