/*
 * Attaches a suppressed exception to its cause. It calls Throwable.addSuppressed directly unless
 * the API level is known to be below 19, in which case the base helper handles it.
 */
package compat2

import compat.AbstractThrowableHelper

internal open class SuppressingThrowableHelper : AbstractThrowableHelper() {
    private object SdkIntHolder{
        /**
         * Read by reflection once, on first use of the holder. It stays null off Android, on any
         * failure, or when the value is not positive.
         */
        val sdkInt : Int? = (
                try {
                    Class.forName("android.os.Build\$VERSION")
                            .getField("SDK_INT").get(null)
                            as? Int
                } catch (e: Throwable) {
                    null
                }
                )?.takeIf {
                    it > 0
                }
    }
    final override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        // True when sdkInt is null or at least 19, so an unknown level takes the direct path.
        if (
            SdkIntHolder.sdkInt?.let {
                it < 19
            } != true
        ) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
