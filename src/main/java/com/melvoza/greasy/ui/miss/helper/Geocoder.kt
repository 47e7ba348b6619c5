/*
 * Holds one reverse-geocoded result: nullable address parts taken from the server reply, plus
 * non-null longitude and latitude converted from the device location.
 */
package com.melvoza.greasy.ui.miss.helper

import java.io.Serializable

data class Geocoder(val city: String?,
                    val county: String?,
                    val province: String?,
                    val formatted_address: String?,
                    val address: String?,
                    val road: String?,
                    val poi: String?,
                    val longitude: Double,
                    val latitude: Double) :Serializable
