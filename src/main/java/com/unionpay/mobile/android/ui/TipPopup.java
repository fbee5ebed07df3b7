/*
 * Shows a short message in a popup anchored to a view, with a close button sized from the
 * message's text height. The constructor measures the message, builds a PopupDialog around a
 * ContentViewProvider and then fills the text view that provider creates; show, dismiss2 and
 * isShowing2 then act on the dialog's popup window.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

public final class TipPopup {
   Context context = null;
   PopupDialog dialog = null;
   TextView textView = null;
   int buttonSize;      

   public TipPopup(Context context, String msg) {
      this.context = context;

      // 计算按钮尺寸
      int textHeight = measureTextHeight(msg);
      // Example: a message whose bounds are 18 px tall gives a 36 px button; a null message
      // measures 0, so the button gets size 0.
      buttonSize = textHeight * 2;

      PopupDialog.ViewProvider provider = new ContentViewProvider(this);

      dialog = new PopupDialog(textHeight, provider);
      // textView is assigned only inside ContentViewProvider.getView, so this line needs that view
      // to have been built while the dialog was created.
      textView.setText(msg);
   }

   private int measureTextHeight(String msg) {
      int height = 0;
      TextView temp = createTextView();
      TextPaint paint = temp.getPaint();
      if (paint != null && msg != null) {
         Rect rec = new Rect();
         // Height of the tight box around the glyphs of the whole string, measured with the same
         // paint settings the shown text uses.
         paint.getTextBounds(msg, 0, msg.length(), rec);
         height = rec.height();
      }
      return height;
   }
   
   final TextView createTextView() {
      TextView tv =  new TextView(context);
      tv.setTextColor(0xff604a0f);
      tv.setTextSize(14.0F);

      return tv;
   }
   
   public final void dismiss2() {
      // Does nothing when there is no window or it is already hidden.
      if (dialog != null && dialog.getPopupWindow() != null) {
         if (dialog.getPopupWindow().isShowing())
            dialog.getPopupWindow().dismiss();
      }
   }

   /**
    * A null message keeps the text already shown, at first the one given to the constructor.
    */
   public final void show(View anchor, String msg) {     
      if (msg != null && textView != null)
         textView.setText(msg);

      dialog.show(anchor);
   }

   public final boolean isShowing2() {
      return (dialog != null && dialog.getPopupWindow() != null ) ? dialog.getPopupWindow().isShowing() : false;
   }
}
