/*
 * Fetches tip data on the IO dispatcher, then publishes it to _sysTipData.
 */
package com.melvoza.greasy.ui.main.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.loadSysTipData() {
    _sysTipData.value = withContext(Dispatchers.IO) { fetchSysTipData() }
}
