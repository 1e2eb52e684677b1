/*
 * Shows either a still bitmap or a looping video file, depending on the constructor flag, inside
 * one inflated layout. For an image, a button rotates the shown bitmap. For a video, the VideoView
 * plays from a file URI, a play button toggles pause, and a SeekBar both follows and drives the
 * playback position. A java.util.Timer polls the position every 100 ms after a 200 ms delay and
 * posts it to the UI thread; it is replaced in showVideo, on prepare and in onResume, and
 * cancelled in onPause and onDestroyView, while isStop suppresses those updates.
 */
package com.lorveto.mirror360.makeupmirror.ui.view

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.databinding.FragmentViewerBinding
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask

class ViewerFragment(private val isVideo: Boolean = false, private val bitmap: Bitmap? = null, private val pathVideo: String? = null) : Fragment() {
    lateinit var binding: FragmentViewerBinding
    var time : (() -> Unit)? = null
    var isStop = false
    /**
     * A cancelled Timer cannot schedule again, so every place that needs polling cancels this one
     * and assigns a fresh Timer before scheduling.
     */
    var funCount = Timer()
    /**
     * True only between the start and end of a user drag, so onProgressChanged seeks the video on
     * drags but not when the timer itself sets the progress.
     */
    private var isTouch = false
    /**
     * Mirrors the play button's icon: true means the play arrow is shown and the next tap calls
     * start.
     */
    private var isPause = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewerBinding.inflate(inflater, container, false)
        // Only one of the two show methods can run; if the matching value is null, neither runs
        // and the layout stays as inflated.
        if (isVideo) {
            pathVideo?.let { showVideo(it) }
        } else {
            bitmap?.let { showImage(it) }
        }
        return binding.root
    }

    fun showImage(bitmap: Bitmap){
        // Held in a var the click listener captures, so each tap applies DataUtil.rotate to the
        // previous result.
        var image = bitmap
        binding.videoViewer.isVisible = false
        binding.seekBar.isVisible = false
        binding.imgPlay.isVisible = false
        binding.imgCapture.isVisible = true
        binding.imgCapture.setImageBitmap(image)
        binding.imgFlit.setOnClickListener {
            image = DataUtil.rotate(image)
            binding.imgCapture.setImageBitmap(image)
        }
    }

    fun re(){
        val ss = arrayOf("-i", "input_video.mp4", "-vf", "reverse", "-af", "areverse", "output_video.mp4")

    }
    private fun showVideo(path : String){
        binding.videoViewer.isVisible = true
        binding.seekBar.isVisible = true
        binding.imgPlay.isVisible = true
        binding.imgCapture.isVisible = false
        // The rotate button is hidden because rotation applies only to the image branch.
        binding.imgFlit.isVisible = false
        val uri = Uri.fromFile(File(path))
        binding.videoViewer.setVideoURI(uri)
        binding.videoViewer.requestFocus()
        // Restarting on completion makes the video loop indefinitely.
        binding.videoViewer.setOnCompletionListener {
            binding.videoViewer.start()
        }
        binding.imgPlay.setOnClickListener {
            if(!isPause){
                isPause = true
                binding.videoViewer.pause()
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_play_arrow_24, null)
                )
            }else{
                isPause = false
                binding.videoViewer.start()
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_pause_24, null)
                )
            }
        }
        // Drops any timer left from an earlier call before playback begins; the prepared listener
        // schedules the real one.
        funCount.cancel()
        funCount = Timer()
        binding.videoViewer.start()
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(isTouch){
                    // Progress is in milliseconds because max is set to the duration on prepare,
                    // so a drag to 3000 seeks to 3 s.
                    binding.videoViewer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTouch = false
            }
        })
        binding.videoViewer.setOnPreparedListener {
            // The duration is only known once the video is prepared, so the bar's range is set
            // here.
            binding.seekBar.max = binding.videoViewer.duration
            funCount.cancel()
            funCount = Timer()
            // TimerTask runs on the timer's own thread, and views may only be touched on the UI
            // thread, hence runOnUiThread; when the fragment is detached, activity is null and the
            // update is skipped.
            funCount.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if(!isStop){
                        activity?.runOnUiThread{
                            val currentPosition = binding.videoViewer.currentPosition
                            binding.seekBar.progress = currentPosition
                        }
                    }
                }
            },200,100)
        }
    }


    override fun onResume() {
        super.onResume()
        isStop = false
        funCount.cancel()
        funCount = Timer()
        if(isVideo){
            // The timer cancelled in onPause moves the bar again until the video is prepared anew.
            funCount.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if(!isStop) activity?.runOnUiThread { binding.seekBar.progress = binding.videoViewer.currentPosition }
                }
            },200,100)
            // Seeks to the last polled bar position so playback continues where it was when
            // paused.
            binding.videoViewer.seekTo(binding.seekBar.progress)
            if(isPause){
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_play_arrow_24, null)
                )
            }else{
                binding.imgPlay.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_pause_24, null)
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isStop = true
        // Forcing the paused state makes the next tap on the play button call start, matching the
        // play icon set below.
        isPause = true
        if(isVideo){
            binding.videoViewer.pause()
            binding.imgPlay.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_play_arrow_24, null)
            )
        }
        funCount.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isStop = true
        // Stops polling before the binding's views go away, so no queued task reads the VideoView
        // afterwards.
        funCount.cancel()
        if(isVideo){
            binding.videoViewer.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        isStop = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback reference when the fragment is destroyed.
        time = null
    }
}
