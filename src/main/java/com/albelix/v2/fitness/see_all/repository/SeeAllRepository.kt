package com.albelix.v2.fitness.see_all.repository

/** Loads the challenges of one explore widget (see fetchSeeAllList). */
class SeeAllRepository
