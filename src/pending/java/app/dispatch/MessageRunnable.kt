// Left out of src/main/java/app/dispatch/MessageRunnable.kt: kind 0, an R8-merged InMobi SDK
// lambda (an obfuscated SDK internal) that no app code constructs. Kept here unchanged.

import com.inmobi.media.X0

            /**
             * Kind 0 passes message straight to X0.b, with no cast or check.
             */
            0 -> X0.b(message)
