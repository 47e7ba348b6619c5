/*
 * Fetches sticking data for the current user and broadcasts it with a fixed action to the
 * StickingAppWidget receiver. When no user id above zero exists, it skips the network call and the
 * broadcast carries a null extra. It reports success either way, so a failed fetch is never
 * retried.
 */
package com.melvoza.greasy.workers

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.StickingApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.appwidget.StickingAppWidget
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RetrofitErrorHelper

class StickingAppWidgetRefreshWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val apiService = ServiceFactory.create(StickingApi::class.java)
        val userId = getCurrentUserId()
        val stickingData = if (userId > 0) {
            val response = apiService.fetchStickingData(userId)
            // A null body from executeBody makes the data null through the safe call.
            RetrofitErrorHelper.executeBody(response)?.data
        } else null
        val intent = Intent(applicationContext, StickingAppWidget::class.java).apply {
            action = "com.melvoza.greasy.action.STICKING_DATA_UPDATE"
            putExtra("sticking_data", stickingData)
        }
        applicationContext.sendBroadcast(intent)
        return Result.success()
    }
}
