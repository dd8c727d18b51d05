/*
 * Creates the ResultDispatcher for a target and result; NONE holds one shared
 * NoOpDispatcherFactory instance.
 */
package app.image.request;

import coil3.request.ImageResult;

public interface ImageResultDispatcherFactory {
    FactoryCompanion Companion = FactoryCompanion.INSTANCE;
    ImageResultDispatcherFactory NONE = new NoOpDispatcherFactory();

    ResultDispatcher create(ImageTarget target, ImageResult result);
}
