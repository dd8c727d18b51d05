/*
 * Holds two shared composable lambdas, built once in the static initializer by
 * ComposableLambdas.composableLambdaInstance, each from a fixed integer key, a false flag and an
 * f0_2 block; the getters return those same instances on every call.
 */
package app.navigation2;

import androidx.compose.foundation.text.selection.f0_2;

import lambdas.ComposableLambdas;

import kotlin.jvm.functions.Function4;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static Function4 composable2074301009;
    private static Function4 composable224461685;

    static {
        int key2074301009 = -2074301009;
        boolean tracked2074301009 = false;
        // The f0_2 argument (1 here, 2 below) is the only thing that tells the two blocks apart.
        f0_2 block2074301009 = new f0_2(1);
        composable2074301009 = ComposableLambdas.composableLambdaInstance(key2074301009, tracked2074301009, block2074301009);
        int key224461685 = 224461685;
        boolean tracked224461685 = false;
        f0_2 block224461685 = new f0_2(2);
        composable224461685 = ComposableLambdas.composableLambdaInstance(key224461685, tracked224461685, block224461685);
    }

    public final Function4 getLambda$_2074301009$app_release() {
        return composable2074301009;
    }

    public final Function4 getLambda$224461685$app_release() {
        return composable224461685;
    }
}
