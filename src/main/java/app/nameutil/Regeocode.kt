package app.nameutil

/**
 * The regeocode part of a reverse-geocode response.
 */
class Regeocode
