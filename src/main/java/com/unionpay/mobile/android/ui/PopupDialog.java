package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built once from its provider's view and shown below an anchor, offset down by the
 * given number of pixels.
 */
public final class PopupDialog {
   public interface ViewProvider {
      View getView();
   }

   private final int yOffset;
   private final PopupWindow popupWindow;

   public PopupDialog(int yOffset, ViewProvider provider) {
      this.yOffset = yOffset;
      // The provider's view is read once here; the content is never rebuilt.
      popupWindow = new PopupWindow(provider.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
   }

   public final PopupWindow getPopupWindow() {
      return popupWindow;
   }

   public final void show(View anchor) {
      // The offset is in pixels below the anchor's bottom edge; x is not shifted.
      popupWindow.showAsDropDown(anchor, 0, yOffset);
   }
}
