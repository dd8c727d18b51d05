package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide options of a conversation's contact photo: cropped to a circle.
 */
public final class ImageRequestOptions {
    private ImageRequestOptions() {
    }

    public static RequestOptions defaultOptions() {
        return RequestOptions.circleCropTransform();
    }
}
