/*
 * Shows the frame list on a screen whose ad area depends on remote config, and sends every way out
 * through onBack. MainActivity's own banners are hidden on entry and shown again only when
 * onBack's DataUtil.showInter callback pops this screen.
 */
package com.lorveto.mirror360.makeupmirror.ui.frame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.ads.goneView
import com.lorveto.mirror360.makeupmirror.ads.showView
import com.lorveto.mirror360.makeupmirror.databinding.FragmentChooseFrameBinding
import com.lorveto.mirror360.makeupmirror.model.FrameModel
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import com.lorveto.mirror360.makeupmirror.util.RemoteConfigUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils

/**
 * Lets the user pick a frame; the chosen index is stored with SharePreferenceUtils.setFrame and the
 * screen then closes.
 */
class ChooseFrameFragment : Fragment(), EventClickListen {
    lateinit var binding: FragmentChooseFrameBinding
    lateinit var adapter: FrameAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseFrameBinding.inflate(inflater, container, false)
        (requireActivity() as? MainActivity)?.hideAllBanner()
        // With banners enabled, the support label is hidden and a banner is loaded into
        // binding.banner. Otherwise only the label is shown.
        if (RemoteConfigUtil.isShowBannerAd()) {
            binding.tvAdsSupport.goneView()
            AdsSdk().initAndShowBanner(requireContext(), binding.banner)
        } else
            binding.tvAdsSupport.showView()

        binding.imgBack.setOnClickListener {
            onBack()
        }

        // The adapter gets this fragment as its listener, so row taps arrive in clickChooseFrame.
        adapter = FrameAdapter(requireContext(), DataUtil.listFrame, this)
        binding.rcyFrame.adapter = adapter
        // The callback is tied to viewLifecycleOwner, so system back goes through onBack only
        // while this view exists, and the callback is removed when the view is destroyed.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        return binding.root
    }


    override fun clickChooseFrame(item: FrameModel, position: Int) {
        SharePreferenceUtils.setFrame(position)
        onBack()
    }

    /**
     * The pop and the banner restore both run inside the showInter callback, so the screen stays
     * open until that callback is invoked.
     */
    private fun onBack() {
        DataUtil.showInter(requireActivity()) {
            findNavController().popBackStack()
            (requireActivity() as? MainActivity)?.showAllBanner()
        }
    }
}
