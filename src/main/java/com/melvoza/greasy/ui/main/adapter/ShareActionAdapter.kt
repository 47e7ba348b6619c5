/*
 * Shows share targets in a RecyclerView as rows with an icon and a label, and passes a tap on a
 * row to that target's own click listener. setLogos swaps the list and redraws every row. The
 * click handler is set once per holder at creation, while binding stores the current item on the
 * holder, so a tap acts on whichever item was bound last.
 */
package com.melvoza.greasy.ui.main.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.onekeyshare.CustomerLogo

import com.melvoza.greasy.R
import com.melvoza.greasy.setOnSingleClick

import com.chad.library.adapter.base.util.getItemView as inflate

import java.util.ArrayList

class ShareActionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    @JvmField
    var logos: List<CustomerLogo> = ArrayList()


    @SuppressLint("NotifyDataSetChanged")
    fun setLogos(logos: List<CustomerLogo>) {
        // Same-instance check: passing the same list object again does nothing, even if its
        // contents changed.
        if (logos === this.logos) return
        this.logos = logos
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionViewHolder(parent.inflate(R.layout.item_share_action))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe cast because onCreateViewHolder only creates ActionViewHolder.
        holder as ActionViewHolder
        val logo = logos[position]
        // Recycled holders get their item replaced here, so the click handler reads the right
        // item.
        holder.logo = logo
        holder.itemView.findViewById<ImageView>(com.netease.nim.uikit.R.id.iv_logo).setImageBitmap(logo.logo)
        holder.itemView.findViewById<TextView>(R.id.title).text = logo.label
    }

    override fun getItemCount(): Int {
        return logos.size
    }

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var logo:CustomerLogo? = null
        init {
            // A tap before any bind, or on an item with no listener, does nothing.
            itemView.setOnSingleClick{
                val listener = logo?.listener
                listener?.onClick(it)
            }
        }
    }


}
