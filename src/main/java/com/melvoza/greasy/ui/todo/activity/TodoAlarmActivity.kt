package com.melvoza.greasy.ui.todo.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cardswipe.CardItemListener
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityTodoAlarmBinding
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.todo.adapter.TodoAlarmAdapter
import com.melvoza.greasy.ui.widget.cardswipelayout.CardItemUpDownTouchHelperCallback
import com.melvoza.greasy.ui.widget.cardswipelayout.CardLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve

/**
 * 待办闹钟弹窗
 */
class TodoAlarmActivity : BaseActivity(), CardItemListener<Todo> {

    /**
     * Static state shared between start2 and the running instance, so pendingTodos must be set
     * before onCreate or onNewIntent reads it.
     */
    companion object {
        var pendingTodos: ArrayList<Todo> = arrayListOf()
        var isAlarmShowing = false //通知显示中
    }

    private lateinit var binding: ActivityTodoAlarmBinding
    object AlarmLauncher {
        fun start2(context: Context, queueData: ArrayList<Todo>) {
            // Copies into a new list, so later changes to the caller's queueData do not alter the
            // cards.
            TodoAlarmActivity.pendingTodos = arrayListOf(*queueData.toTypedArray())
            Intent(context, TodoAlarmActivity::class.java).run {
                // CLEAR_TOP with SINGLE_TOP reuses a running alarm screen, which then gets
                // onNewIntent instead of a second instance stacking up.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                context.startActivity(this)
                // The flag is raised here, right after the start request, and is cleared only in
                // onDestroy.
                TodoAlarmActivity.isAlarmShowing = true
            }
        }
    }

    val adapter: TodoAlarmAdapter by lazy {
        TodoAlarmAdapter()
    }
    private lateinit var mTouchCallback: CardItemUpDownTouchHelperCallback<Todo>

    private val mediaPlayer by lazy {
        MediaPlayer.create(this@TodoAlarmActivity, 2131820553).apply {
            setVolume(1f, 1f)
            isLooping = false
        }
    }

    private val customNotificationObserver = TodoAlarmObserver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on the shared CardConfig before CardLayoutManager is built, so this screen's cards
        // use a divisor of 18.
        CardLayoutManager.CardConfig.translationDivisor = 18
        binding = ActivityTodoAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mediaPlayer.start()
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, true)
        binding.cardRecyclerView.let { rv ->
            rv.adapter = adapter
            // This activity is passed in as the CardItemListener for swipe events.
            mTouchCallback = CardItemUpDownTouchHelperCallback(adapter, this)
            val touchHelper = ItemTouchHelper(mTouchCallback)
            val manager = CardLayoutManager(rv, touchHelper)
            rv.layoutManager = manager
            touchHelper.attachToRecyclerView(rv)
            // On each data change the card config is recomputed from the RecyclerView first, then
            // the adapter is notified and the layout redone.
            adapter.dataRefreshListener = {
                CardLayoutManager.CardConfig.initConfig(rv)
                rv.adapter?.notifyDataSetChanged()
                rv.layoutManager?.requestLayout()
                rv.invalidate()
            }
        }
        adapter.setData(pendingTodos)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // start2 reused this screen (SINGLE_TOP): the cards become the batch it queued.
        adapter.setData(pendingTodos)
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlarmShowing = false
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, false)
        mediaPlayer.release()
        // Posts true under the dynamicListRefresh key, for any observer of that key, once the
        // alarm screen is gone.
        LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
    }

    override fun onEmpty() {
        finish()
    }

    override fun onItemRemoved(src: RecyclerView.ViewHolder?, data: Todo) {
        // Resets the fade applied in onSwiping, since RecyclerView may reuse this holder for
        // another card.
        src?.itemView?.alpha = 1f
    }

    override fun onSwiping(src: RecyclerView.ViewHolder?, ratio: Float) {
        // Fades up to half as the card moves: a ratio of 0.6 gives 1 - 0.6 * 0.5 = 0.7, and ±1
        // gives 0.5.
        src?.itemView?.alpha = 1f - Math.abs(ratio) * 0.5f
    }
}
