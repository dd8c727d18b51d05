/*
 * Glide target that puts a loaded Bitmap into an ImageView; the mode picks a switch branch, and
 * the branches differ only in whether a null view is tolerated.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapImageTarget extends CustomTarget<Bitmap> {
   public final int mode;
   public final ImageView imageView;

   /**
    * A null imageView is allowed only with mode 0, 2 or 3; for example, mode 1 with a null view
    * fails when the bitmap arrives, not here at construction.
    */
   public BitmapImageTarget(ImageView imageView, int mode) {
      this.mode = mode;
      this.imageView = imageView;
   }

   private void onPlaceholderSet(Drawable drawable) {
   }

   private void onLoadError(Drawable drawable) {
   }

   private void onPrepareLoad(Drawable drawable) {
   }

   @Override
   public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      // Modes 0, 2 and 3 skip a null view, while modes 1, 4 and any other value call
      // setImageBitmap directly and throw NullPointerException if imageView is null.
      switch (this.mode) {
         case 0: {
            Bitmap bitmap = (Bitmap) resource;
            ImageView imageView = this.imageView;
            // A null view turns a finished load into a silent no-op instead of a crash.
            if (imageView != null) {
               imageView.setImageBitmap(bitmap);
            }
            return;
         }
         case 1: {
            Bitmap bitmap = (Bitmap) resource;
            this.imageView.setImageBitmap(bitmap);
            return;
         }
         case 2: {
            Bitmap bitmap = (Bitmap) resource;
            ImageView imageView = this.imageView;
            if (imageView != null) {
               imageView.setImageBitmap(bitmap);
            }
            return;
         }
         case 3: {
            Bitmap bitmap = (Bitmap) resource;
            ImageView imageView = this.imageView;
            if (imageView != null) {
               imageView.setImageBitmap(bitmap);
            }
            return;
         }
         case 4: {
            Bitmap bitmap = (Bitmap) resource;
            this.imageView.setImageBitmap(bitmap);
            return;
         }
         default: {
            Bitmap bitmap = (Bitmap) resource;
            this.imageView.setImageBitmap(bitmap);
            return;
         }
      }
   }

   @Override
   public final void onLoadCleared(Drawable drawable) {
      int mode = this.mode;
   }
}
