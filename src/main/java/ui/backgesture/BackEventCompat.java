/*
 * Immutable snapshot of a platform BackEvent's touch position, progress and swipe edge. The values
 * are read once through a_2.a in the constructor.
 */
package ui.backgesture;

import android.window.BackEvent;

import ui.backgesture.a_2;

public final class BackEventCompat {

   // 触摸事件的X坐标
   public final float touchX;
   // 触摸事件的Y坐标
   public final float touchY;
   // 手势的进度值
   public final float progress;
   // 滑动边缘
   public final int swipeEdge;

   /**
    * 构造函数，通过源事件初始化
    *
    * @param source 原始的事件对象
    */
   public BackEventCompat(BackEvent source) {
      // 从事件中提取触摸位置、进度和滑动边缘
      a_2 helper = a_2.a;
      // All four fields are final and set only here, so later changes to the source event do not
      // reach this copy.
      this.touchX = helper.d(source);
      this.touchY = helper.e(source);
      this.progress = helper.b(source);
      this.swipeEdge = helper.c(source);
   }


   @Override
   public final String toString() {
      return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
   }
}
