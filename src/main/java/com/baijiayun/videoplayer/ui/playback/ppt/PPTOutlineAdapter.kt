/*
 * Shows a playback slide outline as a list, with one row per entry of the screen's text content
 * and optional page thumbnails. Data arrives through setData, playback progress through
 * setChecked, and user taps through the row click handler. All three share `index`, the position
 * of the one checked row, and flip the entries' isChecked flags so only that row is selected. A
 * tap reports the entry's time through the listener, but setChecked only moves the highlight.
 * Before setData the list is empty and setChecked does nothing.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.utils.findIndexWithTimes

@SuppressLint("NotifyDataSetChanged")
class PPTOutlineAdapter(private val hasImg: Boolean = false) : RecyclerView.Adapter<PPTOutlineAdapter.PPTOutlineViewHolder>() {
    /**
     * Null until setData is called, which makes getItemCount return zero.
     */
    private var tripartiteScreen: TripartiteScreen? = null
    /**
     * Position of the checked row. It starts at 0, so the first entry counts as checked on first
     * load, and every move clears the flag at this position before setting the new one.
     */
    private var index = 0
    /**
     * Only row taps invoke this, passing the tapped entry's time.
     */
    private var listener: ((seekTimes: Int) -> Unit)? = null

    fun setListener(listener: ((seekTimes: Int) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Moves the highlight to whatever index findIndexWithTimes returns for the given time.
     */
    fun setChecked(time: Int) {
        val tripartiteScreen = tripartiteScreen ?: return
        val contents = tripartiteScreen.txt?.content
        if (!contents.isNullOrEmpty()) {
            val newIndex = findIndexWithTimes(contents, time)
            // Equal indexes are skipped, so repeated time ticks inside one entry rebind nothing.
            // For example, with index 2 and the time mapping to 3, row 2 is cleared, row 3 is
            // checked, both rows rebind, and index becomes 3.
            if (newIndex != index) {
                contents[index].isChecked = false
                contents[newIndex].isChecked = true
                notifyItemChanged(index)
                notifyItemChanged(newIndex)
                index = newIndex
            }
        }
    }

    fun setData(tripartiteScreen: TripartiteScreen) {
        this.tripartiteScreen = tripartiteScreen
        // A list too short for the checked position starts again from its first row.
        if (index >= tripartiteScreen.txt.content.size) index = 0
        // Only while index is still 0 is the first entry checked, so a fresh list starts with its
        // first row highlighted.
        if (index == 0) {
            val content = tripartiteScreen.txt.content
            if (content.isNotEmpty()) {
                tripartiteScreen.txt.content[0].isChecked = true
            }
        }
        // The whole list rebinds because the new content may differ entirely from the old.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PPTOutlineViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val tripartiteScreen = tripartiteScreen ?: return
        val bean = tripartiteScreen.txt.content[position]
        // An empty outline falls back to a page title formatted with the entry's page number.
        holder.contentTv.text = if (TextUtils.isEmpty(bean.outline)) {
            holder.itemView.context.getString(R.string.bjy_player_video_ppt_page_title, bean.page)
        } else {
            bean.outline
        }
        // Without thumbnails, playContentIv keeps whatever visibility the layout gives it.
        if (hasImg) {
            holder.playContentIv.visibility = View.VISIBLE
            // Page thumbnail: <baseUrl>/<fid>_<sn>_<page>.png
            val imageUrl = buildString {
                append(tripartiteScreen.ppt.url.baseUrl)
                append("/")
                append(tripartiteScreen.ppt.fid)
                append("_")
                append(tripartiteScreen.ppt.sn)
                append("_")
                append(bean.page)
                append(".png")
            }
            // Loads the page image with 4dp rounded corners into the row's image view.
            Glide.with(holder.itemView.context).load(imageUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4.dp)))
                .into(holder.playContentIv)
        }
        // The row, its text and its status icon all take the selected state from isChecked, so the
        // layout's selectors show the highlight.
        holder.itemView.isSelected = bean.isChecked
        holder.contentTv.isSelected = bean.isChecked
        holder.playStatusIv.isSelected = bean.isChecked
        // Tapping the already-checked row does nothing. The position used here is the one captured
        // when the row was bound.
        holder.itemView.setOnClickListener {
            if (index != position) {
                tripartiteScreen.txt.content[index].isChecked = false
                bean.isChecked = true
                notifyItemChanged(index)
                notifyItemChanged(position)
                index = position
                // The seek time is reported only after the highlight has moved.
                listener?.invoke(bean.time)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTOutlineViewHolder {
        return PPTOutlineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_pb_item_outline_triple, parent, false))
    }

    override fun getItemCount(): Int {
        return tripartiteScreen?.txt?.content?.size ?: 0
    }

    /**
     * Looks up the three row views once for each inflated row.
     */
    inner class PPTOutlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentTv: TextView = itemView.findViewById(R.id.content_tv)
        val playStatusIv: ImageView = itemView.findViewById(R.id.play_status_iv)
        val playContentIv: ImageView = itemView.findViewById(R.id.play_content_iv)
    }
}
