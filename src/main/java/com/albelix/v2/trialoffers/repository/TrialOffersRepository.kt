/*
 * Loads trial-offer services and slots from bundled JSON assets with Gson rather than from a
 * network call. loadSlots moves each slot's start and end onto today's date in the device zone and
 * keeps the local time of day. Assets are read in full as UTF-8 on every call, and nothing is
 * cached.
 */
package com.albelix.v2.trialoffers.repository

import com.google.gson.Gson
import com.albelix.myfitapplib.App
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import app.welvanor.WelvaNorServicesResponse
import app.welvanor.WelvaNorSlotsResponse

object TrialOffersRepository {
    private const val SERVICES_ASSET = "trialoffers/trial_offer_services_dummy.json"
    private const val SLOTS_ASSET = "trialoffers/trial_offer_slots_dummy.json"

    /**
     * One Gson instance serves both loaders.
     */
    private val gson = Gson()

    fun loadServices(): WelvaNorServicesResponse {
        return gson.fromJson(readAssetText(SERVICES_ASSET), WelvaNorServicesResponse::class.java)
    }

    fun loadSlots(): WelvaNorSlotsResponse {
        val response = gson.fromJson(readAssetText(SLOTS_ASSET), WelvaNorSlotsResponse::class.java)
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        // Move every slot onto today's date, keeping its local time of day
        val slots = response.result.orEmpty().map { slot ->
            val startTs = parseOffsetDateTime(slot.startTime) ?: return@map slot
            val endTs = parseOffsetDateTime(slot.endTime)
            slot.withTimes(
                rebaseDate(startTs, today, zone).toString(),
                endTs?.let { rebaseDate(it, today, zone).toString() },
            )
        }
        // copy keeps every response field except result.
        return response.copy(result = slots)
    }

    private fun readAssetText(assetName: String): String {
        // assets.open throws for a missing asset, and nothing here catches it.
        val stream = App.instance.applicationContext.assets.open(assetName)
        return BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
    }

    private fun parseOffsetDateTime(value: String?): OffsetDateTime? {
        val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A malformed timestamp yields null instead of throwing.
        return runCatching { OffsetDateTime.parse(text) }.getOrNull()
    }

    private fun rebaseDate(value: OffsetDateTime, date: LocalDate, zone: ZoneId): OffsetDateTime {
        // For example, 09:30+01:00 with a UTC device zone becomes 08:30 local, then moves to
        // today. The offset is then the zone's offset for today, so it can differ from the source.
        // Because withDayOfMonth runs last, clamping by withMonth (day 31 into a shorter month) is
        // overwritten by today's valid day.
        return value
            .atZoneSameInstant(zone)
            .toLocalDateTime()
            .withYear(date.year)
            .withMonth(date.monthValue)
            .withDayOfMonth(date.dayOfMonth)
            .atZone(zone)
            .toOffsetDateTime()
    }

}
