/*
 * Hosts two tabs over a ViewPager, and each tab is a PPTOutlineFragment. The first tab shows the
 * text outline and the second shows thumbnail previews. The tab strip takes its titles from
 * getPageTitle and switches pages together with the pager through setupWithViewPager.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptTripleBinding

class PPTTripleFragment : Fragment() {
    private var _binding: BjyPbFragmentPptTripleBinding? = null
    private val binding: BjyPbFragmentPptTripleBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_pb_fragment_ppt_triple, container, false)
            .also { _binding = BjyPbFragmentPptTripleBinding.bind(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager makes this fragment the owner of the pages. Because the
        // adapter is state-based, off-screen pages may be destroyed and then rebuilt through
        // getItem.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Position 0 passes true and gets the text outline; position 1 passes false and
                // gets thumbnails.
                return if (position == 0) PPTOutlineFragment.newInstance(true) else PPTOutlineFragment.newInstance(false)
            }

            override fun getCount(): Int {
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return if (position == 0) getString(R.string.bjy_player_video_ppt_outline) else getString(R.string.bjy_player_video_ppt_preview)
            }
        }
        // The first color is for unselected tabs and the second is for the selected tab.
        binding.tab.setTabTextColors(
            ContextCompat.getColor(view.context, R.color.pb_main_color),
            ContextCompat.getColor(view.context, R.color.pb_product_color)
        )
        binding.tab.setSelectedTabIndicatorColor(ContextCompat.getColor(view.context, R.color.pb_product_color))
        // This runs after the adapter is set, so the tabs are built from the pager's page titles.
        binding.tab.setupWithViewPager(binding.viewPager)
    }

    companion object {
        /**
         * Passes an empty bundle because this fragment reads no arguments.
         */
        fun newInstance(): PPTTripleFragment {
            val bundle = Bundle()
            val fragment = PPTTripleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
