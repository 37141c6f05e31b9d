/*
 * Closeable, flushable interface whose o takes an i_2 buffer and a byte count.
 */
package app.update;

import java.io.Closeable;
import java.io.Flushable;

public interface h0_2 extends Closeable, Flushable {
   l0 b();

   @Override
   void close();

   @Override
   void flush();

   void o(i_2 buffer, long byteCount);
}
