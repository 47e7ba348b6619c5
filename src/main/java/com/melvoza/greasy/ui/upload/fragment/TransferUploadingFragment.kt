/*
 * Shows the uploads still in progress and starts queued work when the start button is pressed. The
 * view model comes from a factory given the upload DAO, and its LiveData list refills the lazily
 * created adapter. The binding from onCreateView must exist before onActivityCreated wires the
 * list and the button.
 */
package com.melvoza.greasy.ui.upload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.melvoza.greasy.databinding.TransferUploadingFragmentBinding
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.upload.adapter.TransferUploadingAdapter
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import app.network.UploadWork.createUploadRequest
import app.network.UploadWork.enqueueUpload

class TransferUploadingFragment : Fragment() {

    private lateinit var binding: TransferUploadingFragmentBinding

    /**
     * The factory is needed because the view model takes the DAO as a constructor argument.
     */
    private val viewModel: TransferUploadingViewModel by viewModels {
        TransferUploadingViewModel.ViewModelFactory(getDatabase().fileUploadDao)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
         binding.recyclerView.apply {
             adapter = mAdapter
             addItemDecoration(TransferUploadingItemDecoration())
             // Each emission replaces the adapter contents with a mutable copy, for as long as the
             // view lifecycle is alive.
             viewModel.uploadingList.observe(viewLifecycleOwner) {
                mAdapter.setList(it.toMutableList())
            }
        }
        binding.start.setOnSingleClick {
            // With no network, the tap does nothing; no request is built or enqueued.
            if(NetworkUtil.isNetAvailable(requireContext())){
                enqueueUpload(requireContext(), createUploadRequest() )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TransferUploadingFragmentBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Created on first access, which happens when onActivityCreated assigns it to the
     * RecyclerView.
     */
    private val mAdapter by lazy { TransferUploadingAdapter() }

}
