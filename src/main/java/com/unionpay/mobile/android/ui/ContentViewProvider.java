/*
 * Builds the tip popup's content view when the dialog asks its provider for one: a tinted row with
 * a close image on the right and the message text, inside a scroll view, filling the space to its
 * left. Context, button size and the text view factory come from the owning TipPopup, and getView
 * writes the new text view back into owner.textView, which is how the popup later changes the
 * message.
 */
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

final class ContentViewProvider implements PopupDialog.ViewProvider {
   final TipPopup owner;
   final int closeImageId;

   ContentViewProvider(TipPopup parent) {
      this.owner = parent;
      closeImageId = 1000;
   }  

   @Override
   public final View getView() {
      RelativeLayout layout = new RelativeLayout(owner.context);

      layout.setBackgroundColor(0xE1FBE9B8);
      layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      
      // Looked up by the resource key fixed in the constructor; when this yields null, the
      // platform delete icon is used instead.
      Drawable closeImage = ResourceManager.getInstance(owner.context).getDrawable(closeImageId);

      ImageView img = new ImageView(owner.context);
      // The image needs an id so the scroll view's LEFT_OF rule can place the text beside it; its
      // hash code serves as that id.
      img.setId(img.hashCode());
      if (closeImage != null)
         img.setBackgroundDrawable(closeImage);
      else
         img.setBackgroundResource(android.R.drawable.ic_delete);

      img.setOnClickListener(new CloseListener(owner));
      
      // Square close button, twice the measured text height, pinned to the right edge and centered
      // vertically.
      RelativeLayout.LayoutParams layoutRight = new RelativeLayout.LayoutParams(owner.buttonSize, owner.buttonSize);
      layoutRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      layoutRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      layout.addView(img, layoutRight);

      TextView textView = owner.createTextView();
      // Stored on the owner so TipPopup can set the text later; each call to getView replaces it
      // with a new view.
      owner.textView = textView;

      ScrollView sv = new ScrollView(owner.context);
      sv.addView(textView);

      RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      lpt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      lpt.addRule(RelativeLayout.LEFT_OF, img.getId());
      lpt.leftMargin = Dimens.margin;
      layout.addView(sv, lpt);

      return layout;
   }
}
