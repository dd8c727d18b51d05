package sj

/** A booked spot's state, handed on with a participants list; the list shows nothing of it. */
class SpotStatus
