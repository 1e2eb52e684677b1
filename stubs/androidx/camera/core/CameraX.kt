// Stand-in for CameraX's androidx.camera.core (no registry here serves it; the camera is a device):
// only the members HomeFragment calls. The front camera "sees" the image file named by the system
// property camera.frame, else a plain 640x480 frame; a recording copies the file named by
// camera.video, when set. Like a camera's image reader, ImageCapture holds at most two captured
// images that the app has not closed; a later takePicture waits until one is closed.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Range
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object AspectRatio {
    const val RATIO_16_9 = 1
}

open class UseCase

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector()
    }
}

class CameraControl {
    internal var linearZoom = 0f
    internal var exposureIndex = 0

    /**
     * Stores any value and returns nothing, whereas CameraX returns a ListenableFuture and rejects
     * zoom outside 0..1.
     */
    fun setLinearZoom(linearZoom: Float) {
        this.linearZoom = linearZoom
    }

    /**
     * Stores any index without checking it against the range, whereas CameraX returns a
     * ListenableFuture and rejects out-of-range indexes.
     */
    fun setExposureCompensationIndex(value: Int) {
        exposureIndex = value
    }
}

class ExposureState internal constructor(private val control: CameraControl) {
    /**
     * Fixed here; in CameraX the range comes from the device's camera.
     */
    val exposureCompensationRange: Range<Int> = Range(-12, 12)
    val exposureCompensationIndex: Int get() = control.exposureIndex
}

class CameraInfo internal constructor(val exposureState: ExposureState)

class Camera {
    val cameraControl = CameraControl()
    val cameraInfo = CameraInfo(ExposureState(cameraControl))
}

class Preview private constructor() : UseCase() {
    interface SurfaceProvider

    /**
     * Does nothing, whereas CameraX streams camera frames to the provider.
     */
    fun setSurfaceProvider(surfaceProvider: SurfaceProvider) {}

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /**
     * The analyzer is never called, whereas CameraX passes it each analyzed frame.
     */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {}

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun setBackpressureStrategy(strategy: Int) = this
        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)

/**
 * A captured JPEG: its encoded bytes are the buffer of the single plane.
 */
class ImageProxy internal constructor(jpeg: ByteArray, private val onClose: () -> Unit) : AutoCloseable {
    class Plane(val buffer: ByteBuffer)
    class Image(val planes: Array<Plane>)

    var image: Image? = Image(arrayOf(Plane(ByteBuffer.wrap(jpeg))))
        private set

    override fun close() {
        if (image == null) return
        image = null
        onClose()
    }
}

class ImageCapture private constructor() : UseCase() {
    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    private var openImages = 0
    private val waiting = ArrayDeque<Pair<Executor, OnImageCapturedCallback>>()

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        if (openImages == 2) {
            waiting.add(executor to callback)
            return
        }
        openImages++
        executor.execute {
            val frame = System.getProperty("camera.frame")?.let { BitmapFactory.decodeFile(it) }
                ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            val jpeg = ByteArrayOutputStream()
            frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg)
            callback.onCaptureSuccess(ImageProxy(jpeg.toByteArray()) {
                openImages--
                waiting.removeFirstOrNull()?.let { (next, nextCallback) -> takePicture(next, nextCallback) }
            })
        }
    }

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun build() = ImageCapture()
    }
}

/**
 * The old-style VideoCapture: records into the given file from startRecording to stopRecording.
 */
class VideoCapture private constructor() : UseCase() {
    class OutputFileOptions private constructor(internal val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor()

    interface OnVideoSavedCallback {
        fun onVideoSaved(outputFileResults: OutputFileResults)
        fun onError(videoCaptureError: Int, message: String, cause: Throwable?)
    }

    private var recording: Triple<OutputFileOptions, Executor, OnVideoSavedCallback>? = null

    fun startRecording(options: OutputFileOptions, executor: Executor, callback: OnVideoSavedCallback) {
        recording = Triple(options, executor, callback)
    }

    fun stopRecording() {
        val (options, executor, callback) = recording ?: return
        recording = null
        executor.execute {
            try {
                val source = System.getProperty("camera.video")
                // Without camera.video an empty file is written, whereas CameraX writes the
                // recorded video.
                if (source != null) File(source).copyTo(options.file, true) else options.file.writeBytes(ByteArray(0))
                callback.onVideoSaved(OutputFileResults())
            } catch (e: Exception) {
                callback.onError(ERROR_FILE_IO, e.toString(), e)
            }
        }
    }

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int) = this
        fun setAudioRecordSource(source: Int) = this
        fun setTargetRotation(rotation: Int) = this
        fun build() = VideoCapture()
    }

    companion object {
        const val ERROR_FILE_IO = 1
    }
}
