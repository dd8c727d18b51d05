/*
 * Routes one finished Coil image request to an ImageTarget. A success hands the loaded image to
 * onSuccess, and an error hands the error result's image to onError. The target and result are
 * fixed at construction, so each call dispatches the same result.
 */
package app.image.request;

import coil3.request.ErrorResult;
import coil3.request.ImageResult;
import coil3.request.SuccessResult;

import app.lang.NoWhenBranchException;

public final class ImageResultDispatcher implements ResultDispatcher {
    private final ImageTarget target;
    private final ImageResult result;

    public ImageResultDispatcher(ImageTarget target, ImageResult result) {
        this.target = target;
        this.result = result;
    }

    @Override
    public final void dispatch() {
        ImageResult result = this.result;
        if (result instanceof SuccessResult) {
            target.onSuccess(((SuccessResult) result).getImage());
            return;
        }
        if (!(result instanceof ErrorResult)) {
            // An ImageResult that is neither a success nor an error ends dispatch with
            // NoWhenBranchException, and the target gets no callback.
            throw new NoWhenBranchException(0);
        }
        target.onError(((ErrorResult) result).getImage());
    }
}
