// Left out of src/main/java/app/dispatch/SuccessDispatcher.kt: kind 0, an R8-merged InMobi SDK
// lambda (com.inmobi.media.K0) that no app code constructs. Kept here unchanged.

import com.inmobi.media.K0

            /**
             * Kind 0 passes callback and s unchanged to K0.a, without any casts.
             */
            0 -> K0.a(callback, s)
