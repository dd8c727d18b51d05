/*
 * Wraps ContentBoxLambda once, when the class loads, in a composable lambda that every caller of
 * getContentBoxLambda shares.
 */
package app.ui.composables;

public final class ContextMenuLambdas {
    public static final ContextMenuLambdas INSTANCE = new ContextMenuLambdas();
    private static kotlin.jvm.functions.Function3 contentBoxLambda = composition.ComposableLambdas.composableLambdaInstance(-355168742, false, ContentBoxLambda.INSTANCE);

    public final kotlin.jvm.functions.Function3 getContentBoxLambda() {
        return contentBoxLambda;
    }
}
