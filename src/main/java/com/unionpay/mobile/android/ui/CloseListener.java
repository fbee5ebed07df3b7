package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * Dismisses its tip popup when the close image is clicked.
 */
final class CloseListener implements View.OnClickListener {
   /**
    * Clicks always dismiss this one popup, whichever view is clicked.
    */
   private final TipPopup owner;

   CloseListener(TipPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      owner.dismiss2();
   }
}
