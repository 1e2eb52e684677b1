/*
 * Runs the front-camera mirror screen. It binds a CameraX preview together with photo and video
 * capture, and drives one shutter button through the five states kept in modeCamera. A tap either
 * takes a still (mode 0 to 2) or starts a recording (1 to 3 to 4). The recording ends when the
 * shutter is pressed again or a six-tick timer runs out. The result is shown by a ViewerFragment
 * placed in showVideo, and save, share, the shutter or back then clear it and return to mode 0 or
 * 1. Swipes on the preview change the zoom and light values stored in SharePreferenceUtils, which
 * setUpdateZoomCamera and setUpdateLightCamera turn into CameraX zoom and exposure compensation.
 * bindPreview runs again after each photo and after audio permission is granted, and each run
 * replaces the camera binding and the shutter and touch listeners.
 */
package com.lorveto.mirror360.makeupmirror.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.databinding.FragmentHomeBinding
import com.lorveto.mirror360.makeupmirror.model.PathModel
import com.lorveto.mirror360.makeupmirror.ui.view.ViewerFragment
import com.lorveto.mirror360.makeupmirror.util.Constant
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import com.lorveto.mirror360.makeupmirror.util.SettingUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import com.lorveto.mirror360.makeupmirror.util.Utils
import com.lorveto.mirror360.makeupmirror.util.showDialogRate
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView, so every helper that touches views must run after the view exists,
     * including the capture callbacks and the timer ticks that reach it later.
     */
    private lateinit var binding: FragmentHomeBinding
    private var isClickBack = false
    /**
     * Last decoded still, set by takePhoto and read by save and share while modeCamera is 2.
     */
    private var bitmapCaptureImage: Bitmap? = null
    /**
     * Assigned only by a successful bindToLifecycle in bindPreview. The zoom and exposure helpers
     * read it, so they may only run after a bind has succeeded.
     */
    private lateinit var cameraX: Camera
    private lateinit var imgCapture: ImageCapture
    // 0 photo, 1 video, 2 photo captured, 3 recording, 4 video recorded
    private var modeCamera = 0
    private var isStop = false
    /**
     * Output file of the current or last recording. takeVideo sets it and saveButtonClick stores
     * it. Discarding in mode 4, by shutter or back, deletes the file and resets it to null.
     */
    private var pathVideo: String? = null
    /**
     * Toggled by the light button; changeClickLightButton applies it, and onResume applies it
     * again after the view returns.
     */
    private var isLightFrame = false
    private lateinit var videoCapture: VideoCapture
    var x1 = 0f
    var y1 = 0f
    /**
     * Stays -1 until a swipe picks a direction. 1 locks the gesture to light (horizontal) and 2
     * locks it to zoom (vertical). ACTION_UP resets it to -1.
     */
    var typeVuot = -1
    var time: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the check happens once per fragment instance rather than on every
        // view recreation.
        checkToShowRateApp()
    }

    private fun checkToShowRateApp() {
        // With a stored open count of 3 or more, the dialog is considered after a 10 second delay
        // on the main dispatcher. It only shows if the rating flag is still set. The count is
        // reset to 0 whether or not the dialog shows, so the next check needs the count to climb
        // back to 3.
        if (SharePreferenceUtils.getCountOpenApp() >= 3) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(10000)
                if (SharePreferenceUtils.getIsShowDialogRating()) showDialogRating()
                SharePreferenceUtils.setCountOpenApp(0)
            }
        }
    }

    private fun showDialogRating() {
        Constant.isShowRateApp = false
        // The first callback resets the open count, clears the rating flag so checkToShowRateApp
        // never shows the dialog again, and calls SettingUtil.rateApp. The second callback does
        // nothing.
        showDialogRate({
            SharePreferenceUtils.setCountOpenApp(0)
            SharePreferenceUtils.setIsShowDialogRating(false)
            SettingUtil.rateApp(requireContext())
        }, {})

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The shutter stays dimmed and disabled until camera permission is granted. A requested
        // grant comes back through onRequestPermissionsResult with code 101.
        checkPermission()
        // Built once per view and reused by every later bindPreview, as is imgCapture, so the same
        // instances are unbound and rebound each time.
        videoCapture = VideoCapture.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .setAudioRecordSource(MediaRecorder.AudioSource.DEFAULT)
            .setTargetRotation(Surface.ROTATION_0)
            .build()
        val analyze = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analyze.setAnalyzer(Executors.newSingleThreadExecutor()) { imageProxy ->
        }
        imgCapture = ImageCapture.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9).build()


        // The provider arrives asynchronously. The listener runs on the main executor because
        // bindPreview sets view listeners and shows toasts.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
        // Wires the back, drawer, light, mode, save and share controls. The shutter's listener is
        // not set here but in bindPreview.
        initListener()

        return binding.root
    }

    private fun initListener() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
        // present, every back press goes to onBack instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        SharePreferenceUtils.napDau()
        onListenSetting()

        binding.mode360Button.setOnClickListener {
            requestAudioPermissions()
        }

        binding.lightButton.setOnClickListener {
            isLightFrame = !isLightFrame
            changeClickLightButton()
        }

        binding.saveButton.setOnClickListener {
            requestStoragePermissions()
        }

        // Share does nothing unless a photo (mode 2) or a finished video (mode 4) is being shown.
        binding.shareButton.setOnClickListener {
            if (modeCamera == 2) {
                shareCaptureImg()
            }

            if (modeCamera == 4) {
                shareVideoRecord()
            }
        }
    }

    private fun requestStoragePermissions(){
        saveButtonClick()
    }

    private fun checkPermissionStorage(){
        val listPermission = ArrayList<String>()
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            checkAndRequestExternalPermissionAndroid11()
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Utils.checkSelfPermission(
                        activity as Activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                if (!Utils.checkSelfPermission(
                        activity as Activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                if (listPermission.isNotEmpty()) {
                    requestPermissions(listPermission.toTypedArray(), 100)
                } else {
                    saveButtonClick()
                }
            } else {
                saveButtonClick()
            }
        }
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. The result code is ignored: the branch reads the current
     * all-files-access state instead, and only a granted state continues to saveButtonClick.
     */
    private val requestExternalPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Toast.makeText(requireContext(), R.string.denied_permission, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(requireContext(), R.string.granted_permission, Toast.LENGTH_LONG).show()
            saveButtonClick()
        }
    }

    fun checkAndRequestExternalPermissionAndroid11() {
        // A check above Q means Android 11 and later. If all-files access is already held, no
        // dialog is shown and the method returns without saving.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q && !Environment.isExternalStorageManager()) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.permission_title)
            builder.setMessage(R.string.request_permission_cause)
            // OK opens this package's all-files-access settings page through the launcher, and the
            // outcome is handled in requestExternalPermissionLauncher. Cancel only shows the
            // denied toast.
            builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                requestExternalPermissionLauncher.launch(intent)
            }
            builder.setNegativeButton(R.string.cancel_dialog) { dialog, which ->
                Toast.makeText(requireContext(), R.string.denied_permission, Toast.LENGTH_LONG)
                    .show()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Acts only in mode 2 or 4; any other mode leaves everything unchanged. Both the success and
     * the failure branch reset the screen the same way. A photo returns to mode 0 and a video
     * returns to mode 1, so the user stays in the capture type they were using.
     */
    private fun saveButtonClick() {
        if (modeCamera == 2) {
            if (bitmapCaptureImage != null) {
                // DataUtil.saveImg receives the bitmap decoded in takePhoto. A null bitmap falls
                // to the else branch, which only shows save_failed before the same reset.
                DataUtil.saveImg(requireContext(), bitmapCaptureImage!!)
                showShareAndSave(false)
                modeCamera = 0
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                // Hiding and emptying showVideo removes the shown result so the live preview is
                // visible again.
                binding.showVideo.removeAllViews()
                disEnableBtnWhenCapture(false)
            } else {
                Toast.makeText(requireContext(), getString(R.string.save_failed), Toast.LENGTH_SHORT)
                    .show()
                showShareAndSave(false)
                modeCamera = 0
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                binding.showVideo.removeAllViews()
                disEnableBtnWhenCapture(false)
            }
        }

        if (modeCamera == 4) {
            if (pathVideo != null) {
                // Records the video path through DataUtil.saveData. The file stays where takeVideo
                // wrote it, whereas the discard paths in bindPreview and onBack delete it.
                DataUtil.saveData(
                    PathModel(true, pathVideo ?: "", "")
                )
                showShareAndSave(false)
                modeCamera = 1
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                binding.showVideo.removeAllViews()
                // Passing false shows the mode, drawer, light and navigation controls again and
                // unlocks the drawer.
                disEnableBtnWhenCapture(false)
            } else {
                Toast.makeText(requireContext(), getString(R.string.save_failed), Toast.LENGTH_SHORT)
                    .show()
                showShareAndSave(false)
                modeCamera = 1
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                binding.showVideo.removeAllViews()
                disEnableBtnWhenCapture(false)
            }
        }
    }

    private fun shareVideoRecord() {
        if (pathVideo != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_file))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "*/*"
            val imageUris: ArrayList<Uri> = ArrayList()
            val file = File(pathVideo ?: "")
            // The authority must equal a FileProvider declared with packageName + ".provider", and
            // the file must lie in a path that provider covers; otherwise getUriForFile throws
            // IllegalArgumentException.
            val fileUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                file
            )
            imageUris.add(fileUri)
            requireContext().grantUriPermission(
                requireContext().packageName,
                fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            // The single URI is sent as an EXTRA_STREAM list because the intent uses
            // ACTION_SEND_MULTIPLE. Receivers read the stream under the read grant added to the
            // intent.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Choose"
                )
            )
        }

    }

    private fun shareCaptureImg() {
        if (bitmapCaptureImage != null) {
            val bytes = ByteArrayOutputStream()
            bitmapCaptureImage!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage adds a new entry to the shared image store on every share, so sharing
            // the same photo twice creates two entries. The returned content URI string is what
            // gets shared.
            val path = MediaStore.Images.Media.insertImage(
                requireContext().contentResolver,
                bitmapCaptureImage,
                "capture",
                null
            )
            val imageUri: Uri = Uri.parse(path)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.here_are_some_file))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "image/jpg"
            val imageUris: ArrayList<Uri> = ArrayList()
            imageUris.add(imageUri)
            requireActivity().grantUriPermission(
                requireContext().packageName, imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.choose)
                )
            )
        }
    }

    /**
     * True whenever no countdown is running. The timer thread checks it before posting a tick to
     * the UI thread.
     */
    private var isStopRecord = true
    /**
     * A cancelled java.util.Timer cannot schedule again, so runCountRecord creates a fresh Timer
     * for each recording.
     */
    var funCount: Timer = Timer()
    private fun runCountRecord() {
        var countDown = 0
        isStopRecord = false
        binding.presCountDown.setStartProgressValue()
        binding.presCountDown.visibility = View.VISIBLE
        funCount = Timer()
        // The first tick comes after 1000 ms and later ticks follow every 1000 ms. Each tick is
        // posted to the UI thread, where countDown rises and feeds the progress view. Trace: ticks
        // at 1 s to 6 s show 1 to 6, and on the sixth the recording is stopped exactly as a
        // shutter tap in mode 3 would stop it. A recording therefore lasts about six seconds
        // unless it is stopped sooner.
        funCount.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!isStopRecord) {
                    activity?.runOnUiThread {
                        countDown += 1
                        binding.presCountDown.setProgressValue(countDown)
                        if (countDown == 6) {
                            modeCamera = 4
                            binding.recordingIndicator.visibility = View.GONE
                            videoCapture.stopRecording()
                            changeClickBtnCamera()
                            disEnableBtnWhenCapture()
                            stopCountRecord()
                        }
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Called from the shutter stop, the sixth timer tick and the recording error path. It clears
     * time, cancels the timer, marks the countdown stopped, and hides the progress view and resets
     * it to its start value.
     */
    fun stopCountRecord() {
        time = null
        funCount.cancel()
        isStopRecord = true
        binding.presCountDown.visibility = View.GONE
        binding.presCountDown.setStartProgressValue()
    }

    /**
     * Sets both the mode icon and the shutter icon for modes 0, 1, 2 and 4. Mode 3 leaves both
     * unchanged. onResume calls it so the icons match modeCamera after returning to this screen.
     */
    private fun changeClickBtnMode360() {
        if (modeCamera == 0) {
            binding.mode360Button.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_360_mode_off,
                    null
                )
            )
            binding.btnCamera.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_freeze,
                    null
                )
            )
        } else if (modeCamera == 1) {
            binding.mode360Button.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_360_mode_on,
                    null
                )
            )
            binding.btnCamera.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_record,
                    null
                )
            )
        } else if (modeCamera == 2) {
            binding.mode360Button.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_360_mode_off,
                    null
                )
            )
            binding.btnCamera.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_freeze_stop,
                    null
                )
            )
        } else if (modeCamera == 4) {
            binding.mode360Button.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_360_mode_on,
                    null
                )
            )
            binding.btnCamera.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_freeze_stop,
                    null
                )
            )
        }
    }

    /**
     * Shows or hides the included light frame and flips the button icon. The frame images
     * themselves are set in onResume from the stored frame index.
     */
    private fun changeClickLightButton() {
        if (isLightFrame) {
            binding.lightFrame.root.visibility = View.VISIBLE
            binding.lightButton.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_light_on,
                    null
                )
            )
        } else {
            binding.lightFrame.root.visibility = View.GONE
            binding.lightButton.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_light_off,
                    null
                )
            )
        }
    }

    /**
     * Each drawer entry closes the drawer after its action. The frame and gallery entries navigate
     * away from this fragment, while the others call into SettingUtil.
     */
    private fun onListenSetting() {

        binding.drawerButton.setOnClickListener {
            if (binding.drawer.isDrawerOpen(Gravity.START)) {
                binding.drawer.closeDrawer(Gravity.START)
            } else {
                binding.drawer.openDrawer(Gravity.START)
            }
        }

        binding.setting.frameCamera.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_chooseFrameFragment)
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.gallery.setOnClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_galleryFragment)
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.moreApp.setOnClickListener {
            SettingUtil.moreApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.rateApp.setOnClickListener {
            SettingUtil.rateApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.shareApp.setOnClickListener {
            SettingUtil.shareApp(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }

        binding.setting.gestures.setOnClickListener {
            SettingUtil.gestures(requireContext())
            binding.drawer.closeDrawer(Gravity.START)
        }
    }

    /**
     * Request code 101 is matched in onRequestPermissionsResult, which dims or enables the shutter
     * according to the answer.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setUpButtonPermission(0.4f, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Do not have permissions, request them now
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    101
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    101
                )
            }
        } else {
            setUpButtonPermission(1f, true)
        }
    }

    /**
     * Alpha 0.4 dims the shutter and 1 restores it. Both clickable and enabled are set, so a
     * disabled shutter ignores taps.
     */
    private fun setUpButtonPermission(alpha: Float, enabled: Boolean) {
        binding.btnCamera.alpha = alpha
        binding.btnCamera.isClickable = enabled
        binding.btnCamera.isEnabled = enabled
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dispatches on the request code: 100 for storage, 101 for camera, and
        // MY_PERMISSIONS_RECORD_AUDIO for the microphone.
        when (requestCode) {
            100 -> {
                // Only grantResults[0] is checked, so when several permissions are requested
                // together, the first one decides whether saving goes ahead.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        requireContext(),
                        R.string.granted_permission,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    saveButtonClick()
                } else {
                    Toast.makeText(requireContext(), R.string.denied_permission, Toast.LENGTH_LONG)
                        .show()
                }
            }

            101 -> {
                // An empty result array takes the else branch and enables the shutter. Only an
                // explicit denial of the first result dims it.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    setUpButtonPermission(0.4f, false)
                } else {
                    setUpButtonPermission(1f, true)
                }
            }

            MY_PERMISSIONS_RECORD_AUDIO -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, 0 becomes 1 and any other mode becomes 0. The camera is then rebound
                // so the video use case is bound with audio permission now in place.
                modeCamera = if (modeCamera == 0) 1 else 0
                changeClickBtnMode360()

                val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
                cameraProviderFuture.addListener({
                    val cameraProvider = cameraProviderFuture.get()
                    bindPreview(cameraProvider)
                }, ContextCompat.getMainExecutor(requireContext()))
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getText(R.string.permissions_denied_to_record_audio),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    /**
     * Builds a fresh Preview and replaces the shutter and touch listeners on every call. It then
     * rebinds the front camera with that preview and the shared videoCapture and imgCapture. It
     * runs from onCreateView, after an audio grant, and through initCameraMo after each photo.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        binding.btnCamera.setOnClickListener {

            // The shutter acts as a state machine on modeCamera. The mode only changes inside
            // these branches or in the capture callbacks they start.
            if (modeCamera == 0) {
                takePhoto()
                // Side controls are hidden right away, but the switch to mode 2 happens only in
                // takePhoto's success callback.
                disEnableBtnWhenCapture()
            } else if (modeCamera == 1) {
                takeVideo()
                disEnableBtnWhenCapture()
                // takeVideo runs first and sets mode 3. The countdown then bounds the recording at
                // six ticks.
                runCountRecord()
            } else if (modeCamera == 2) {
                // Discards the shown photo and returns to photo mode. The bitmap itself stays in
                // bitmapCaptureImage until the next capture replaces it.
                modeCamera = 0
                showShareAndSave(false)
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                binding.showVideo.removeAllViews()
                disEnableBtnWhenCapture(false)
            } else if (modeCamera == 3) {
                // Stopping early: mode 4 is set before onVideoSaved arrives. changeClickBtnCamera
                // then reveals save and share, while the side controls stay hidden until the
                // result is saved or discarded.
                modeCamera = 4
                binding.recordingIndicator.visibility = View.GONE
                videoCapture.stopRecording()
                changeClickBtnCamera()
                disEnableBtnWhenCapture()
                stopCountRecord()
            } else if (modeCamera == 4) {
                // Discarding a finished video deletes its file and clears pathVideo, then returns
                // to video mode.
                showShareAndSave(false)
                modeCamera = 1
                changeClickBtnCamera()
                binding.showVideo.visibility = View.GONE
                binding.showVideo.removeAllViews()
                disEnableBtnWhenCapture(false)
                if (pathVideo != null) {
                    val filePath = File(pathVideo ?: "")
                    if (filePath.exists()) {
                        filePath.delete()
                    }
                    pathVideo = null
                }
            }
        }

        // Horizontal swipe changes the light, vertical swipe changes the zoom
        binding.previewView.setOnTouchListener { _, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                // The touch-down point becomes the reference that each move is measured against.
                MotionEvent.ACTION_DOWN -> {
                    x1 = motionEvent.x
                    y1 = motionEvent.y
                }

                MotionEvent.ACTION_UP -> {
                    // Lifting the finger ends the gesture, so the next swipe picks its direction
                    // again and both progress bars are hidden.
                    typeVuot = -1
                    showProgressZoom(false)
                    showProgressLight(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    val x2 = motionEvent.x
                    val y2 = motionEvent.y

                    // Positive valueX means the finger moved left, and positive valueY means it
                    // moved up.
                    val valueX = x1 - x2
                    val valueY = y1 - y2

                    if (typeVuot == -1) {
                        // Direction is chosen once per gesture. It waits until either axis passes
                        // its threshold, then compares the distances measured in threshold units.
                        // Example: a move of 3×PROGRESS_X across and 1×PROGRESS_Y down gives 3 >
                        // 1, so the gesture locks to light.
                        if (abs(valueX) > Constant.PROGRESS_X || abs(valueY) > Constant.PROGRESS_Y) {
                            if (abs(valueX) / Constant.PROGRESS_X > abs(valueY) / Constant.PROGRESS_Y) {
                                typeVuot = 1
                                // Moving the reference to the current point makes each later step
                                // measure only the movement since the last applied change.
                                x1 = x2

                                lightCamera(valueX.toInt())
                                showProgressLight()
                            } else {
                                typeVuot = 2
                                y1 = y2
                                zoomCamera(valueY.toInt())
                                showProgressZoom()
                            }
                        }

                    } else if (typeVuot == 1) {
                        // Once locked, a change is applied only when the movement reaches at least
                        // one whole PROGRESS_X step. Smaller moves keep adding up against the old
                        // reference.
                        if (abs(valueX / Constant.PROGRESS_X).toInt() > 0) {
                            x1 = x2
                            lightCamera(valueX.toInt())
                            showProgressLight()
                        }
                    } else if (typeVuot == 2) {
                        if (abs(valueY / Constant.PROGRESS_Y).toInt() > 0) {
                            y1 = y2
                            zoomCamera(valueY.toInt())
                            showProgressZoom()
                        }
                    }
                }
            }
            // Returning true consumes every event, so this listener keeps receiving ACTION_MOVE
            // and ACTION_UP for the rest of the gesture.
            true
        }

        val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        try {
            // unbindAll runs first so that repeated calls replace the earlier binding rather than
            // adding use cases to it.
            cameraProvider.unbindAll()
            cameraX = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview,
                videoCapture, imgCapture
            )
            // Applies the stored zoom and light to the camera that has just been bound. These
            // calls are inside the try, so a failure here also lands in the catch.
            setUpdateZoomCamera()
            setUpdateLightCamera()
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                getString(R.string.have_wrong_with_the_camera),
                Toast.LENGTH_SHORT
            ).show()
            // After a bind failure the shutter is dimmed and disabled, which keeps the capture
            // paths from using unbound use cases.
            setUpButtonPermission(0.4f, false)
        }
    }

    private fun takePhoto() {
        imgCapture.takePicture(
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    try {
                        // With ImageCapture's default JPEG output, plane 0 holds the whole encoded
                        // image, so its bytes can be decoded directly. A missing underlying image
                        // makes the !! throw, which falls to the catch.
                        val buffer: ByteBuffer = image.image!!.planes[0].buffer
                        val bytes = ByteArray(buffer.remaining())
                        buffer.get(bytes)
                        val bitmapImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        bitmapCaptureImage = DataUtil.flipImage(bitmapImage)
                        // A result wider than it is tall is passed to DataUtil.rotate. For
                        // example, a 1920×1080 bitmap is rotated, while 1080×1920 is kept as is.
                        if (bitmapCaptureImage != null && (bitmapCaptureImage!!.height < bitmapCaptureImage!!.width)) {
                            bitmapCaptureImage = DataUtil.rotate(bitmapCaptureImage!!)
                        }

                        if (bitmapCaptureImage != null) {
                            binding.showVideo.visibility = View.VISIBLE
                            // Shows the still inside showVideo using the activity's fragment
                            // manager. The replace swaps out any earlier ViewerFragment in that
                            // container.
                            requireActivity().supportFragmentManager.beginTransaction().replace(
                                binding.showVideo.id,
                                ViewerFragment(false, bitmapCaptureImage!!, null),
                                "ViewerFragment"
                            ).commit()

                            modeCamera = 2
                            changeClickBtnCamera()
                            // Rebinds the camera after the capture so the live preview continues
                            // behind the shown result.
                            initCameraMo()
                        }

                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.image_capture_failed),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        initCameraMo()
                        disEnableBtnWhenCapture(false)
                    } finally {
                        // The ImageProxy is closed in finally, on success or exception alike, so
                        // ImageCapture can deliver later captures.
                        image.close()
                    }
                }
                override fun onError(exc: ImageCaptureException) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.image_capture_failed),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    initCameraMo()
                    disEnableBtnWhenCapture(false)
                }
            })
    }

    /**
     * Rebinds through the same asynchronous provider lookup as onCreateView. bindPreview runs on
     * the main executor once the provider is ready.
     */
    fun initCameraMo() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Only the shutter icon changes here. Modes 2 and 4 also reveal save and share, and mode 3
     * leaves the icon as it is.
     */
    private fun changeClickBtnCamera() {
        if (modeCamera == 0) {
            binding.btnCamera
                .setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_freeze,
                        null
                    )
                )
        } else if (modeCamera == 1) {
            binding.btnCamera
                .setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_record,
                        null
                    )
                )
        } else if (modeCamera == 2 || modeCamera == 4) {
            binding.btnCamera
                .setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_freeze_stop,
                        null
                    )
                )
            showShareAndSave()
        }
    }

    private fun requestAudioPermissions() {
        val hasRecordPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        )
        // Without the permission, both branches send the same request, and the rationale case only
        // adds a toast first. The toggle then happens in onRequestPermissionsResult.
        if (hasRecordPermission != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getText(R.string.please_record_audio_permission),
                    Toast.LENGTH_LONG
                ).show()
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    MY_PERMISSIONS_RECORD_AUDIO
                )
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    MY_PERMISSIONS_RECORD_AUDIO
                )
            }
        } else if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With the permission already held, the mode toggles between 0 and 1 and the icons are
            // updated, without rebinding the camera.
            modeCamera = if (modeCamera != 0) 0 else 1
            changeClickBtnMode360()
        }
    }

    private fun takeVideo() {
        // Mode 3 is set before recording starts, so the shutter's next tap takes the stop branch.
        modeCamera = 3
        binding.recordingIndicator.visibility = View.VISIBLE
        // DataUtil.getPathFileVideo supplies the output path. The same path is later shown, saved,
        // shared or deleted.
        pathVideo = DataUtil.getPathFileVideo(requireContext())

        val file = File(pathVideo ?: "")
        val outputFileOptions: VideoCapture.OutputFileOptions = VideoCapture.OutputFileOptions.Builder(file).build()
        videoCapture.startRecording(
            outputFileOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : VideoCapture.OnVideoSavedCallback {
                // Runs on the main executor after stopRecording finishes writing the file. By then
                // the stop path has already set mode 4, and this callback only shows the video in
                // showVideo.
                override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                    binding.recordingIndicator.visibility = View.GONE
                    binding.showVideo.visibility = View.VISIBLE
                    pathVideo?.let {
                        requireActivity().supportFragmentManager.beginTransaction().replace(
                            binding.showVideo.id,
                            ViewerFragment(true, null, it),
                            "ViewerFragment"
                        ).commit()
                    }
                }

                // A recording failure stops the countdown and returns the screen to video mode 1
                // with the side controls restored.
                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.video_capture_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.recordingIndicator.visibility = View.GONE
                    stopCountRecord()
                    showShareAndSave(false)
                    modeCamera = 1
                    changeClickBtnCamera()
                    disEnableBtnWhenCapture(false)
                }
            })
    }

    private fun showProgressLight(show: Boolean = true) {
        if (show) {
            binding.prgesvuotlightTop.visibility = View.VISIBLE
            binding.prgesvuotlightBottom.visibility = View.VISIBLE
        } else {
            binding.prgesvuotlightTop.visibility = View.GONE
            binding.prgesvuotlightBottom.visibility = View.GONE
        }
    }

    private fun showProgressZoom(show: Boolean = true) {
        if (show) {
            binding.prgesvuotzoomLeft.visibility = View.VISIBLE
            binding.prgesvuotzoomRight.visibility = View.VISIBLE
        } else {
            binding.prgesvuotzoomLeft.visibility = View.GONE
            binding.prgesvuotzoomRight.visibility = View.GONE
        }
    }

    private fun zoomCamera(data :Int) {
        // Turns the vertical movement into zoom steps. If data is smaller than one PROGRESS_Y,
        // nothing is stored and the bars are not refreshed, but the stored zoom is applied again
        // anyway.
        val valueZoom = data / Constant.PROGRESS_Y
        if (abs(valueZoom) > 0) {
            SharePreferenceUtils.napZoom(valueZoom)
            initViewProgress()
        }
        setUpdateZoomCamera()
    }

    private fun lightCamera(data: Int) {
        // The step count is negated before being stored. A finger moving left gives positive data,
        // so a negative count is passed to napLight, and a rightward move passes a positive count.
        if (abs(data / Constant.PROGRESS_X) > 0) {
            SharePreferenceUtils.napLight(-data / Constant.PROGRESS_X)
            initViewProgress()
        }
        setUpdateLightCamera()
    }

    private fun setUpdateZoomCamera() {
        val valueZoom = SharePreferenceUtils.getZoom()
        // The stored zoom is scaled to CameraX's linear zoom range of 0 to 1. For example, a
        // stored 40 becomes 0.4.
        cameraX.cameraControl.setLinearZoom(valueZoom.toFloat() / 100)
    }

    private fun setUpdateLightCamera() {
        val valueLight = (SharePreferenceUtils.getLight() / 100.0)
        if (valueLight < 0 && valueLight > 1) return

        // Worked example with a compensation range of -12..12: light 25 gives 0.25 - 0.5 = -0.25,
        // times 2 gives -0.5, times -12 gives 6, negated gives -6. Light 75 gives 6, and light 50
        // gives 0.
        val minExposureRange = cameraX.cameraInfo.exposureState.exposureCompensationRange.lower
        val maxExposureRange = cameraX.cameraInfo.exposureState.exposureCompensationRange.upper

        // Maps the light value around its middle onto the exposure compensation range
        val dataValue = if (valueLight - 0.5f < 0) {
            -((valueLight - 0.5f) * 2 * minExposureRange).toInt()
        } else {
            ((valueLight - 0.5f) * 2 * maxExposureRange).toInt()
        }

        // The control call is made only when the index changes, so small steps that map to the
        // same index send no request.
        if (dataValue != cameraX.cameraInfo.exposureState.exposureCompensationIndex) {
            cameraX.cameraControl.setExposureCompensationIndex(dataValue)
        }
    }

    private fun showShareAndSave(show: Boolean = true) {
        if (show) {
            binding.saveButton.visibility = View.VISIBLE
            binding.shareButton.visibility = View.VISIBLE
        } else {
            binding.saveButton.visibility = View.GONE
            binding.shareButton.visibility = View.GONE
        }
    }

    private fun initViewProgress() {
        // The light bars receive the stored light value as it is, while the zoom bars receive zoom
        // / 100. For example, a zoom of 40 becomes 0.4.
        binding.prgesvuotlightTop.setProgress(SharePreferenceUtils.getLight())
        binding.prgesvuotlightBottom.setProgress(SharePreferenceUtils.getLight())
        binding.prgesvuotzoomLeft.setProgress(SharePreferenceUtils.getZoom().toFloat() / 100)
        binding.prgesvuotzoomRight.setProgress(SharePreferenceUtils.getZoom().toFloat() / 100)
    }

    /**
     * The default true hides the side controls with INVISIBLE, which keeps the layout in place,
     * and locks the drawer closed so it cannot be swiped open during capture or review. false
     * restores everything.
     */
    private fun disEnableBtnWhenCapture(disable: Boolean = true) {
        if (disable) {
            binding.mode360Button.visibility = View.INVISIBLE
            binding.drawerButton.visibility = View.INVISIBLE
            binding.lightButton.visibility = View.INVISIBLE
            binding.navigation.visibility = View.INVISIBLE
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.mode360Button.visibility = View.VISIBLE
            binding.drawerButton.visibility = View.VISIBLE
            binding.lightButton.visibility = View.VISIBLE
            binding.navigation.visibility = View.VISIBLE
            binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    fun onBack() {
        // Back mirrors the shutter. In mode 2 it discards the photo, and in mode 4 it discards the
        // video and deletes its file. While recording (mode 3) it only shows a toast and leaves
        // the recording running.
        if (modeCamera == 2) {
            modeCamera = 0
            showShareAndSave(false)
            changeClickBtnCamera()
            binding.showVideo.visibility = View.GONE
            binding.showVideo.removeAllViews()
            disEnableBtnWhenCapture(false)
        } else if (modeCamera == 3) {
            Toast.makeText(requireContext(), getString(R.string.recording), Toast.LENGTH_SHORT)
                .show()
        } else if (modeCamera == 4) {
            showShareAndSave(false)
            modeCamera = 1
            changeClickBtnCamera()
            binding.showVideo.visibility = View.GONE
            binding.showVideo.removeAllViews()
            disEnableBtnWhenCapture(false)
            if (pathVideo != null) {
                val filePath = File(pathVideo ?: "")
                if (filePath.exists()) {
                    filePath.delete()
                }
                pathVideo = null
            }
        } else {
            // Double-back to exit: the first press shows a toast and arms isClickBack for 1000 ms,
            // and a second press inside that window finishes the activity.
            if (isClickBack) {
                activity?.finish()
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.click_back),
                    Toast.LENGTH_SHORT
                ).show()
                isClickBack = true
                Handler(Looper.getMainLooper()).postDelayed({
                    isClickBack = false
                }, 1000)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The stored frame index is used directly as an index into DataUtil.listFrame, so it
        // must always be inside that list.
        binding.lightFrame.lightFrame1.setImageResource(DataUtil.listFrame[SharePreferenceUtils.getFrame()].frame)
        binding.lightFrame.lightFrame2.setImageResource(DataUtil.listFrame[SharePreferenceUtils.getFrame()].flash)
        // Refreshes both icons and the light frame so they match modeCamera and isLightFrame
        // whenever the screen comes back.
        changeClickBtnMode360()
        changeClickLightButton()
    }

    override fun onStart() {
        super.onStart()
        // The permission is checked again on every start, so a grant made in system settings while
        // this screen was away re-enables the shutter.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setUpButtonPermission(0.4f, false)
        } else {
            setUpButtonPermission(1f, true)
        }
    }

    companion object {
        /**
         * Differs from the 100 and 101 codes so that each branch in onRequestPermissionsResult
         * receives only its own request.
         */
        const val MY_PERMISSIONS_RECORD_AUDIO = 123
    }
}
