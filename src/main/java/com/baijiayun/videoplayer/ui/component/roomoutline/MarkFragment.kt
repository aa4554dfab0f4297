/*
 * Shows the keyframe list given to newInstance in a RecyclerView and passes clicks to an outer
 * listener. newInstance stores the list as JSON in the arguments. onViewCreated parses it back
 * with a Gson TypeToken and builds a MarkAdapter over the parsed list. A click first calls the
 * fragment's listener with the formatted time offset, then moves the highlight. updateSelectedItem
 * lets the host move the highlight directly.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptPointBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import com.baijiayun.videoplayer.util.VideoPlayerUtils
import com.google.gson.reflect.TypeToken

class MarkFragment : Fragment() {

    private lateinit var binding: BjyPbFragmentPptPointBinding

    internal var adapter: MarkAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_pb_fragment_ppt_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BjyPbFragmentPptPointBinding.bind(view)
        binding.apply {
            // Arguments must come from newInstance; a fragment created any other way has none and
            // fails here. Empty or missing data leaves adapter null and the RecyclerView without a
            // layout manager.
            val listData = arguments!!.getString(MARK_DATA_KEY)
            if (!TextUtils.isEmpty(listData)) {
                val type = object : TypeToken<List<LPKeyFrameModel>>() {}.type
                val pageList = PBJsonUtils.parseString<List<LPKeyFrameModel>>(listData, type)
                adapter = MarkAdapter(view.context, pageList)
                adapter?.setOnItemClickListener { v, position ->
                    val time = pageList[position].timeOffset
                    val playTime = VideoPlayerUtils.formatDuration(time)
                    itemClickListener?.invoke(v, playTime)
                    // The highlight moves 400 ms later through the view's handler, after the outer
                    // listener has already run.
                    view.postDelayed({
                        adapter?.updateSelectedItem(position)
                    }, 400)
                }
                recyclerView.layoutManager = LinearLayoutWrapManager(context)
                recyclerView.adapter = adapter
            }
        }
    }

    fun setOnItemClickListener(itemClickListener: ((View, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Read at click time, so it can be set before or after the view exists. When it is null,
     * clicks still move the highlight.
     */
    internal var itemClickListener: ((View, Int) -> Unit)? = null

    fun updateSelectedItem(position: Int) {
        // Negative positions are ignored. Before onViewCreated, or without data, the adapter is
        // null and nothing happens.
        if (position < 0) {
            return
        }
        adapter?.updateSelectedItem(position)
    }

    companion object {
        private const val MARK_DATA_KEY = "mark_data"
        fun newInstance(keyframeModelList: List<LPKeyFrameModel>): MarkFragment {
            return MarkFragment().apply {
                arguments = Bundle().apply {
                    putString(MARK_DATA_KEY, PBJsonUtils.toString(keyframeModelList))
                }
            }
        }
    }
}
