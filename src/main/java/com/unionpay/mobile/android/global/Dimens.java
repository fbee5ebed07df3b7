package com.unionpay.mobile.android.global;

/**
 * Sizes shared by the payment UI, in pixels.
 */
public final class Dimens {
   /**
    * Public and not final, so any class can change it at runtime.
    */
   public static int margin = 10;
}
