// Library code that R8 merged into DispatchRunnable (com/albelix/utils/DispatchRunnable.kt) in the
// first commit: kinds 12, 17, 18, 19, 25, 26 and 28 are runnables of Cast's expanded controller
// (its framed background image), androidx's auto-scroll helper, Compose and Play services
// internals. The libraries run these themselves, so this file stays out of the build
// (build/excluded/start-and-core.txt); DispatchRunnable keeps the app's kinds.
package com.albelix.utils

// ---- DispatchRunnable.kt, first commit lines 185-190
            }

            12 -> {
                val viewPager = target as ViewPager
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                viewPager.populate()
// ---- DispatchRunnable.kt, first commit lines 232-370
            17 -> {
                val imageView = target as ImageView2
                imageView.setActive(false)
            }

            18 -> {
                // Runs queued tasks on this thread until none are left.
                val queue = target as go.h_2
                // The counter is incremented and the first task fetched under the queue's lock,
                // matching the locked handoff used for every later task.
                val task = synchronized(queue) {
                    queue.e++
                    queue.awaitTaskToRun()
                }
                if (task != null) {
                    val currentThread = Thread.currentThread()
                    val oldName = currentThread.getName()
                    var currentTask: go.a_2 = task
                    try {
                        // Drains tasks on this thread: after each run the queue is handed the task
                        // and its returned delay, and the loop ends only when awaitTaskToRun
                        // returns null.
                        while (true) {
                            currentThread.setName(currentTask.getName())
                            val logger: Logger = queue.`getLogger$okhttp`()
                            val taskQueue = currentTask.`getQueue$okhttp`()!!
                            val isLogging = logger.isLoggable(Level.FINE)
                            // startNs is only set when FINE logging is on, so durations are only
                            // computed inside isLogging checks.
                            var startNs = -1L
                            if (isLogging) {
                                startNs = System.nanoTime()
                                go.b_2.a(logger, currentTask, taskQueue, "starting")
                            }
                            val nextDelayNs: Long
                            // A throwable from the task is logged as a failed run and rethrown,
                            // which lands in the outer catch so the queue is told the task did not
                            // complete.
                            try {
                                nextDelayNs = currentTask.a()
                            } catch (throwable: Throwable) {
                                if (isLogging) {
                                    val durationOrStatus =
                                        go.b_2.formatDuration(System.nanoTime() - startNs)
                                    go.b_2.a(logger, currentTask, taskQueue, "failed a run in $durationOrStatus")
                                }
                                throw throwable
                            }
                            if (isLogging) {
                                val durationOrStatus =
                                    go.b_2.formatDuration(System.nanoTime() - startNs)
                                go.b_2.a(logger, currentTask, taskQueue, "finished run in $durationOrStatus")
                            }

                            val completed = true
                            val nextTask = synchronized(queue) {
                                go.h_2.a(queue, currentTask, nextDelayNs, completed)
                                queue.awaitTaskToRun()
                            }
                            if (nextTask == null) {
                                break
                            }
                            currentTask = nextTask
                        }
                    } catch (thrown: Throwable) {
                        // On failure the task is reported back with delay -1 and completed false
                        // before the throwable propagates, so the queue can release it rather than
                        // treat it as still running.
                        synchronized(queue) {
                            go.h_2.a(queue, currentTask, -1L, false)
                        }
                        throw thrown
                    } finally {
                        // The thread is renamed to each task's name while it runs; the original
                        // name is always restored, even when a task throws.
                        currentThread.setName(oldName)
                    }
                }
            }

            19 -> {
                // One step of the auto-scroll animation; reposts itself while scrolling continues.
                val carouselHelper = target as h3.e
                val carousel = carouselHelper.e
                val scroller = carouselHelper.a
                if (carouselHelper.z) {
                    // On the first step after a start request the scroller timestamps are reset,
                    // with g = -1 meaning no stop time yet.
                    if (carouselHelper.x) {
                        carouselHelper.x = false
                        scroller.e_3 = AnimationUtils.currentAnimationTimeMillis()
                        scroller.g = -1L
                        scroller.f = scroller.e_3
                        scroller.h = 0.5f
                    }
                    // Scrolling stops once the scroller's stop time plus i milliseconds has
                    // passed, or when the helper's e() returns false; otherwise this step moves
                    // the list and reposts itself.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i.toLong() || !carouselHelper.e()) {
                        carouselHelper.z = false
                    } else {
                        // A single ACTION_CANCEL is sent to the carousel so any touch gesture in
                        // progress does not fight the programmatic scroll.
                        if (carouselHelper.y) {
                            carouselHelper.y = false
                            val now = SystemClock.uptimeMillis()
                            val cancel = MotionEvent.obtain(
                                now,
                                now,
                                MotionEvent.ACTION_CANCEL,
                                0f,
                                0f,
                                0
                            )
                            carousel.onTouchEvent(cancel)
                            cancel.recycle()
                        }
                        // f is the time of the previous step; zero means the start block never
                        // ran.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val oldVelocity = scroller.a(currentTime)
                        val timePassed = currentTime - scroller.f
                        scroller.f = currentTime
                        // With velocity v the factor is 4v - 4v², a parabola that is 0 at v=0 and
                        // v=1 and peaks at 1 when v=0.5. For example v=0.5 over 16 ms gives 16 × 1
                        // = 16, scaled by d into pixels.
                        val distanceToMove = timePassed * (oldVelocity * 4.0f + -4.0f * oldVelocity * oldVelocity)
                        val deltaX = (distanceToMove * scroller.d).toInt()
                        carouselHelper.B.scrollListBy(deltaX)
                        // Posting this same runnable for the next animation frame keeps the
                        // animation going until a stop condition above clears z.
                        carousel.postOnAnimation(this)
                    }
                }
            }

// ---- DispatchRunnable.kt, first commit lines 600-640
            25 -> {
                val menuHost = target as j.i0_2
                val cb = menuHost.b
                val menu = menuHost.K()
                val mb = menu as? o.k

                // While the menu is cleared and rebuilt, y() and x() on the menu bracket the
                // change when it is an o.k; the finally block ensures x() runs even if a callback
                // throws.
                if (mb != null) {
                    mb.y()
                }
                try {
                    menu.clear()
                    // If the panel callbacks decline to create or prepare the menu, it is left
                    // empty.
                    if (!cb.onCreatePanelMenu(0, menu) ||
                        !cb.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (mb != null) {
                        mb.x()
                    }
                }
            }

            26 -> {
                val requestSyncTask = target as ja.p_2
                val syncStarted = ja.p_2.i
                // The check and f(15) are done under the shared lock ja.p_2.i so two runs cannot
                // both act on the same check.
                synchronized(syncStarted) {
                    if (requestSyncTask.d()) {
                        requestSyncTask.f(15)
                    }
                }
                return
            }

// ---- DispatchRunnable.kt, first commit lines 659-664
            28 -> {
                val msgLoop = target as l3.d_2
                msgLoop.o(0)
                return
            }

