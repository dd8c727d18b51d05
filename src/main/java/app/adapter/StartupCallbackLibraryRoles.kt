// Library code that R8 merged into StartupCallback (app/adapter/StartupCallback.kt) in the first
// commit: Room's RoomSQLiteQuery argument binding (Room binds its own queries) and a Compose text
// input's pending-value holder. Out of the build (build/excluded/start-and-core.txt); StartupCallback keeps
// the app's roles.
package app.adapter

// ---- StartupCallback.kt, first commit lines 52-57
import app.consumer.ValueConsumer
import app.core.Defaults
import app.deferred.DeferredValue
import app.pending.PendingAction
import app.refresh.RefreshCallback
import app.schedule.ActivityScheduleResult
// ---- StartupCallback.kt, first commit lines 272-287
     * Stores the value before notifying, so each pending action sees it in onReady. onReady must
     * not add to the list, because changing a LinkedList during iteration makes the iterator throw
     * ConcurrentModificationException.
     */
    fun resolve(value: DeferredValue?) {
        val holder = source as androidx.compose.foundation.text.input.internal.n_2
        holder.a = value
        val iterator = (holder.e_3 as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingAction).onReady()
        }
        (holder.e_3 as LinkedList<*>).clear()
        holder.d = null
    }

    /**
// ---- StartupCallback.kt, first commit lines 449-488
        val query = (source as w4.i_2)
        val length = w4.i_2.b(query).size

        // SQLite bind indices start at 1, so slot 0 of each array is skipped. A type array [_, 1,
        // 3] binds ?1 as a long from j and ?2 as a string from m.
        for (i in 1 until length) {
            // Codes: 1 long, 2 double, 3 string, 4 blob, 5 null. Any other code leaves the
            // parameter unbound.
            when (w4.i_2.b(query)[i]) {
                1 -> {
                    statement.bindLong(
                        i,
                        w4.i_2.j(query)[i]
                    )
                }
                2 -> {
                    statement.bindDouble(
                        i,
                        w4.i_2.f(query)[i]
                    )
                }
                3 -> {
                    statement.bindString(
                        i,
                        w4.i_2.m(query)[i]!!
                    )
                }
                4 -> {
                    statement.bindBlob(
                        i,
                        w4.i_2.e(query)[i]!!
                    )
                }
                5 -> {
                    statement.bindNull(
                        i
                    )
                }
            }
        }
