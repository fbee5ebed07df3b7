package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks up the payment UI's drawables in the application's resources.
 */
public final class ResourceManager {
   private static ResourceManager instance;
   private final Context context;

   private ResourceManager(Context context) {
      this.context = context;
   }

   /**
    * The first caller's context wins and later ones are ignored.
    */
   public static synchronized ResourceManager getInstance(Context context) {
      // Keeps the application context, not the caller's, so the shared instance holds no activity.
      if (instance == null)
         instance = new ResourceManager(context.getApplicationContext());
      return instance;
   }

   /**
    * Returns the drawable under that id, or null when there is none.
    */
   public final Drawable getDrawable(int id) {
      // A missing id gives null instead of Resources.NotFoundException.
      try {
         return context.getResources().getDrawable(id);
      } catch (Resources.NotFoundException e) {
         return null;
      }
   }
}
