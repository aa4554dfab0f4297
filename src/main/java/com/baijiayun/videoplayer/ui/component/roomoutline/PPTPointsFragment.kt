/*
 * Hosts the room outline list in a fragment: newInstance stores the beans as JSON in the
 * arguments, and onViewCreated parses them back into a PPTListAdapter attached to the
 * RecyclerView. Row clicks become a time in seconds for itemClickListener, and the clicked row is
 * selected shortly after. A selection requested before the adapter exists is held in
 * currentPosition and applied once the list is built.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptPointBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager

import com.google.gson.reflect.TypeToken

import kotlin.math.ceil

class PPTPointsFragment : Fragment() {
    companion object {
        fun newInstance(roomOutlineBeanList: List<RoomOutlineBean>): PPTPointsFragment {
            val bundle = Bundle().apply {
                // Passed as a JSON string under this key, which onViewCreated reads back.
                putString("room_outline_data", PBJsonUtils.toString(roomOutlineBeanList))
            }
            val fragment = PPTPointsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: BjyPbFragmentPptPointBinding
    internal var adapter: PPTListAdapter? = null
    internal var itemClickListener: ((itemView: View, position: Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bjy_pb_fragment_ppt_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BjyPbFragmentPptPointBinding.bind(view)
        // Throws if the fragment was created without arguments; newInstance always sets them.
        val roomOutlineJson = arguments!!.getString("room_outline_data")
        // Without JSON no adapter is built, and later selections are only stored in
        // currentPosition.
        if (!TextUtils.isEmpty(roomOutlineJson)) {
            val lst = PBJsonUtils.parseString<List<RoomOutlineBean>>(roomOutlineJson, object : TypeToken<List<RoomOutlineBean>>() {}.type)
            adapter = PPTListAdapter(view.context, lst)
            // The listener gets seconds, not the index: the offset is divided by 1000 and rounded
            // up, so 61500 ms gives 62 and 61000 ms gives 61.
            adapter!!.setOnItemClickListener { itemView, index ->
                val time = ceil(lst[index].offsetTimeStampMs / 1000.0).toInt()
                itemClickListener?.invoke(itemView, time)
                // select the clicked item after a short delay
                view.postDelayed({ adapter?.updateSelectedItem(index) }, 400)
            }
            binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
            binding.recyclerView.adapter = adapter
            // Applies a selection that arrived before the adapter existed.
            if (currentPosition != -1 && adapter != null) {
                adapter?.updateSelectedItem(currentPosition)
            }
        }



    }
    /**
     * Selection held while the adapter is null; -1 means none.
     */
    private var currentPosition = -1
    fun updateSelectedItem(currentPosition: Int) {
        // Negative positions are ignored.
        if (currentPosition < 0) return
        if (adapter == null) {
            this.currentPosition = currentPosition
            return
        }
        adapter?.updateSelectedItem(currentPosition)
    }

    fun setOnItemClickListener(itemClickListener: ((itemView: View, position: Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

}
