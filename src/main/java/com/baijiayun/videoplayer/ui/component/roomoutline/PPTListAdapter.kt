/*
 * Shows a room outline as a RecyclerView list in which each RoomOutlineBean's type picks either a
 * row showing only a document name or a page row with text, a formatted offset time and an
 * optional page image loaded through Glide. Data comes in through a constructor or setNewData, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder turn each entry into one of the two
 * holders. Selection lives in the beans' isSelected flags, with lastIndex remembering the flag
 * last set so updateSelectedItem can clear it. Clicks on page rows go to the listener set through
 * setOnItemClickListener, together with the bound position.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.util.VideoPlayerUtils

class PPTListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty until data is passed in; getItemCount and every bind read it by position.
     */
    internal var roomOutlineBeanList: List<RoomOutlineBean> = mutableListOf()
    private var context: Context
    /**
     * Index of the item whose isSelected flag this adapter last set, or -1 when none has been set
     * yet.
     */
    private var lastIndex = -1
    /**
     * Gets the clicked row's view and its position; when null, clicks do nothing.
     */
    private var itemClickListener: ((itemView: View, position: Int) -> Unit)? = null

    constructor(context: Context) {
        this.context = context
    }

    constructor(context: Context, roomOutlineBeanList: List<RoomOutlineBean>) {
        this.context = context
        this.roomOutlineBeanList = roomOutlineBeanList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The view type is the bean's type field: 0 gives a holder showing only the document name,
        // and any other value gives a page row holder.
        if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.bjy_pb_player_item_ppt_room_outline, parent, false)
            viewHolder = PPTTextViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false)
            viewHolder = PPTListViewHolder(view)
        }
        return viewHolder
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PPTListViewHolder) {
            holder.tvPageText.text = roomOutlineBeanList[position].text
            holder.tvPageTime.text =
                VideoPlayerUtils.formatDurationMs(roomOutlineBeanList[position].offsetTimeStampMs)
            if (roomOutlineBeanList[position].isSelected) {
                holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_selected)
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_normal)
            }
            holder.tvPageText.setTextColor(context.resources.getColor(R.color.live_white))
            holder.tvPageTime.setTextColor(context.resources.getColor(R.color.live_white))
            // Tags the image view with the bean's hash so the async load below can tell whether
            // this holder still shows the same bean when the bitmap arrives.
            holder.ivPage.tag = roomOutlineBeanList[position].hashCode()
            holder.placeHolder.visibility = View.VISIBLE
            holder.ivPage.visibility = View.GONE
            // With a page URL the placeholder stays until the image is ready; without one, both
            // placeholder and image are hidden, leaving only text and time.
            if (!TextUtils.isEmpty(roomOutlineBeanList[position].pageUrl)) {
                Glide.with(context)
                    .asBitmap()
                    .load(roomOutlineBeanList[position].pageUrl)
                    .thumbnail(0.1f)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12.getDp())))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Drops the bitmap if the holder was rebound to another bean in the
                            // meantime, so a reused row does not show another row's page.
                            if (holder.ivPage.tag == roomOutlineBeanList[position].hashCode()) {
                                holder.placeHolder.visibility = View.GONE
                                holder.ivPage.visibility = View.VISIBLE
                                holder.ivPage.setImageBitmap(resource)
                            }
                        }
                    })
            } else {
                holder.placeHolder.visibility = View.GONE
                holder.ivPage.visibility = View.GONE
            }

            // The position is captured at bind time and passed to the listener unchanged.
            holder.itemView.setOnClickListener { view: View ->
                itemClickListener?.invoke(
                    view,
                    position
                )
            }
        } else if (holder is PPTTextViewHolder) {
            holder.tvPPTName.text = roomOutlineBeanList[position].docName
        }
    }

    /**
     * Replaces the whole list and redraws all rows; lastIndex keeps its value.
     */
    fun setNewData(roomOutlineBeanList: List<RoomOutlineBean>) {
        this.roomOutlineBeanList = roomOutlineBeanList
        notifyDataSetChanged()
    }


    /**
     * Moves the selection: with lastIndex 3 and index 5, item 5 is flagged and redrawn, then item
     * 3 is cleared and redrawn, and lastIndex becomes 5. The index must be inside the list, or the
     * lookup throws.
     */
    fun updateSelectedItem(index: Int) {
        // Repeating the current index changes nothing and triggers no redraw.
        if (this.lastIndex != index) {
            roomOutlineBeanList[index].isSelected = true
            notifyItemChanged(index)
            // -1 means nothing was selected, so there is no previous item to clear.
            if (this.lastIndex != -1) {
                roomOutlineBeanList[this.lastIndex].isSelected = false
                notifyItemChanged(this.lastIndex)
            }
            this.lastIndex = index
        }
    }

    override fun getItemCount(): Int {
        return roomOutlineBeanList.size
    }

    override fun getItemViewType(position: Int): Int {
        return roomOutlineBeanList[position].type
    }

    fun setOnItemClickListener(itemClickListener: ((itemView: View, position: Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    inner class PPTListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPageText: TextView
        var tvPageTime: TextView
        var container: RelativeLayout
        var ivPage: ImageView
        var placeHolder: LinearLayout

        init {
            tvPageText =
                itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)
            tvPageTime =
                itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_time)
            container =
                itemView.findViewById(R.id.bjplayer_ppt_room_out_line_item_container)
            ivPage =
                itemView.findViewById(R.id.bjplayer_iv_ppt_room_outline_page)
            placeHolder = itemView.findViewById(R.id.bjplayer_ppt_place_holder)
        }
    }

    inner class PPTTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPPTName: TextView

        init {
            tvPPTName = itemView.findViewById(R.id.bjplayer_tv_ppt_name)
        }
    }
}
