/*
 * A view that draws one circle centred in its bounds, using the public radius and paint fields.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class CircleView extends View {
    public float radius;
    public Paint paint;

    @Override
    public final void onDraw(Canvas canvas) {
        // Integer division centres on whole pixels, so a width of 101 gives x 50.
        canvas.drawCircle(
                getWidth() / 2,
                getHeight() / 2,
                radius,
                paint
        );
    }

    public CircleView(Context context) {
        super(context);
    }
}
