/*
 * Stateless static helpers with no shared fields: clampOffset places content along one axis
 * against a limit, encodeQrBitmap renders an encoded bit matrix as a black-and-white Bitmap, and
 * playTogetherWithDuration pads an AnimatorSet so it lasts as long as its longest child.
 */
package app.support2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;


import app.util.NoOpCallback;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;




import java.util.ArrayList;

import com.google.zxing.common.BitMatrix;




public abstract class CompatUtils {

    // Positions content of the given size against the limit along one axis.
    public static final int clampOffset(int position, int size, int limit, boolean ltr) {
        // Content no smaller than the limit cannot fit either way. It is pinned to 0, or to limit
        // minus size (zero or negative) when ltr is false.
        if (size >= limit) {
            return ltr ? 0 : limit - size;
        }
        // Fits on the preferred side: ltr keeps the content starting at position (position 20,
        // size 30, limit 100 stays 20), while rtl ends it at position (position 80, size 30 gives
        // 50).
        if (ltr ? limit - size > position : size <= position) {
            return ltr ? position : position - size;
        }
        // The other side has no room either, so the content is pinned to the far edge, e.g. ltr
        // position 20, size 90, limit 100 gives 10.
        if (ltr ? size > position : limit - size <= position) {
            return ltr ? limit - size : 0;
        }
        // Flips sides: ltr position 80, size 30, limit 100 ends at position and gives 50; rtl
        // starts at position.
        return ltr ? position - size : position;
    }

    public static final int computeGridArea(int i, int i2, int i3, int i4, int i5, int i6) {
        // Computes (i - i2 + 1) times (max(i4, i6) + i3 - i4 - min(i3, i5) + 1); for example 5, 2,
        // 3, 1, 2, 4 gives 4 × 5 = 20.
        return ((i - i2) + 1) * (((Math.max(i4, i6) + (i3 - i4)) - Math.min(i3, i5)) + 1);
    }

    public static Bitmap encodeQrBitmap(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        BitMatrix bitMatrixResult;
        try {
            // WriterException passes through unchanged and any other exception is wrapped in one,
            // so callers handle a single checked type.
            bitMatrixResult = new NoOpCallback(9).encode(contents, barcodeFormat, width, height);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e2) {
            throw new WriterException(e2);
        }
        // The bitmap is sized from the matrix, not from the width and height arguments.
        int matrixWidth = bitMatrixResult.getWidth();
        int matrixHeight = bitMatrixResult.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            int rowStart = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                // Row-major, with x across and y down. Set modules become opaque black,
                // the rest opaque white.
                pixels[rowStart + x] = bitMatrixResult.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return createBitmap;
    }

    public static void playTogetherWithDuration(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long longest = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            long duration = animator.getDuration() + animator.getStartDelay();
            if (duration > longest) {
                longest = duration;
            }
        }
        // A 0-to-0 animator lasting the longest duration plus start delay found, 0 for an empty
        // list; inserted first into the caller's list, which grows by one per call, it keeps the
        // set running at least that long.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 0);
        valueAnimatorOfInt.setDuration(longest);
        arrayList.add(0, valueAnimatorOfInt);
        animatorSet.playTogether(arrayList);
    }
}
