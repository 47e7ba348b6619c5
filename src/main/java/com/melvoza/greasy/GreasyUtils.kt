package com.melvoza.greasy

/**
 * The app helpers live as top-level functions in AppPreferences.kt. This name stands only where a
 * caller scopes its code with GreasyUtils.apply { ... }.
 */
object GreasyUtils
