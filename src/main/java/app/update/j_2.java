/*
 * Extends h0_2 with WritableByteChannel; most methods return a j_2, so calls can be chained on the
 * result.
 */
package app.update;

import java.nio.channels.WritableByteChannel;

public interface j_2 extends h0_2, WritableByteChannel {
   long C(j0 source);

   j_2 H(long value);

   i_2 a();

   @Override
   void flush();

   j_2 l(l_2 byteString);

   j_2 q(byte[] bytes, int count);

   j_2 s(String string);

   j_2 w(long value);

   j_2 write(byte[] source);

   j_2 writeByte(int value);

   j_2 writeInt(int value);

   j_2 writeShort(int value);
}
