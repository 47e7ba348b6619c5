/*
 * Creates StickingAppWidget instances through the shadow AppWidgetManager, which inflates
 * widget_sticking from the RemoteViews the provider supplies. It checks which part of the widget
 * is visible and which activity a tap starts. Data reaches the widget as a broadcast carrying the
 * update action and a StickingData extra; here that broadcast is handed straight to a new
 * provider's onReceive instead of going through the system.
 */
package com.melvoza.greasy.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.WelcomeActivity
import com.melvoza.greasy.http.api.model.StickingData
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The home-screen widget: with no data it offers the app, and the data the refresh worker hands it
// decides what it shows and which screen a tap opens.
@RunWith(RobolectricTestRunner::class)
class StickingAppWidgetTest {

    private val app = GreasyApp.instance
    /**
     * Keeps every widget created in the test, and gives each one's current inflated view through
     * getViewFor.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun withoutDataItShowsTheEmptyFaceAndATapOpensTheApp() {
        val id = widgets.createWidget(StickingAppWidget::class.java, R.layout.widget_sticking)
        val view = widgets.getViewFor(id)
        // With no data broadcast yet, the empty part shows and the content part is gone.
        val empty = view.findViewById<View>(R.id.widget_empty_content)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.widget_content).visibility)

        empty.performClick()
        // The click fires the widget's PendingIntent, and the activity it starts is recorded on
        // the application.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun todoDataShowsItsTitleAndATapOpensTheTodoScreen() {
        val id = widgets.createWidget(StickingAppWidget::class.java, R.layout.widget_sticking)
        val data = StickingData(dataType = StickingData.DATA_TYPE_TODO, title = "买花", avatarUrl = "")
        // onReceive is called directly with the action and the sticking_data extra, so the widget
        // is updated before the next line reads it.
        StickingAppWidget().onReceive(
            app,
            Intent(app, StickingAppWidget::class.java)
                .setAction("com.melvoza.greasy.action.STICKING_DATA_UPDATE")
                .putExtra("sticking_data", data)
        )

        // The view is read again after the broadcast, so it reflects the updated RemoteViews.
        val view = widgets.getViewFor(id)
        val content = view.findViewById<View>(R.id.widget_content)
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals("买花", view.findViewById<TextView>(R.id.widget_title).text.toString())

        content.performClick()
        assertEquals(TodoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
