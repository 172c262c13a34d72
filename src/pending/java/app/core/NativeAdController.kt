// The second role of src/main/java/app/core/NativeAdController.kt, moved out unchanged: a copy of a
// CameraX internal (camera private-reprocessing support and input sizes per format) that R8 merged
// into this class. Nothing in the app builds it.
package app.core

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import androidx.camera.camera2.internal.compat.p_2
import queue.ImageQueue
import size.SizeComparator
import java.util.Arrays
import java.util.HashMap

    /**
     * Keeps the characteristics object in containerView and derives the reprocessing flag and one
     * input size per format from it.
     */
    constructor(characteristics: p_2) {
        // All three flags start false; only isPrivateReprocessingSupported is recomputed below
        // from the capabilities.
        active = false
        isAdLoaded = false
        isPrivateReprocessingSupported = false
        containerView = characteristics
        // A null result leaves support false, just as an array without 4 does.
        val capabilities = characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
        var supported = false
        if (capabilities != null) {
            // The loop stops at the first match, so repeated 4s make no difference.
            for (capability in capabilities) {
                // 4 = private reprocessing capability
                if (capability == 4) {
                    supported = true
                    break
                }
            }
        }
        isPrivateReprocessingSupported = supported
        // containerView was set to characteristics above, so this cast reads back the same object.
        val map = (containerView as p_2)
            .a(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) as StreamConfigurationMap?
        val inputSizes: HashMap<Int, Size>
        // Without a stream configuration map or input formats, the map stays empty.
        if (map != null && map.inputFormats != null) {
            inputSizes = HashMap()
            for (format in map.inputFormats) {
                val sizes = map.getInputSizes(format)
                if (sizes != null) {
                    // Keeps, per format, only the size that sorts first under
                    // SizeComparator(true). Formats with no sizes get no entry.
                    Arrays.sort(sizes, SizeComparator(true))
                    inputSizes[format] = sizes[0]
                }
            }
        } else {
            // Both paths assign a new HashMap, so context is never null after construction.
            inputSizes = HashMap()
        }
        context = inputSizes
        lastClickSource = ImageQueue(BufferCallback(5))
    }
