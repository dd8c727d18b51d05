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
    public static final int clampOffset(int i, int i2, int i3, boolean z) {
        // Content no smaller than the limit cannot fit either way. It is pinned to 0, or to limit
        // minus size (zero or negative) when z is false.
        if (i2 >= i3) {
            return z ? 0 : i3 - i2;
        }
        boolean z2 = z ? i3 - i2 > i : i2 <= i;
        if (z2) {
            return z ? i : i - i2;
        }
        boolean z3 = z ? i2 > i : i3 - i2 <= i;
        if (z3) {
            return z ? i3 - i2 : 0;
        }
        return z ? i - i2 : i;
    }

    public static final int computeGridArea(int i, int i2, int i3, int i4, int i5, int i6) {
        // Both factors count inclusive ranges, hence the +1. For i=5, i2=2, i3=3, i4=1, i5=2, i6=4
        // this gives 4 × 5 = 20. The int product wraps on overflow.
        return ((i - i2) + 1) * (((Math.max(i4, i6) + (i3 - i4)) - Math.min(i3, i5)) + 1);
    }

    public static Bitmap encodeQrBitmap(String str, BarcodeFormat barcodeFormat, int i, int i2) throws WriterException {
        BitMatrix bitMatrixResult;
        try {
            bitMatrixResult = new NoOpCallback(9).encode(str, barcodeFormat, i, i2);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e2) {
            throw new WriterException(e2);
        }
        int i3 = bitMatrixResult.getWidth();
        int i4 = bitMatrixResult.getHeight();
        int[] iArr = new int[i3 * i4];
        for (int i5 = 0; i5 < i4; i5++) {
            int i6 = i5 * i3;
            for (int i7 = 0; i7 < i3; i7++) {
                // Row-major, with x = i7 across and y = i5 down. Set modules become opaque black,
                // the rest opaque white.
                iArr[i6 + i7] = bitMatrixResult.get(i7, i5) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(i3, i4, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(iArr, 0, i3, 0, 0, i3, i4);
        return createBitmap;
    }

    public static void playTogetherWithDuration(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            // A child ends at start delay plus duration. For example, 300 ms with a 100 ms delay
            // (400) outlasts 350 ms with none.
            long duration = animator.getDuration() + animator.getStartDelay();
            if (duration > j) {
                j = duration;
            }
        }
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 0);
        valueAnimatorOfInt.setDuration(j);
        // This inserts into the caller's list. The 0→0 filler lasts as long as the latest-ending
        // child, so the set spans at least that long. An empty list yields a zero-length filler.
        arrayList.add(0, valueAnimatorOfInt);
        animatorSet.playTogether(arrayList);
    }
}
