package app.parcel

/** Thrown when a parcel field's size is not the size its reader expects. */
class ParcelSizeException(message: String) : RuntimeException(message)
