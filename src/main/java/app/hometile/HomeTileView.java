/*
 * Draws one home screen tile as a RelativeLayout placed by margins at the tile's x and y. It holds
 * an optional Glide-loaded image, plus top and bottom text labels unless the tile type is 2.
 * dispatchDraw renders the children offscreen into childrenBitmap and masks them to a rounded
 * rectangle in maskBitmap with SRC_IN. It then paints a rounded background, the masked content and
 * an optional stroked border. The bitmaps, canvases and paints are made once at the tile's size in
 * the constructor and reused each frame, so the drawing area stays fixed at that size.
 */
package app.hometile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.albelix.home.HomeTile;
import com.albelix.home.HomeTileLabel;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

public final class HomeTileView extends RelativeLayout {

  /**
   * bounds covers the whole tile; borderBounds is inset by half the stroke width so the centred
   * stroke stays inside the tile.
   */
  public RectF bounds, borderBounds;
  public Paint maskPaint, compositePaint, contentPaint, backgroundPaint, borderPaint;

  /**
   * Offscreen buffers the size of the tile, cleared at the start of every dispatchDraw.
   */
  public Bitmap maskBitmap, childrenBitmap;
  public Canvas maskCanvas, childrenCanvas;
  /**
   * Only used to scale label padding in createLabelView.
   */
  public final int screenWidth;
  public float cornerRadius;
  public int border;

  public HomeTileView(FragmentActivity context, HomeTile tile, int _screenWidth) {
    super(context);

    this.cornerRadius = tile.cornerRadius;
    this.border =  tile.border;
    // ARGB_8888 keeps the alpha channel that the SRC_IN masking depends on.
    this.maskBitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
    this.childrenBitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
    this.childrenCanvas = new Canvas(childrenBitmap);
    this.maskCanvas = new Canvas(maskBitmap);
    this.bounds = new RectF(0, 0, tile.width, tile.getHeight());
    int borderWidth = (int)border;
    // Example: border 4 gives an inset of 2, so on a 100 wide tile the stroke path runs from 2 to
    // 98; an odd border such as 5 rounds the inset down to 2.
    int borderRadius = borderWidth / 2;

    this.borderBounds = new RectF(borderRadius, borderRadius, tile.getWidth() - borderRadius, tile.getHeight() - borderRadius);
    this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Only the mask's opacity matters; SRC_IN keeps child pixels where this opaque rounded shape
    // was drawn.
    this.maskPaint.setColor(Color.RED);
    this.compositePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.compositePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    this.contentPaint = new Paint();
    this.backgroundPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    // The alpha fraction is scaled to 0 to 255 and truncated, e.g. 0.5 gives 127; only the red,
    // green and blue of bgColor are used.
    this.backgroundPaint.setColor(Color.argb((int)(tile.getBgColorAlpha() * 255f),
      Color.red(tile.bgColor),
      Color.green(tile.bgColor),
      Color.blue(tile.bgColor)));

    this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.borderPaint.setColor(tile.borderColor);
    this.borderPaint.setStrokeWidth(borderWidth);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    tile.getBorder();


    screenWidth = _screenWidth;

    // Size and position come from the tile; x and y become left and top margins.
    LayoutParams layoutParams = new LayoutParams(tile.getWidth(), tile.getHeight());
    layoutParams.leftMargin=tile.x;
    layoutParams.topMargin=tile.y;
    this.setLayoutParams(layoutParams);
    TypedValue outValue = new TypedValue();
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    // The theme's selectableItemBackground attribute is resolved to a resource id and set as this
    // view's background.
    this.setBackgroundResource(outValue.resourceId);

    // Values of one character or less are treated as having no image.
    if(tile.imgURL != null && tile.imgURL.length() > 1) {
      ImageView imageView = new ImageView(context);
      imageView.setBackgroundColor(Color.TRANSPARENT);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

      int border =  tile.border;

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      // The image is inset by the border width on every side so it sits inside the stroke.
      params.leftMargin=border;
      params.rightMargin=border;
      params.topMargin=border;
      params.bottomMargin=border;

      this.addView(imageView, params);

      // imgURL is appended to the configured base URL, so it must be a path relative to that base.
      Uri uri = Uri.parse(Preferences.getBaseUrl(App.instance) + tile.imgURL);
      Glide.with(context).load(uri).into(imageView);
    }

    // Tiles of type 2 get no labels.
    if(tile.type != 2) {
        HomeTileLabel topLabel = tile.getLabelTop();
        if (topLabel.isShow()) {
          TextView topTextView = createLabelView(context, topLabel);
          // Each label spans the full width minus the border margins, with the height given by the
          // label, pinned to the top or bottom edge.
          RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, topLabel.getHeight());
          paramsTop.alignWithParent=true;
          paramsTop.topMargin=tile.border;
          paramsTop.leftMargin=tile.border;
          paramsTop.rightMargin=tile.border;
          paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          this.addView(topTextView, paramsTop);
        }

      HomeTileLabel bottomLabel = tile.getLabelBottom();
      if (bottomLabel.isShow()) {
        TextView bottomTextView = createLabelView(context, bottomLabel);

        RelativeLayout.LayoutParams paramsBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomLabel.getHeight());
        paramsBottom.alignWithParent=true;
        paramsBottom.bottomMargin = tile.border;
        paramsBottom.leftMargin = tile.border;
        paramsBottom.rightMargin = tile.border;
        paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.addView(bottomTextView, paramsBottom);
      }
    }
  }



  public TextView createLabelView(Context context, HomeTileLabel label) {
    TextView textView = new TextView(context);
    textView.setBackgroundColor(Color.argb((int)(label.getBgColorAlpha() * 255f),
      Color.red(label.getBgColor()),
      Color.green(label.getBgColor()),
      Color.blue(label.getBgColor())));
    textView.setTextColor(label.getTextColor());
    textView.setText(label.text);
    textView.setTypeface(App.instance.loadTypeface(label.font));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.fontSize);
    textView.setSingleLine(true);
    textView.setEllipsize(TextUtils.TruncateAt.END);

    // 3 and 5 match the values of Gravity.LEFT and Gravity.RIGHT; any other value centres the
    // text.
    switch (label.getTextAlign()) {
      case 3:
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        break;
      case 5:
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        break;
      default:
        textView.setGravity(Gravity.CENTER);
    }

    // Horizontal padding of 2 units, scaled from a 320 wide reference screen
    final float scaleFactor = 320f / screenWidth;
    int basePadding = 2;
    // Example: on a 1080 wide screen scaleFactor is about 0.296, so 2 / 0.296 + 0.5 = 7.25 gives 7
    // px; on a 320 wide screen it stays 2 px.
    int padding = (int)(basePadding / scaleFactor + 0.5f);
    textView.setPadding(padding, 0, padding, 0);

    return textView;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Both buffers are reused across frames, so they must be cleared or the previous frame's
    // pixels would show through.
    maskBitmap.eraseColor(Color.TRANSPARENT);
    childrenBitmap.eraseColor(Color.TRANSPARENT);
    // Children are drawn into the offscreen canvas instead of the real one, so they can be masked
    // before reaching the screen.
    super.dispatchDraw(childrenCanvas);

    // Clip the offscreen children to the rounded tile shape, then draw background, content and border
    maskCanvas.drawRoundRect(bounds,cornerRadius,cornerRadius,maskPaint);
    maskCanvas.drawBitmap(childrenBitmap,0,0,compositePaint);
    canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,backgroundPaint);
    canvas.drawBitmap(maskBitmap,0,0,contentPaint);

    // The border is only stroked when the tile has a positive border width.
    if(border > 0) {
      canvas.drawRoundRect(borderBounds, cornerRadius, cornerRadius, borderPaint);
    }
  }

}
