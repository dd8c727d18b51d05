package app.hometile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * An  {@link View} that draw background like a button with touch effect.
 *
 */
public final class PressableView extends View {


	/**
	 * bounds, pressPaint and cornerRadius must be set by the owner before the first press is
	 * drawn.
	 */
	public RectF bounds;
	public Paint pressPaint;
	public int cornerRadius;
	/**
	 * Starts as null, so the first ACTION_DOWN always counts as a change and triggers a redraw.
	 */
	public TouchState state;
	public OnClickListener clickListener;


	public PressableView(Context context) {
		super(context);
	}


	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn unless a press is in progress.
		if(state == TouchState.PRESSED) {
			canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, pressPaint);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchState prevState = state;
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.state = TouchState.PRESSED;
				break;
			case MotionEvent.ACTION_UP:
				this.state = TouchState.DEFAULT;
				if(clickListener != null) {
					// The click fires on every ACTION_UP, even if the finger moved off the view
					// before lifting.
					clickListener.onClick(this);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				this.state = TouchState.DEFAULT;
				break;
			default:
				break;
		}

		// Redraws only when the pressed state actually changes.
		if(prevState != this.state) {
			invalidate();
		}

		// Every event is consumed so the view keeps receiving the stream up to ACTION_UP.
		return true;
	}


	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is stored here and called from onTouchEvent, which does not call the base
		// class's touch handling.
		this.clickListener = l;
	}


}
