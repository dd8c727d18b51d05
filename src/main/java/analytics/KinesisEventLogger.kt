/*
 * Records each event on one long-lived AnalyticsEvent flagged as a fitness event, copying every
 * head and detail entry onto it before recordEvent; flush acts on that same instance.
 */
package analytics

import com.albelix.utils.AnalyticsEvent

class KinesisEventLogger : EventLogger {

    private var kinesisLog: AnalyticsEvent = AnalyticsEvent()

    override fun flush() {
        kinesisLog.flushEvents()
    }

    override fun writeLog(event: String, headParams: Map<String, Any>?, detailParams: Map<String, Any>?) {
        kinesisLog.isFitnessEvent = true
        // putHeadParam takes the value first and the key second.
        kinesisLog.putHeadParam(event, "eventType")

        headParams?.let {
            it.keys.forEach { key ->
                kinesisLog.putHeadParam(it[key], key)
            }
        }

        detailParams?.let {
            it.keys.forEach { key ->
                kinesisLog.putDetailParam(key, it[key])
            }
        }

        kinesisLog.recordEvent()
    }
}
