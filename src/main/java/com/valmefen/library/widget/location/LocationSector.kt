package com.valmefen.library.widget.location

/** Which page asked for the location; it decides the javascript call built for the result. */
enum class LocationSector {
    LOCATION_TOUR,
    LOCATION_TICKET,
    LOCATION_INTEGRATE
}
