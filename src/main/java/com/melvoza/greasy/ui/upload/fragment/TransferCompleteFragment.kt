/*
 * Lists the finished uploads, lets the user pick items and removes either the picked records or
 * all records through the upload DAO. The view model's completed list feeds both the adapter and
 * the count label. The adapter reports selection changes back through a listener that shows or
 * hides the action bar. onCreateView must run before onActivityCreated, because the latter reads
 * the binding that onCreateView inflates.
 */
package com.melvoza.greasy.ui.upload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melvoza.greasy.databinding.TransferCompleteFragmentBinding
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.upload.adapter.TransferCompleteAdapter

class TransferCompleteFragment : Fragment() {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TransferCompleteFragmentBinding

    private lateinit var viewModel: TransferCompleteViewModel
    private lateinit var adapter: TransferCompleteAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TransferCompleteViewModel::class.java)
        adapter = TransferCompleteAdapter()
        binding.recyclerView.adapter = adapter
        val mItemDecoration = TransferCompleteItemDecoration()
        binding.recyclerView.addItemDecoration(mItemDecoration)
         // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
         // callbacks never touch a dead binding.
         viewModel.getCompletedList().observe(viewLifecycleOwner) {
            // A null emission shows a count of 0 here.
            binding.fourthText.text = "上传成功(${it?.size?:0})"
             // The emitted list is copied into a new mutable list before it is handed to the
             // adapter.
             adapter.setList(it.toMutableList())
         }
         adapter.selectionListener = object :TransferCompleteAdapter.OnSelectionChangedListener{
             override fun onSelectionChanged(adapter: TransferCompleteAdapter) {
                 val selectedItems = adapter.selectedItems

                 // The bar is visible only while at least one item is picked; for example, 3 picks
                 // show it with the count 3, and clearing them hides it again.
                 if (selectedItems.size>0){
                     binding.frameLayout.visibility = View.VISIBLE
                     binding.thirdText.text = "已选${selectedItems.size}个项目"
                 }else{
                     binding.frameLayout.visibility = View.GONE
                 }
             }

         }
        // Ignores the adapter selection and calls the DAO's deleteAll.
        binding.tvBtnClearAll.setOnSingleClick {
            getDatabase().fileUploadDao.deleteAll()
        }

        binding.tvBtnClear.setOnSingleClick {
            // Skips the DAO call when nothing is picked; the spread passes each selected item as a
            // separate vararg argument.
            if (adapter.selectedItems.isNotEmpty()){
                getDatabase().fileUploadDao.delete(*adapter.selectedItems.toTypedArray())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the fragment framework adds the returned
        // root itself.
        binding = TransferCompleteFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

}
