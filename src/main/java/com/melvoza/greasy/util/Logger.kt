/*
 * Forwards to Timber: tag gives a tagged tree for one call, error logs a throwable, and log writes
 * at debug level.
 */
package com.melvoza.greasy.util

import timber.log.Timber

/**
 * The app's log: the callers' tag, errors and messages go to Timber.
 */
object Logger {
    fun tag(tag: String): Timber.Tree {
        return Timber.tag(tag)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }

    fun log(message: String?) {
        Timber.d(message)
    }
}
