/*
 * Shows the saved media paths in a list, lets the user open one in an image or video viewer, and
 * sends both the back arrow and system back through one exit route. onCreateView sets up the
 * banner area, an empty adapter and back handling. onResume reloads the rows from DataUtil on
 * every resume, so the list is refreshed after returning from a viewer. Row taps come back through
 * clickPath, which navigates with the item as JSON plus its position.
 */
package com.lorveto.mirror360.makeupmirror.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.ads.goneView
import com.lorveto.mirror360.makeupmirror.ads.showView
import com.lorveto.mirror360.makeupmirror.databinding.FragmentGalleryBinding
import com.lorveto.mirror360.makeupmirror.model.PathModel
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import com.lorveto.mirror360.makeupmirror.util.RemoteConfigUtil

class GalleryFragment : Fragment(), PathClickListen {
    lateinit var binding: FragmentGalleryBinding
    lateinit var adapter: PathAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)

        // Đặt trạng thái mặc định khi vào fragment này
        (requireActivity() as? MainActivity)?.hideAllBanner()

        // When the remote flag allows banners, the support text is hidden and a banner is loaded
        // into binding.banner; otherwise the text is shown and no banner is requested.
        if (RemoteConfigUtil.isShowBannerAd()) {
            binding.tvAdsSupport.goneView()
            AdsSdk().initAndShowBanner(requireContext(), binding.banner)
        } else {
            binding.tvAdsSupport.showView()
        }

        // The adapter starts empty and is filled in onResume; passing this as the listener routes
        // row taps to clickPath below.
        adapter = PathAdapter(requireContext(), arrayListOf(), this)
        binding.rcyGallery.adapter = adapter
        binding.imgBack.setOnClickListener {
            onBack()
        }

        // The callback is enabled from the start and tied to viewLifecycleOwner, so it is removed
        // with the view; while active, system back runs onBack instead of the default pop.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Xử lý sự kiện back
                onBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )


        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // If DataUtil has no data, an empty list is shown.
        adapter.setData(DataUtil.getData()?.path ?: arrayListOf())
    }

    /**
     * Banners are restored and the back stack popped only inside the lambda handed to
     * DataUtil.showInter, so leaving depends on that call invoking it.
     */
    private fun onBack() {
        DataUtil.showInter(requireActivity()) {
            (requireActivity() as? MainActivity)?.showAllBanner()
            findNavController().popBackStack()
        }
    }

    override fun clickPath(item: PathModel, position: Int) {
        // Both branches build the same bundle keys; only the destination differs by isVideo.
        if (!item.isVideo) {
            val bundle = bundleOf(
                "data_path" to item.toJson(),
                "position_path" to position
            )
            findNavController().navigate(
                R.id.action_galleryFragment_to_viewImageFragment,
                bundle
            )
        } else {
            val bundle = bundleOf(
                "data_path" to item.toJson(),
                "position_path" to position
            )
            findNavController().navigate(
                R.id.action_galleryFragment_to_viewVideoFragment,
                bundle
            )
        }
    }
}
