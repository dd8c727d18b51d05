package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options the app's image cells share.
 */
public class ImageOptions extends RequestOptions {

    /** Crops the image to a circle. */
    public static RequestOptions roundOptions() {
        return new ImageOptions().circleCrop();
    }

    /** A user's picture: a circle crop. */
    public static RequestOptions forUserImage() {
        return new ImageOptions().circleCrop();
    }

    /**
     * Applies the transformation; when not required, images it can't transform are shown as
     * they are.
     */
    public ImageOptions transform(Transformation<Bitmap> transformation, boolean required) {
        if (required) {
            transform(transformation);
        } else {
            optionalTransform(transformation);
        }
        return this;
    }
}
