package com.unionpay.mobile.android.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.resource.ResourceManager;

/**
 * Builds the tip body: a close image on the right and scrolling text that fills the space to its
 * left.
 */
final class ContentViewProvider implements PopupDialog.ViewProvider {
   final TipPopup owner;
   final int viewId;

   ContentViewProvider(TipPopup parent) {
      this.owner = parent;
      viewId = 1000;
   }  

   @Override
   public final View getView() {
      RelativeLayout ll = new RelativeLayout(owner.context);

      int color = 0xE1FBE9B8;
      ll.setBackgroundColor(color);
      ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      
      // Looks up a drawable under the fixed id; if none is found, the platform delete icon is
      // used.
      ResourceManager bm = ResourceManager.getInstance(owner.context);
      Drawable bmp = null;
      bmp = bm.getDrawable(viewId);

      ImageView img = new ImageView(owner.context);
      // The text block is placed relative to this id, so it has to be set before the layout rule
      // below uses it.
      img.setId(img.hashCode());
      if (bmp != null)
         img.setBackgroundDrawable(bmp);
      else
         img.setBackgroundResource(android.R.drawable.ic_delete);

      View.OnClickListener buttonLis = new CloseListener(owner);
      img.setOnClickListener(buttonLis);
      
      // Square button sized by the owner; it is 0 by 0 if the message measured no height.
      RelativeLayout.LayoutParams layoutRight = new RelativeLayout.LayoutParams(owner.buttonSize, owner.buttonSize);
      layoutRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      layoutRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      ll.addView(img, layoutRight);

      TextView textView = owner.createTextView();
      // Storing the view lets the owner change the text later; each call to getView replaces the
      // stored view.
      owner.textView = textView;

      ScrollView sv = new ScrollView(owner.context);
      sv.addView(textView);

      RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      lpt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      // Keeps the text from running under the close image.
      lpt.addRule(RelativeLayout.LEFT_OF, img.getId());
      lpt.leftMargin = Dimens.margin;
      ll.addView(sv, lpt);

      return ll;
   }
}
