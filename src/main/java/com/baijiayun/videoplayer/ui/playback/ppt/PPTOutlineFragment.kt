/*
 * Shows the slide outline for the current playback, backed by the activity's VideoPlayViewModel.
 * The IS_OUTLINE argument chooses text-only rows or rows with page thumbnails. When the view is
 * created, the ViewModel's screen data feeds the adapter's setData and its playing time feeds
 * setChecked. Row taps call seek on the ViewModel, which connects the list to the player in both
 * directions.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptOutlineBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel

class PPTOutlineFragment : Fragment() {
    /**
     * Scoping the ViewModel to the activity shares one instance with the activity's other
     * fragments. Because it is lazy, activity!! is read only on first use, inside onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory { VideoPlayViewModel() }).get(VideoPlayViewModel::class.java)
    }
    private var adapter: PPTOutlineAdapter? = null
    private var _binding: BjyPbFragmentPptOutlineBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding: BjyPbFragmentPptOutlineBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.bjy_pb_fragment_ppt_outline, container, false)
            .also { _binding = BjyPbFragmentPptOutlineBinding.bind(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // references.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isOutline = arguments?.getBoolean(IS_OUTLINE, false) ?: false
        // The flag is inverted: outline mode means no thumbnails.
        adapter = PPTOutlineAdapter(!isOutline).apply {
            setListener {
                viewModel.seek(it)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutWrapManager(view.context)
        binding.recyclerView.addItemDecoration(ListSpacingDecoration(space = 12.dp))
        binding.recyclerView.adapter = adapter
        // Observing through viewLifecycleOwner stops updates once the view is destroyed, and null
        // values are ignored.
        viewModel.tripartiteScreenLiveData.observe(viewLifecycleOwner) {
            adapter?.setData(it ?: return@observe)
        }
        viewModel.playingTimeLiveData.observe(viewLifecycleOwner) {
            adapter?.setChecked(it ?: return@observe)
        }
    }

    companion object {
        const val IS_OUTLINE = "is_outline"

        /**
         * Packs isOutline into the arguments, which onViewCreated reads back.
         */
        fun newInstance(isOutline:Boolean): PPTOutlineFragment {
            val bundle = Bundle()
            bundle.putBoolean(IS_OUTLINE, isOutline)
            val fragment = PPTOutlineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
