/*
 * Shows the user's photo albums in a list and lets the user open, create, edit, merge or delete
 * them. Intent extras choose whose albums are loaded and whether the screen runs in history mode,
 * which hides the add controls. loadData turns on the refresh spinner and asks the view model to
 * refresh. The albums observer turns the spinner off and refills the adapter, so every reload path
 * ends there. Edit mode is a flag on the adapter that enterSelectionMode and exitEditMode toggle,
 * and delete acts on the adapter's selected positions.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityPhotoAlbumBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.assets.CallbackDispatcher
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.adapter.PhotoAlbumAdapter
import com.melvoza.greasy.ui.gallery.dialog.PhotoAlbumMergeDialog
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryPhotoAlbumViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.NetworkUtil

class PhotoAlbumActivity : BaseActivity() {
    var cpHistoryId: Long = 0
    var cpHistoryData: Boolean = false
    val viewModel by viewModels<GalleryPhotoAlbumViewModel> { defaultViewModelProviderFactory }
    val albumAdapter by lazy { PhotoAlbumAdapter() }
    private val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    private lateinit var binding: ActivityPhotoAlbumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityPhotoAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to 0 and false; both values are passed on to every refresh
        // and to the photo list screen.
        cpHistoryId = intent.getLongExtra("cpHistoryId", DEFAULT_VALUE.toLong())
        cpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)

        binding.tvBtnAdd.visibility = if (cpHistoryData) View.GONE else View.VISIBLE
        binding.ivBtnAdd.visibility = if (cpHistoryData) View.GONE else View.VISIBLE

        binding.refreshLayout.setDistanceToTriggerSync(300)
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.rvPhotoAlbum.adapter = albumAdapter
        binding.rvPhotoAlbum.addItemDecoration(PhotoAlbumItemDecoration())

        // An album was created or modified elsewhere: drop selections and reload the list
        LiveEventBus
            .get<Any>("createOrModifyPhotoAlbum")
            .observe(this) {
                // Selected positions index the old list, so they are cleared first or they could
                // point at different albums after the reload.
                albumAdapter.selectedPositions.clear()
                loadData()
            }

        viewModel.albums.observe(this) {
            // This ends the spinner that loadData turned on, whichever path started the reload.
            binding.refreshLayout.isRefreshing = false
            albumAdapter.setList(it?.toMutableList())
            // A null list shows a count of 0 in the label.
            binding.tvAlbumCount.text = "${it?.size ?: DEFAULT_VALUE}个相册"
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        binding.tvBtnAdd.setOnSingleClick {
            // The text button forwards to the image button, so both launch the create screen
            // through one handler.
            binding.ivBtnAdd.performClick()
        }

        binding.tvBtnEdit.setOnSingleClick {
            enterSelectionMode()
        }

        binding.tvBtnDone.setOnSingleClick {
            exitEditMode()
        }

        binding.ivBtnDelete.setOnSingleClick {
            if (!NetworkUtil.isNetAvailable(this)) {
                tipDialog.displayMessage("请联网后再试", 0, 4000L)
                return@setOnSingleClick
            }
            // Positions are mapped to albums from the adapter's current list at the moment of the
            // tap.
            val selectedPositions = albumAdapter.selectedPositions
            // With nothing selected, the user only gets a notice that default albums can't be
            // edited or deleted, and no request is sent.
            if (selectedPositions.size <= 0) {
                AlertDialog.Builder(this).apply {
                    setTitle("提示")
                    setMessage("请勾选要删除的相册后再试！\n关于默认相册说明！\n程序提供的默认相册不可以编辑和删除。")
                    setNegativeButton("知道了", null)
                    show()
                }
                return@setOnSingleClick
            }
            tipDialog.displayText("删除中")
            viewModel.delPhotoAlbum(
                ArrayList(selectedPositions.map { albumAdapter.getItem(it) }),
                {
                    // In the first callback, an empty message closes the loading dialog; any other
                    // text replaces it and stays for 4000 ms.
                    if (TextUtils.isEmpty(it)) {
                        tipDialog.dismiss()
                    } else {
                        tipDialog.displayMessage(it, 4, 4000L)
                    }
                }, {
                    // In the second callback, an empty message is ignored and the loading dialog
                    // is left as it is.
                    if (it.isEmpty()) return@delPhotoAlbum
                    tipDialog.displayMessage(it, 3, 4000L)
                })
        }

        binding.ivBtnAdd.setOnSingleClick {
            // Passing null starts the screen without an album.
            GalleryPhotoAlbumCreateOrModifyActivity.Launcher.start(this, null)
        }

        binding.ivBtnMerge.setOnSingleClick {
            PhotoAlbumMergeDialog(this@PhotoAlbumActivity).show()
        }

        binding.tvBtnCancel.setOnSingleClick {
            exitEditMode()
        }

        albumAdapter.listener = PhotoAlbumAdapterListener()
        // A tap opens the album's media; in edit mode it opens the album's edit, except for the
        // default albums, which can't be edited. A long press starts selecting.
        albumAdapter.setOnItemClickListener { _, _, position ->
            if (!albumAdapter.selectMode) {
                startActivity(Intent(this, PhotoAlbumPhotoListActivity::class.java)
                    .putExtra("photoAlbum", albumAdapter.getItem(position))
                    .putExtra("cpHistoryId", cpHistoryId)
                    .putExtra("isCpHistoryData", cpHistoryData))
            } else if (!albumAdapter.getItem(position).isSys) {
                GalleryPhotoAlbumCreateOrModifyActivity.Launcher.start(this, albumAdapter.getItem(position))
            }
        }
        albumAdapter.setOnItemLongClickListener(CallbackDispatcher(this, 0))

        loadData()
    }

    /**
     * Selections are cleared so each edit session starts empty. Pull-to-refresh is disabled so the
     * list can't be reloaded under the current selection.
     */
    fun enterSelectionMode() {
        binding.flBottomMenu.visibility = View.VISIBLE
        binding.tvBtnAdd.visibility = View.GONE
        binding.tvBtnEdit.visibility = View.GONE
        binding.tvBtnDone.visibility = View.VISIBLE
        albumAdapter.selectMode = true
        albumAdapter.selectedPositions.clear()
        albumAdapter.notifyDataSetChanged()
        binding.refreshLayout.isEnabled = false
    }

    /**
     * The add text button comes back only outside history mode. Selections stay until the next
     * enterSelectionMode clears them.
     */
    private fun exitEditMode() {
        binding.flBottomMenu.visibility = View.GONE
        binding.tvBtnAdd.visibility = if (cpHistoryData) View.GONE else View.VISIBLE
        binding.tvBtnEdit.visibility = View.VISIBLE
        binding.tvBtnDone.visibility = View.GONE
        albumAdapter.selectMode = false
        albumAdapter.notifyDataSetChanged()
        binding.refreshLayout.isEnabled = true
    }

    fun loadData() {
        // The spinner is set here as well as by a pull, because onCreate and the album event also
        // call loadData.
        binding.refreshLayout.isRefreshing = true
        viewModel.onRefresh(cpHistoryId, cpHistoryData)
    }

    companion object {
        /**
         * Serves as the fallback for the missing history id and for a null album count.
         */
        const val DEFAULT_VALUE = 0
    }
}
