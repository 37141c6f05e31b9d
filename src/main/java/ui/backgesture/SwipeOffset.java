/*
 * Immutable pair of horizontal and vertical integer offsets, set once in the constructor.
 */
package ui.backgesture;

import te.c_2;

public final class SwipeOffset {
   public final int horizontal;
   public final int vertical;

   // 第三个参数被接收但不保存
   public SwipeOffset(int horizontal, int vertical, c_2 onChange) {
      this.horizontal = horizontal;
      this.vertical = vertical;
   }
}
