/*
 * Closeable interface whose m takes an i_2 buffer and a byte count.
 */
package app.update;

import java.io.Closeable;

public interface j0 extends Closeable {
   l0 b();

   long m(i_2 buffer, long byteCount);
}
