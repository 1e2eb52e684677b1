/*
 * Plays one saved video from a path in the fragment arguments, looping it, with a play/pause
 * button, a seek bar and share and delete actions. initData must fill data before initView sets
 * the VideoView source and wires the listeners. A java.util.Timer copies the playback position
 * onto the seek bar every 100 ms on the UI thread. The lifecycle callbacks share isStop, isPause
 * and funCount: onPause, onStop and onDestroyView each cancel the timer, and onResume starts a new
 * one.
 */
package com.lorveto.mirror360.makeupmirror.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.databinding.FragmentViewVideoBinding
import com.lorveto.mirror360.makeupmirror.model.PathModel
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask

class ViewVideoFragment : Fragment() {
    lateinit var binding: FragmentViewVideoBinding
    lateinit var data: PathModel
    /**
     * True only while the user drags the seek bar, so progress set by the timer is never fed back
     * as a seek.
     */
    private var isTouch = false
    /**
     * Set by the play button and by onPause; onResume reads it to pick the icon.
     */
    private var isPause = false
    /**
     * Index from position_path that is passed to DataUtil.deleteData on delete.
     */
    var pos = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewVideoBinding.inflate(inflater, container, false)
        initData()
        initView()
        binding.imgBack.setOnClickListener {
            onBack()
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            })
        binding.imgShare.setOnClickListener {
            shareVideo(data.path)
        }

        binding.imgDelete.setOnClickListener {
            deleteVideo(data)
        }
        return binding.root
    }

    /**
     * getInt gives 0 when position_path is absent.
     */
    private fun initData() {
        if (requireArguments().getString("data_path") != null) {
            data =
                PathModel.toPathModel(requireArguments().getString("data_path").toString())
            pos =
                requireArguments().getInt("position_path")
        } else {
            onBack()
        }
    }

    /**
     * Removes the DataUtil entry before deleting the file; any exception is swallowed, and the
     * back stack is popped either way.
     */
    private fun deleteVideo(path: PathModel) {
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

    private fun onBack() {
        findNavController().popBackStack()
    }

    /**
     * Sends the file as a one-item ACTION_SEND_MULTIPLE list through a chooser, as a FileProvider
     * content URI under packageName plus .provider.
     */
    private fun shareVideo(path: String) {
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


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView() {
        val uri = Uri.fromFile(File(data.path))
        binding.videoData.setVideoURI(uri)

        binding.videoData.requestFocus()
        // Restarting on completion makes the video loop.
        binding.videoData.setOnCompletionListener {
            binding.videoData.start()

        }
        // Toggles playback and swaps the icon to show the action the next tap will take.
        binding.imgPlay.setOnClickListener {
            if (isPause) {
                isPause = false
                binding.videoData.start()
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_baseline_pause_24,
                        null
                    )
                )
            } else {
                isPause = true
                binding.videoData.pause()
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_baseline_play_arrow_24,
                        null
                    )
                )
            }


        }
        binding.videoData.start()
        // Progress and max are both in milliseconds, so dragging to 6000 on a 12000 ms video seeks
        // to the six-second mark.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isTouch) {
                    binding.videoData.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTouch = false
            }
        })
        // A cancelled Timer cannot schedule again, so every restart cancels the old one and builds
        // a new Timer.
        funCount.cancel()
        funCount = Timer()
        binding.videoData.setOnPreparedListener {
            // The duration is read only once the video is prepared, because it is known only from
            // that point.
            binding.seekBar.max = binding.videoData.duration
            funCount.cancel()
            funCount = Timer()
            // The first tick comes after 200 ms, then one every 100 ms; each tick runs on the
            // timer thread, so it posts the bar update to the UI thread.
            funCount.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (isStop) {
                        return
                    }
                    activity?.runOnUiThread {
                        val dataValue = binding.videoData.currentPosition
                        binding.seekBar.progress = dataValue
                    }
                }
            }, 200, 100)
        }
    }

    /**
     * Set true by onPause, onStop and onDestroyView, so later ticks return without posting to the
     * UI thread.
     */
    internal var isStop = false
    var funCount: Timer = Timer()
    override fun onResume() {
        super.onResume()
        isStop = false
        // This fresh Timer replaces the one cancelled in onPause and moves the bar again; the
        // prepared listener replaces it when the video is prepared anew.
        funCount.cancel()
        funCount = Timer()
        funCount.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!isStop) activity?.runOnUiThread { binding.seekBar.progress = binding.videoData.currentPosition }
            }
        }, 200, 100)
        // Moves playback back to where the bar last stood.
        binding.videoData.seekTo(binding.seekBar.progress)
        // After onPause has run, isPause is true, so on return the play icon shows and the video
        // stays paused until it is tapped.
        if (isPause) {
            binding.imgPlay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_baseline_play_arrow_24,
                    null
                )
            )
        } else {
            binding.imgPlay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_baseline_pause_24,
                    null
                )
            )
        }


    }

    /**
     * Stops the ticks, then pauses playback and marks it paused, so onResume restores the paused
     * state.
     */
    override fun onPause() {
        super.onPause()
        isStop = true
        funCount.cancel()
        isPause = true
        binding.videoData.pause()

        binding.imgPlay.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_baseline_play_arrow_24,
                null
            )
        )
    }

    /**
     * Cancels the timer once the view is gone, because its ticks read binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isStop = true
        funCount.cancel()

    }

    override fun onStop() {
        super.onStop()
        isStop = true
        funCount.cancel()
    }

    var time: (() -> Unit)? = null
    override fun onDestroy() {
        super.onDestroy()
        time = null
    }
}
