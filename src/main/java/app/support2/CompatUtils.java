package app.support2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.foundation.text.x4_2;

import app.util.NoOpCallback;

import checks.Preconditions;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import componentdata.CartComponentData;

import components.Component;
import components.QualifiedKey;
import components.QualifiedType;

import geometry.PackedOffset;
import geometry.PackedOffsetCompanion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import com.google.zxing.common.BitMatrix;

import providers.ProviderParams;

import records.RecordReference;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompatUtils {
    // Places the value in the high 32 bits; the low 32 bits stay zero.
    public static final long packIntToLong(int i) {
        PackedOffsetCompanion companion = PackedOffset.Companion;
        // The masked term is always 0. For i = -1 the result is 0xFFFFFFFF00000000.
        return (4294967295L & 0) | (((long) i) << 32);
    }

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

    public static Component createDependencyComponent(String str, String str2) {
        CartComponentData cartComponentData = new CartComponentData(str, str2);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(QualifiedType.of(CartComponentData.class));
        // Provides only CartComponentData and declares no dependencies. The sets are passed as
        // copies.
        return new Component(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new androidx.activity.compose.b_2(cartComponentData, 2), hashSet3);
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
        int i3 = bitMatrixResult.width;
        int i4 = bitMatrixResult.height;
        int[] iArr = new int[i3 * i4];
        for (int i5 = 0; i5 < i4; i5++) {
            int i6 = i5 * i3;
            for (int i7 = 0; i7 < i3; i7++) {
                // Row-major, with x = i7 across and y = i5 down. Set modules become opaque black,
                // the rest opaque white.
                iArr[i6 + i7] = bitMatrixResult.get(i7, i5) ? -16777216 : -1;
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(i3, i4, Bitmap.Config.ARGB_8888);
        createBitmap.setPixels(iArr, 0, i3, 0, 0, i3, i4);
        return createBitmap;
    }

    public static Component createContextComponent(String str, ProviderParams providerParams) {
        Class[] clsArr = new Class[0];
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(QualifiedType.of(CartComponentData.class));
        for (Class cls : clsArr) {
            Preconditions.checkNotNull(cls, "Null interface");
            hashSet.add(QualifiedType.of(cls));
        }
        QualifiedKey contextKey = QualifiedKey.of(Context.class);
        // Rejects a component that would depend on Context while also providing it.
        if (hashSet.contains(contextKey.type)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        hashSet2.add(contextKey);
        return new Component(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new x4_2(7, str, providerParams), hashSet3);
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

    public static void dispatchResult(Status status, Object obj, TaskCompletionSource pendingResult) {
        // A positive a means failure. A non-null e gets ResolvableApiException, otherwise
        // ApiException. Zero or below delivers obj as the result.
        if (status.a > 0) {
            pendingResult.setException(status.e != null ? new ResolvableApiException(status) : new ApiException(status));
        } else {
            pendingResult.setResult(obj);
        }
    }

    public static int estimateRecordSize(Object obj) {
        if (obj instanceof List) {
            Iterable iterable = (Iterable) obj;
            Iterator it = iterable.iterator();
            // Each list costs 16 plus its elements, recursively. ["ab", true, null] gives 16 + 2 +
            // 16 + 4 = 38.
            int estimateRecordSize = 16;
            while (it.hasNext()) {
                estimateRecordSize += estimateRecordSize(it.next());
            }
            return estimateRecordSize;
        }
        if (obj instanceof String) {
            // This is the byte length in the platform default charset, so non-ASCII text can count
            // more than its char count.
            return ((String) obj).getBytes().length;
        }
        if (obj instanceof Boolean) {
            return 16;
        }
        if (obj instanceof BigDecimal) {
            return 32;
        }
        if (obj instanceof RecordReference) {
            return ((RecordReference) obj).key.getBytes().length + 16;
        }
        if (obj == null) {
            return 4;
        }
        // Any other type throws, including numbers other than BigDecimal.
        throw new IllegalStateException("Unknown field type in Record. " + obj.getClass().getName());
    }
}
