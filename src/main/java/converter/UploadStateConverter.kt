/*
 * Lets Room store UploadState as its int value and map it back.
 */
package converter

import androidx.room.TypeConverter
import com.melvoza.greasy.persistence.entity.UploadState

/**
 * Room converter between UploadState and the int value stored in its column.
 */
class UploadStateConverter {

    /**
     * Throws NoSuchElementException when no state has the stored value.
     */
    @TypeConverter
    fun fromValue(value: Int): UploadState = UploadState.values().first { it.value == value }

    @TypeConverter
    fun toValue(state: UploadState): Int = state.value
}
