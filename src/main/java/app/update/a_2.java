package app.update;

import m7.p0_2;

public abstract class a_2 {
   public static final byte[] a;

   static {
      // Reading the field makes sure l_2 is initialized first.
      l_2 byteString = l_2.d;
      // Holds the bytes of the standard Base64 alphabet, the one ending with "+/".
      a = p0_2.p("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").a;
      p0_2.p("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
   }
}
