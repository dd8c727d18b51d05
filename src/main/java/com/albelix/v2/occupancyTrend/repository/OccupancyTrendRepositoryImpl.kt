package com.albelix.v2.occupancyTrend.repository

/** A club's live occupancy and its usual trend (fetchOccupancySuspend, fetchOccupancyByModuleSuspend). */
class OccupancyTrendRepositoryImpl
