// Library code that R8 merged into MultiCallback (com/albelix/info/MultiCallback.kt) in the first
// commit (Cast, Apollo, MediaQueueItem and accessibility roles), library lines only, out of the
// build (build/excluded/rewards-nps-occupancy-fitness-info.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (MultiCallback.kt); this file stays out of the build.
package com.albelix.info

// ---- first commit, from line 49 ----
import da.CommentPanel
import ea.CastRequestHolder
import ea.CastSessionInfo

// ---- first commit, from line 311 ----
    override fun onLaunchApplication(
        applicationResult: ApplicationResult?
    ) {
        val session = (target as CastRequestHolder).session as CastSessionInfo
        CastSessionInfo.handleResult(session, "launchApplication", applicationResult)
    }


// ---- first commit, from line 525 ----

    /**
     * Copies each cache record, keeping its key and a copy of its fields in the same order, but
     * replaces the id with the mutation id of target. An empty input gives an empty list.
     */
    override fun apply(t: Any?): Any {
        val forecasts = t as Collection<CacheRecord>
        val result = ArrayList<Any>(forecasts.size)
        for (forecast in forecasts) {
            val s = forecast.key
            val wsIds = forecast.fields
            // A fresh LinkedHashMap keeps field order while separating the new record from the old
            // map.
            val wsIdsCopy = wsIds.let { LinkedHashMap(it) }
            val anyWsId = (target as MutationIdHolder).mutationId as UUID?
            result.add(CacheRecord(s, wsIdsCopy, anyWsId))

// ---- first commit, from line 542 ----
        return result
    }

    /**
     * Checks the panel and returns it unchanged. NaN startTime is allowed but a negative one is
     * not; playbackDuration may be any non-NaN value including infinity; preloadTime must be a
     * non-negative number.
     */
    fun validatedMedia(): CommentPanel {
        val panel = target as CommentPanel

        if (panel.media == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
        if (!panel.startTime.isNaN() && panel.startTime < 0.0) {
            throw IllegalArgumentException("startTime cannot be negative or NaN.")
        }
        if (panel.playbackDuration.isNaN()) {
            throw IllegalArgumentException("playbackDuration cannot be NaN.")
        }
        if (panel.preloadTime.isNaN() || panel.preloadTime < 0.0) {
            throw IllegalArgumentException("preloadTime cannot be negative or Nan.")
        }
        return panel
    }

    companion object {
        @JvmStatic
        fun newCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): MultiCallback {
            val info = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex,
                rowSpan,
                columnIndex,
                columnSpan,
                heading,
                selected
            )
            // Kind 18 wraps the accessibility collection item info as target.
            return MultiCallback(info, 18)
        }

        private fun panelFor(media: MediaInfo?): CommentPanel {
            // Defaults: startTime NaN, playbackDuration positive infinity and preloadTime 0.0,
            // which validatedMedia accepts.
            val panel = CommentPanel(
                media,
                0,
                true,
                Double.NaN,
                Double.POSITIVE_INFINITY,
                0.0,
                null,
                null
            )
            // The panel is built before the null check, so a null media throws only after
            // construction.
            if (media == null) {
                throw IllegalArgumentException("media cannot be null.")
            }
            return panel
        }
    }

    constructor(info: MediaInfo?) : this(panelFor(info), 17)

    @Throws(JSONException::class)
    constructor(obj: JSONObject) : this(CommentPanel(obj), 17)
}

