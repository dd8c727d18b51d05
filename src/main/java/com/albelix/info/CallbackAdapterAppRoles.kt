// App roles of CallbackAdapter (CallbackAdapter.kt) in the first commit that nothing reaches: kind
// 27, a flash message's retry over listeners.CallbackWrapper, and an event list's imports (events.*);
// their types exist nowhere. Out of the build (build/excluded/rewards-nps-occupancy-fitness-info.txt); blocks are headed by
// their first-commit line.
package com.albelix.info

// ---- first commit, from line 63 ----
import events.EventListFragment
import events.SyncFailedTask
import events.SyncSucceededTask
// ---- first commit, from line 258 ----
            27 -> {
                val callback = (owner as CallbackWrapper).callback as ModuleCallback
                callback.fragment.flashMessage.dismiss(true)
                callback.fragment.reload()
            }
