/*
 * Drives a SwipeLayout's drag through ViewDragHelper callbacks, keeping the surface view and the
 * current bottom view within dragDistance of the layout's padding. tryCaptureView admits a drag
 * only on those views and records whether the layout was closed. The clamp methods bound each
 * proposed position by drag edge and show mode, and onViewPositionChanged moves the other view to
 * follow and then dispatches reveal and swipe events. onViewReleased opens or closes the layout by
 * fling velocity or by how far the surface travelled. Besides the layout reference, the only state
 * kept here is wasClosed.
 */
package com.albelix.swipe;

import android.graphics.Rect;
import android.view.View;

import com.albelix.swipe.SwipeLayout.DragEdge;
import com.albelix.swipe.SwipeLayout.OpenStatus;
import com.albelix.swipe.SwipeLayout.ShowMode;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drag callback of a SwipeLayout: keeps the surface and bottom views within the drag edge
 * and opens or closes the layout when the view is released.
 * Edge ordinals used below: 0 Left, 1 Top, 2 Right, 3 Bottom.
 */
public final class SwipeDragCallback extends ViewDragHelper.Callback
{
  /**
   * Whether the layout was closed when the current drag was captured. It is set in tryCaptureView and
   * read in onViewReleased.
   */
  public boolean wasClosed;
  public final SwipeLayout swipeLayout;

  public SwipeDragCallback( SwipeLayout swipeLayout )
  {
    this.swipeLayout = swipeLayout;
    // Starts as closed, so a release with no recorded capture uses the smaller open threshold.
    wasClosed = true;
  }

  @Override
  public final int clampViewPositionHorizontal( View view, int left, int dx )
  {
    SwipeLayout swipeLayout1 = this.swipeLayout;
    if( view == swipeLayout1.getSurfaceView( ) )
    {
      // Surface, horizontal axis: for Left, left runs from paddingLeft to paddingLeft +
      // dragDistance; for Right, from paddingLeft - dragDistance to paddingLeft. With padding 0
      // and dragDistance 200, Left turns 250 into 200 and -30 into 0, and Right turns -250 into
      // -200 and 30 into 0.
      switch( swipeLayout1.dragEdge.ordinal( ) )
      {
        default:
          break;
        case 0:
          if( left < swipeLayout1.getPaddingLeft( ) )
          {
            left = swipeLayout1.getPaddingLeft( );
          }
          else if( left > swipeLayout1.getPaddingLeft( ) + swipeLayout1.dragDistance )
          {
            left = swipeLayout1.getPaddingLeft( ) + swipeLayout1.dragDistance;
          }
          break;
        case 2:
          if( left > swipeLayout1.getPaddingLeft( ) )
          {
            left = swipeLayout1.getPaddingLeft( );
          }
          else if( left < swipeLayout1.getPaddingLeft( ) - swipeLayout1.dragDistance )
          {
            left = swipeLayout1.getPaddingLeft( ) - swipeLayout1.dragDistance;
          }
          break;
        // Vertical edges pin the surface horizontally, so a Top or Bottom drag cannot slide it
        // sideways.
        case 1:
        case 3:
          left = swipeLayout1.getPaddingLeft( );
          break;
      }

    }
    else if( swipeLayout1.getCurrentBottomView( ) == view )
    {
      // The current bottom view is bounded on one side only, and only in PullOut mode; in other
      // modes its proposed left passes through unchanged.
      switch( swipeLayout1.dragEdge.ordinal( ) )
      {
        case 0:
          if( swipeLayout1.showMode == ShowMode.PullOut && left > swipeLayout1.getPaddingLeft( ) )
          {
            left = swipeLayout1.getPaddingLeft( );
          }
          break;
        // For Right in PullOut, the bottom view may not start left of width - dragDistance: with
        // width 1000 and dragDistance 200, a left of 750 becomes 800.
        case 2:
          if( swipeLayout1.showMode == ShowMode.PullOut && left < swipeLayout1.getMeasuredWidth( ) - swipeLayout1.dragDistance )
          {
            left = swipeLayout1.getMeasuredWidth( ) - swipeLayout1.dragDistance;
          }
          break;
        case 1:
        case 3:
          left = swipeLayout1.getPaddingLeft( );
          break;
      }

    }
    // Views that are neither the surface nor the current bottom view get their proposed left back
    // unchanged.
    return left;
  }

  /**
   * Vertical counterpart of clampViewPositionHorizontal. The surface stays within paddingTop..paddingTop + dragDistance for
   * Top, within paddingTop - dragDistance..paddingTop for Bottom, and at paddingTop for Left and
   * Right.
   */
  @Override
  public final int clampViewPositionVertical( View view, int top, int dy )
  {
    SwipeLayout swipeLayout1 = this.swipeLayout;
    if( view == swipeLayout1.getSurfaceView( ) )
    {
      switch( swipeLayout1.dragEdge.ordinal( ) )
      {
        default:
          break;
        case 0:
        case 2:
          top = swipeLayout1.getPaddingTop( );
          break;
        case 1:
          if( top < swipeLayout1.getPaddingTop( ) )
          {
            top = swipeLayout1.getPaddingTop( );
          }
          else if( top > swipeLayout1.getPaddingTop( ) + swipeLayout1.dragDistance )
          {
            top = swipeLayout1.getPaddingTop( ) + swipeLayout1.dragDistance;
          }
          break;
        case 3:
          if( top < swipeLayout1.getPaddingTop( ) - swipeLayout1.dragDistance )
          {
            top = swipeLayout1.getPaddingTop( ) - swipeLayout1.dragDistance;
          }
          else if( top > swipeLayout1.getPaddingTop( ) )
          {
            top = swipeLayout1.getPaddingTop( );
          }
          break;
      }

    }
    else
    {
      // Every non-surface view lands in this branch; a missing surface counts as top 0.
      View surfaceView = swipeLayout1.getSurfaceView( );
      int surfaceTop;
      if( surfaceView == null )
      {
        surfaceTop = 0;
      }
      else
      {
        surfaceTop = surfaceView.getTop( );
      }
      switch( swipeLayout1.dragEdge.ordinal( ) )
      {
        case 0:
        case 2:
          top = swipeLayout1.getPaddingTop( );
          break;
        // In PullOut, the bottom view's top is capped at paddingTop. Otherwise the test uses where
        // the surface would be after dy, and top is snapped to paddingTop or paddingTop +
        // dragDistance only when that predicted surface top leaves the range; inside the range the
        // proposed top is kept.
        case 1:
          if( swipeLayout1.showMode == ShowMode.PullOut )
          {
            if( top > swipeLayout1.getPaddingTop( ) )
            {
              top = swipeLayout1.getPaddingTop( );
            }
          }
          else
          {
            int newSurfaceTop = surfaceTop + dy;
            if( newSurfaceTop < swipeLayout1.getPaddingTop( ) )
            {
              top = swipeLayout1.getPaddingTop( );
            }
            else if( newSurfaceTop > swipeLayout1.getPaddingTop( ) + swipeLayout1.dragDistance )
            {
              top = swipeLayout1.getPaddingTop( ) + swipeLayout1.dragDistance;
            }
          }
          break;
        // Bottom mirrors Top. In PullOut, the bottom view may not rise above height -
        // dragDistance, so with height 600 and dragDistance 150 a top of 400 becomes 450.
        // Otherwise the predicted surface top is checked against paddingTop -
        // dragDistance..paddingTop, and reaching either end also snaps.
        case 3:
          if( swipeLayout1.showMode == ShowMode.PullOut )
          {
            if( top < swipeLayout1.getMeasuredHeight( ) - swipeLayout1.dragDistance )
            {
              top = swipeLayout1.getMeasuredHeight( ) - swipeLayout1.dragDistance;
            }
          }
          else
          {
            int newSurfaceTop = surfaceTop + dy;
            if( newSurfaceTop >= swipeLayout1.getPaddingTop( ) )
            {
              top = swipeLayout1.getPaddingTop( );
            }
            else if( newSurfaceTop <= swipeLayout1.getPaddingTop( ) - swipeLayout1.dragDistance )
            {
              top = swipeLayout1.getPaddingTop( ) - swipeLayout1.dragDistance;
            }
          }
          break;
      }

    }
    return top;
  }

  /**
   * Both drag ranges report dragDistance as the drag range.
   */
  @Override
  public final int getViewHorizontalDragRange( View view )
  {
    return swipeLayout.dragDistance;
  }

  @Override
  public final int getViewVerticalDragRange( View view )
  {
    return swipeLayout.dragDistance;
  }

  /**
   * Keeps the view that was not dragged in step with the one that was, then reports the move.
   */
  @Override
  public final void onViewPositionChanged( View view, int x, int y, int dx, int dy )
  {
    SwipeLayout swipeLayout1 = this.swipeLayout;
    View surfaceView = swipeLayout1.getSurfaceView( );
    if( surfaceView == null )
    {
      return;
    }
    View currentBottomView = swipeLayout1.getCurrentBottomView( );
    // These surface bounds are read before the branch below may move the surface, and they are
    // what dispatchRevealEvent receives.
    int left = surfaceView.getLeft( );
    int right = surfaceView.getRight( );
    int top = surfaceView.getTop( );
    int bottom = surfaceView.getBottom( );
    if( view == surfaceView )
    {
      // Dragging the surface in PullOut shifts the bottom view by the same delta on the drag axis
      // only: dy for Top and Bottom, dx for Left and Right.
      if( swipeLayout1.showMode == ShowMode.PullOut && currentBottomView != null )
      {
        DragEdge dragEdge = swipeLayout1.dragEdge;
        if( dragEdge != DragEdge.Left && dragEdge != DragEdge.Right )
        {
          currentBottomView.offsetTopAndBottom( dy );
        }
        else
        {
          currentBottomView.offsetLeftAndRight( dx );
        }
      }
    }
    else if( swipeLayout1.getBottomViews( ).contains( view ) )
    {
      // Dragging a bottom view in PullOut moves the surface by both deltas.
      if( swipeLayout1.showMode == ShowMode.PullOut )
      {
        surfaceView.offsetLeftAndRight( dx );
        surfaceView.offsetTopAndBottom( dy );
      }
      else
      {
        // keep the bottom view at its edge and move the surface instead
        DragEdge dragEdge = swipeLayout1.dragEdge;
        // The rectangle is the bottom view's fixed slot: a strip dragDistance wide at the left or
        // right of the layout, or dragDistance high at the top or bottom. With width 1000, height
        // 120, dragDistance 200, edge Right and zero padding, it spans 800..1000 by 0..120.
        int rectLeft = swipeLayout1.getPaddingLeft( );
        int rectTop = swipeLayout1.getPaddingTop( );
        if( dragEdge == DragEdge.Right )
        {
          rectLeft = swipeLayout1.getMeasuredWidth( ) - swipeLayout1.dragDistance;
        }
        else if( dragEdge == DragEdge.Bottom )
        {
          rectTop = swipeLayout1.getMeasuredHeight( ) - swipeLayout1.dragDistance;
        }
        int rectRight;
        int rectBottom;
        if( dragEdge == DragEdge.Left || dragEdge == DragEdge.Right )
        {
          rectRight = swipeLayout1.dragDistance + rectLeft;
          rectBottom = swipeLayout1.getMeasuredHeight( ) + rectTop;
        }
        else
        {
          rectRight = swipeLayout1.getMeasuredWidth( ) + rectLeft;
          rectBottom = swipeLayout1.dragDistance + rectTop;
        }

        Rect rect = new Rect( rectLeft, rectTop, rectRight, rectBottom );
        if( currentBottomView != null )
        {
          currentBottomView.layout( rect.left, rect.top, rect.right, rect.bottom );
        }
        // The surface moves by the same delta, but here only the closed-side limit is applied: for
        // each edge it may not pass paddingLeft or paddingTop toward the side opposite that edge.
        int newLeft = surfaceView.getLeft( ) + dx;
        int newTop = surfaceView.getTop( ) + dy;
        if( swipeLayout1.dragEdge == DragEdge.Left && newLeft < swipeLayout1.getPaddingLeft( ) )
        {
          newLeft = swipeLayout1.getPaddingLeft( );
        }
        else if( swipeLayout1.dragEdge == DragEdge.Right && newLeft > swipeLayout1.getPaddingLeft( ) )
        {
          newLeft = swipeLayout1.getPaddingLeft( );
        }
        else if( swipeLayout1.dragEdge == DragEdge.Top && newTop < swipeLayout1.getPaddingTop( ) )
        {
          newTop = swipeLayout1.getPaddingTop( );
        }
        else if( swipeLayout1.dragEdge == DragEdge.Bottom && newTop > swipeLayout1.getPaddingTop( ) )
        {
          newTop = swipeLayout1.getPaddingTop( );
        }
        // The surface keeps the layout's full measured size at its new origin.
        surfaceView.layout( newLeft, newTop, swipeLayout1.getMeasuredWidth( ) + newLeft, swipeLayout1.getMeasuredHeight( ) + newTop );
      }
    }
    swipeLayout1.dispatchRevealEvent( left, top, right, bottom );
    swipeLayout1.dispatchSwipeEvent( dx, dy );
    swipeLayout1.invalidate( );
  }

  @Override
  public final void onViewReleased( View view, float xvel, float yvel )
  {
    SwipeLayout swipeLayout1 = this.swipeLayout;
    boolean closedBeforeDrag = wasClosed;
    // ViewDragHelper's minimum fling velocity in pixels per second; a faster release is decided by
    // its direction alone.
    float velocityThreshold = swipeLayout1.dragHelper.getMinVelocity();
    View surfaceView = swipeLayout1.getSurfaceView( );
    DragEdge dragEdge = swipeLayout1.dragEdge;
    if( dragEdge != null && surfaceView != null )
    {
      // fraction of the drag distance needed to open
      float openFraction;
      if( closedBeforeDrag )
      {
        openFraction = 0.25F;
      }
      else
      {
        openFraction = 0.75F;
      }
      // Velocity is checked before position. Positive xvel is rightward and positive yvel
      // downward, so a fling away from the drag edge opens: right for Left, left for Right, down
      // for Top, up for Bottom. A slower release compares the surface offset over dragDistance
      // with openFraction. For Left with dragDistance 200 and left 60, the ratio is 0.3, which
      // opens a layout that was closed (above 0.25) but closes one that was open (below 0.75).
      if( dragEdge == DragEdge.Left )
      {
        if( xvel > velocityThreshold )
        {
          swipeLayout1.open( true, true );
        }
        else if( xvel < -velocityThreshold )
        {
          swipeLayout1.close( true, true );
        }
        else if( swipeLayout1.getSurfaceView( ).getLeft( ) * 1.0F / swipeLayout1.dragDistance > openFraction )
        {
          swipeLayout1.open( true, true );
        }
        else
        {
          swipeLayout1.close( true, true );
        }
      }
      else
      if( dragEdge == DragEdge.Right )
      {
        // On Right the surface opens toward negative left, so its offset is negated before the
        // comparison.
        if( xvel > velocityThreshold )
        {
          swipeLayout1.close( true, true );
        }
        else if( xvel < -velocityThreshold )
        {
          swipeLayout1.open( true, true );
        }
        else if( -swipeLayout1.getSurfaceView( ).getLeft( ) * 1.0F / swipeLayout1.dragDistance > openFraction )
        {
          swipeLayout1.open( true, true );
        }
        else
        {
          swipeLayout1.close( true, true );
        }
      }
      else
      if( dragEdge == DragEdge.Top )
      {
        if( yvel > velocityThreshold )
        {
          swipeLayout1.open( true, true );
        }
        else if( yvel < -velocityThreshold )
        {
          swipeLayout1.close( true, true );
        }
        else if( swipeLayout1.getSurfaceView( ).getTop( ) * 1.0F / swipeLayout1.dragDistance > openFraction )
        {
          swipeLayout1.open( true, true );
        }
        else
        {
          swipeLayout1.close( true, true );
        }
      }
      else
      if( dragEdge == DragEdge.Bottom )
      {
        if( yvel > velocityThreshold )
        {
          swipeLayout1.close( true, true );
        }
        else if( yvel < -velocityThreshold )
        {
          swipeLayout1.open( true, true );
        }
        else if( -swipeLayout1.getSurfaceView( ).getTop( ) * 1.0F / swipeLayout1.dragDistance > openFraction )
        {
          swipeLayout1.open( true, true );
        }
        else
        {
          swipeLayout1.close( true, true );
        }
      }
    }
    // Also reached when dragEdge or the surface is null, in which case nothing opens or closes.
    swipeLayout1.invalidate( );
  }

  /**
   * Only the surface and bottom views can be captured. Capturing records whether the layout was
   * closed, so onViewReleased can pick its threshold.
   */
  @Override
  public final boolean tryCaptureView( View view, int pointerId )
  {
    SwipeLayout swipeLayout1 = swipeLayout;
    boolean captured;
    if( view == swipeLayout1.getSurfaceView( ) || swipeLayout1.getBottomViews( ).contains( view ) )
    {
      captured = true;
    }
    else
    {
      captured = false;
    }

    if( captured )
    {
      // Recorded only on a successful capture, so a rejected touch keeps the previous value.
      wasClosed = swipeLayout1.getOpenStatus( ) == OpenStatus.Close;
    }

    return captured;
  }

}
