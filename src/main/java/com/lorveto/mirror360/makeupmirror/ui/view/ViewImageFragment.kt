/*
 * Shows one saved image full-screen from a path passed in the fragment arguments, with back, share
 * and delete actions. initData fills data and pos from the arguments, then initView decodes the
 * file into the image view, and the share and delete handlers reuse those fields. The back button
 * and the system back press both pop the navigation back stack.
 */
package com.lorveto.mirror360.makeupmirror.ui.view

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.databinding.FragmentViewImageBinding
import com.lorveto.mirror360.makeupmirror.model.PathModel
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import java.io.File

class ViewImageFragment : Fragment() {
    lateinit var binding: FragmentViewImageBinding
    /**
     * Built from the data_path argument by PathModel.toPathModel; only its path is read here.
     */
    lateinit var data: PathModel
    /**
     * Index from position_path, used to remove the matching DataUtil entry on delete.
     */
    var pos = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewImageBinding.inflate(inflater, container, false)
        initData()
        initView()
        binding.imgBack.setOnClickListener {
            onBack()
        }
        // Registered against viewLifecycleOwner, so the callback is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            })
        binding.imgShare.setOnClickListener {
            shareImg(data.path)
        }

        binding.imgDelete.setOnClickListener {
            deleteImg(data)
        }
        return binding.root
    }

    /**
     * Removes the DataUtil entry at pos before deleting the file; any exception is swallowed, and
     * the back stack is popped either way.
     */
    private fun deleteImg(path: PathModel) {
        try {
            val file = File(path.path)
            DataUtil.deleteData(pos)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
        }
        findNavController().popBackStack()
    }

    /**
     * Sends the file as a one-item ACTION_SEND_MULTIPLE list through a chooser, using a
     * FileProvider content URI under the authority packageName plus .provider, with read access
     * granted to the receiving app.
     */
    private fun shareImg(path: String) {
        val share = Intent()
        share.action = Intent.ACTION_SEND_MULTIPLE
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_file))
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "*/*"
        val uris = ArrayList<Uri>()
        val mFilePath = File(path)
        val mUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider",
            mFilePath
        )

        uris.add(mUri)
        requireContext()
            .grantUriPermission(
                requireContext().packageName,
                mUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(share, "Choose"))
    }


    private fun onBack() {
        findNavController().popBackStack()
    }

    fun initData() {
        // getInt gives 0 when position_path is absent.
        if (requireArguments().getString("data_path") != null) {
            data =
                PathModel.toPathModel(requireArguments().getString("data_path").toString())
            pos =
                requireArguments().getInt("position_path")
        } else {
            onBack()
        }
    }

    private fun initView() {
        val imgFile =
            File(data.path)

        val options = BitmapFactory.Options()
        // decodeFile returns null when the file is missing or cannot be decoded, and that leaves
        // the image view empty.
        val mBitmap = BitmapFactory.decodeFile(imgFile.absolutePath, options)
        binding.imgData.setImageBitmap(mBitmap)
    }
}
