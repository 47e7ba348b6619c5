/*
 * Pairs a categoryName with frpic; both default to empty strings.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

class GetRecommendPhotoAlbum(
    val categoryName: String = "",
    val frpic : String = ""
):Serializable
