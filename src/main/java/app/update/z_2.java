/*
 * A random-access list over the l_2 array a: its size is the array length, and get reads the array
 * directly. The int array b is kept alongside as given.
 */
package app.update;

import java.util.RandomAccess;

public final class z_2 extends he.f_2 implements RandomAccess {
   public final l_2[] a;
   public final int[] b;

   public z_2(l_2[] byteStrings, int[] indexes) {
      super(0);
      this.a = byteStrings;
      this.b = indexes;
   }

   @Override
   public final int a() {
      return this.a.length;
   }

   @Override
   public final boolean contains(Object element) {
      // Arguments that are not l_2 are answered at once, with false here and -1 in the two index
      // lookups, without reaching the superclass search.
      if (!(element instanceof l_2)) {
         return false;
      }
      return super.contains(element);
   }

   @Override
   public final Object get(int index) {
      return this.a[index];
   }

   @Override
   public final int indexOf(Object element) {
      if (!(element instanceof l_2)) {
         return -1;
      }
      return super.indexOf(element);
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof l_2)) {
         return -1;
      }
      return super.lastIndexOf(element);
   }
}
