/*
 * Creates a coroutine dispatcher by asking the resolver, through h, for an Executor stored under a
 * t_2 key built from a marker class and Executor, then wrapping it with asCoroutineDispatcher. The
 * kind value picks the marker class, and the companion holds four shared instances with kinds 0 to
 * 3. A fresh dispatcher wrapper is built on every call to c.
 */
package dispatchers

import ad.a_2
import ad.b_2
import ad.c_2
import ad.d_2
import bd.e
import bd.t_2
import bd.v_2
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class DispatcherProvider(val kind: Int) : e {

    companion object {
        val MAIN = DispatcherProvider(0)
        val IO = DispatcherProvider(1)
        val DEFAULT = DispatcherProvider(2)
        val UNCONFINED = DispatcherProvider(3)
    }

    override fun c(resolver: v_2): Any {
        // Kinds 0, 1 and 2 each have their own marker; any other value, such as 3 or 7, falls to
        // the last branch.
        when (kind) {
            0 -> {
                val key = t_2(a_2::class.java, Executor::class.java)
                // The cast throws ClassCastException if the resolver returns something that is not
                // an Executor.
                val executor = resolver.h(key) as Executor
                return executor.asCoroutineDispatcher()
            }
            1 -> {
                val key = t_2(c_2::class.java, Executor::class.java)
                val executor = resolver.h(key) as Executor
                return executor.asCoroutineDispatcher()
            }
            2 -> {
                val key = t_2(b_2::class.java, Executor::class.java)
                val executor = resolver.h(key) as Executor
                return executor.asCoroutineDispatcher()
            }
            else -> {
                val key = t_2(d_2::class.java, Executor::class.java)
                val executor = resolver.h(key) as Executor
                return executor.asCoroutineDispatcher()
            }
        }
    }
}
