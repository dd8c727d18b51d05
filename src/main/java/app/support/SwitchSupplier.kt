/*
 * Packs many unrelated zero-argument suppliers behind one Function0, chosen by kind. Depending on
 * the kind, they create objects, return Unit or null, or throw. Kinds 4 and 11 throw on every
 * call. Kind 1 builds a view-model factory whose initializer is SwitchFunction(0).
 */
package app.support

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.b2_2
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import bo.m1_2
import t1.b1_2
import t5.asNetworkClient
import un.g_2

class SwitchSupplier(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> b2_2()
            1 -> {
                val builder = InitializerViewModelFactoryBuilder()
                // Case 0 of SwitchFunction creates the view model from the creation extras.
                @Suppress("UNCHECKED_CAST")
                val initializer = SwitchFunction(0) as CreationExtras.() -> DeepLinkViewModel.SavedStateViewModel
                // The initializer is keyed by the view-model class, and build() returns the
                // factory.
                builder.addInitializer(DeepLinkViewModel.SavedStateViewModel::class, initializer)
                builder.build()
            }
            2 -> kotlin.text.d_2.a()
            3 -> Handler(Looper.getMainLooper())
            // error() throws an IllegalStateException every time this kind is invoked.
            4 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> b1_2.a()
            10 -> m1_2().asNetworkClient()
            11 -> throw g_2("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory")
            // Looks up the hidden session accessor; null when it is unavailable.
            12 -> try {
                // getDeclaredMethod finds only methods declared on SQLiteDatabase itself. Any
                // Throwable during the lookup is turned into null.
                val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                // Making the method accessible lets callers invoke it even though it is not
                // public.
                declaredMethod.isAccessible = true
                declaredMethod
            } catch (e: Throwable) {
                null
            }
            13 -> v4.d_2.a()
            14 -> Unit
            15 -> null
            else -> null
        }
    }
}
