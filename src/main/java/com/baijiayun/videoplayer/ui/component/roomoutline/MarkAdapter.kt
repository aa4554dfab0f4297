/*
 * Shows keyframe marks as text-only rows (description and time offset) and highlights one selected
 * row. The highlight is kept in each model's isSelected flag, so rebinding redraws it.
 * updateSelectedItem moves that flag and redraws the list. Row clicks pass the row's position to
 * the listener set through setOnItemClickListener.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.baijiayun.videoplayer.ui.R

class MarkAdapter : RecyclerView.Adapter<MarkAdapter.PPTListViewHolder> {

    private val context: Context
    /**
     * Stays empty when the one-argument constructor is used. There is no setter, so that adapter
     * always reports zero items.
     */
    private var keyFrameModelList: List<LPKeyFrameModel> = mutableListOf()
    /**
     * Index this adapter last marked selected. -1 means none yet, so the first call clears
     * nothing.
     */
    private var lastIndex = -1

    constructor(context: Context) : super() {
        this.context = context
    }

    constructor(context: Context, keyFrameModelList: List<LPKeyFrameModel>) : super() {
        this.context = context
        this.keyFrameModelList = keyFrameModelList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedItem(index: Int) {
        if (lastIndex != index) {
            // 位置变化
            keyFrameModelList[index].isSelected = true
            if (lastIndex != -1) {
                keyFrameModelList[lastIndex].isSelected = false
            }
            lastIndex = index
            notifyDataSetChanged()
        }
    }

    /**
     * The click lambda captures position. Each selection change calls notifyDataSetChanged, so the
     * rows are rebound and the captured value is refreshed.
     */
    override fun onBindViewHolder(holder: PPTListViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.tvPageText.text = keyFrameModelList[position].desc
        holder.tvPageTime.text = keyFrameModelList[position].timeOffset

        if (keyFrameModelList[position].isSelected) {
            holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_selected)
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_normal)
        }
        holder.tvPageText.setTextColor(context.resources.getColor(R.color.live_white))
        holder.tvPageTime.setTextColor(context.resources.getColor(R.color.live_white))

        // Tagged with the model's hash. The image and placeholder are always hidden below, so each
        // row shows only text.
        holder.ivPage.tag = keyFrameModelList[position].hashCode()
        holder.placeHolder.visibility = View.GONE
        holder.ivPage.visibility = View.GONE
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.invoke(view, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false)
        return PPTListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keyFrameModelList.size
    }

    inner class PPTListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPageText: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)
        var tvPageTime: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_time)
        var container: RelativeLayout = itemView.findViewById(R.id.bjplayer_ppt_room_out_line_item_container)
        var ivPage: ImageView = itemView.findViewById(R.id.bjplayer_iv_ppt_room_outline_page)
        var placeHolder: LinearLayout = itemView.findViewById(R.id.bjplayer_ppt_place_holder)
    }

    fun setOnItemClickListener(itemClickListener: ((View, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    private var itemClickListener: ((View, Int) -> Unit)? = null
}
