/*
 * Extends j0 and ReadableByteChannel with methods returning bytes, shorts, ints, strings and l_2
 * values. Several declare EOFException for input that ends too early, J gives an InputStream, and
 * peek gives a d0_2.
 */
package app.update;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface k_2 extends j0, ReadableByteChannel {
   String A();

   int F(z_2 options);

   void G(long byteCount) throws EOFException;

   long I() throws EOFException;

   InputStream J();

   i_2 a();

   l_2 f(long byteCount) throws EOFException;

   String n(long limit);

   d0_2 peek();

   byte readByte() throws EOFException;

   int readInt() throws EOFException;

   short readShort() throws EOFException;

   void skip(long byteCount) throws EOFException;

   String u(Charset charset);

   boolean x(long byteCount);

   long y(j_2 sink);
}
