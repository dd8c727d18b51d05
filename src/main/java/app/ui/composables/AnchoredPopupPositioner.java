/*
 * Places a popup by shifting the anchor bounds' top-left corner by an offset read from a supplier,
 * clamping each axis against the window size with CompatUtils.clampOffset, reporting the result to
 * an optional callback, and returning the packed position.
 */
package app.ui.composables;

import androidx.compose.ui.window.PopupPositionProvider;

import app.support2.CompatUtils;

import units.IntBounds;
import units.IntBoundsKt;
import units.IntPosition;
import units.LayoutDirection;

public final class AnchoredPopupPositioner implements PopupPositionProvider {
    private final kotlin.jvm.functions.Function0 anchorPositionBlock;
    private final kotlin.jvm.functions.Function2 onPositionCalculated;

    public AnchoredPopupPositioner(kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function2 suspendFunction2) {
        this.anchorPositionBlock = callback;
        this.onPositionCalculated = suspendFunction2;
    }

    @Override
    public long calculatePosition_llwVHH4(IntBounds anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupContentSize) {
        // The offset is read on every call. Only x follows layoutDirection; y always takes the ltr
        // branch of clampOffset, so the popup starts at the shifted top when it fits below it.
        long anchorOffset = ((IntPosition) this.anchorPositionBlock.invoke()).packed;
        // x in the high 32 bits, y in the low 32 bits
        long position = (((long) CompatUtils.clampOffset(anchorBounds.left + ((int) (anchorOffset >> 32)), (int) (popupContentSize >> 32), (int) (windowSize >> 32), layoutDirection == LayoutDirection.Ltr)) << 32) | (CompatUtils.clampOffset(anchorBounds.top + ((int) (anchorOffset & 4294967295L)), (int) (popupContentSize & 4294967295L), (int) (windowSize & 4294967295L), true) & 4294967295L);
        kotlin.jvm.functions.Function2 suspendFunction2 = this.onPositionCalculated;
        // The callback is optional; it receives the offset and a rectangle built from the chosen
        // position and the popup size.
        if (suspendFunction2 != null) {
            suspendFunction2.invoke(new IntPosition(anchorOffset), IntBoundsKt.IntRect_VbeCjmY(position, popupContentSize));
        }
        return position;
    }
}
