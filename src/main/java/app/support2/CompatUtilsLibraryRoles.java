// Library roles that R8 merged into CompatUtils (packIntToLong, createDependencyComponent, createContextComponent, dispatchResult, estimateRecordSize), moved here unchanged: the served
// libraries do this work and nothing in the app calls these. Not compiled (build/excluded).
package app.support2;

import android.content.Context;
import androidx.compose.foundation.text.x4_2;
import checks.Preconditions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import componentdata.CartComponentData;
import components.Component;
import components.QualifiedKey;
import components.QualifiedType;
import geometry.PackedOffset;
import geometry.PackedOffsetCompanion;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import providers.ProviderParams;
import records.RecordReference;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Static helpers with no shared state; each method works only on its arguments.
 */
final class CompatUtilsLibraryRoles {
    // Places the value in the high 32 bits; the low 32 bits stay zero.
    public static final long packIntToLong(int i) {
        PackedOffsetCompanion companion = PackedOffset.Companion;
        // Example: i = 1 gives 4294967296. i = -1 sign-extends to 0xFFFFFFFF00000000, and the
        // shift drops the extra high bits.
        return (4294967295L & 0) | (((long) i) << 32);
    }

    /**
     * Builds a component that provides only CartComponentData, built from the two strings. It
     * declares no dependencies and passes its own factory.
     */
    public static Component createDependencyComponent(String str, String str2) {
        CartComponentData cartComponentData = new CartComponentData(str, str2);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(QualifiedType.of(CartComponentData.class));
        // The sets are copied, so later changes to the local sets do not reach the Component.
        return new Component(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new androidx.activity.compose.BottomBarTabListener(cartComponentData, 2), hashSet3);
    }

    /**
     * Provides CartComponentData and declares Context as its one dependency. The factory gets str
     * and providerParams.
     */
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
        // A component may not depend on a type it also provides. The provided set is checked
        // before the dependency is added.
        if (hashSet.contains(contextKey.type)) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        hashSet2.add(contextKey);
        return new Component(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new x4_2(7, str, providerParams), hashSet3);
    }

    /**
     * A positive status.a fails the task. If status.e is set, the failure is a
     * ResolvableApiException; otherwise it is an ApiException. Zero or a negative value completes
     * the task with obj.
     */
    public static void dispatchResult(Status status, Object obj, TaskCompletionSource pendingResult) {
        if (status.a > 0) {
            pendingResult.setException(status.e != null ? new ResolvableApiException(status) : new ApiException(status));
        } else {
            pendingResult.setResult(obj);
        }
    }

    /**
     * Sizes nest: a list counts 16 plus the size of each element. For example, ["ab", true] gives
     * 16 + 2 + 16 = 34.
     */
    public static int estimateRecordSize(Object obj) {
        if (obj instanceof List) {
            Iterable iterable = (Iterable) obj;
            Iterator it = iterable.iterator();
            int estimateRecordSize = 16;
            while (it.hasNext()) {
                estimateRecordSize += estimateRecordSize(it.next());
            }
            return estimateRecordSize;
        }
        if (obj instanceof String) {
            // Counts bytes in the platform default charset, so a non-ASCII string may count more
            // than its length.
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
        // Null reaches this check because every instanceof test above is false for null.
        if (obj == null) {
            return 4;
        }
        // Any other field type stops the estimate with an exception.
        throw new IllegalStateException("Unknown field type in Record. " + obj.getClass().getName());
    }
}
