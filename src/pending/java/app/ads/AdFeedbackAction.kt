// Left out of src/main/java/app/ads/AdFeedbackAction.kt: id 1 of its invoke(), an R8-merged
// lambda that reads androidx data binding's generated mapper through an obfuscated internal
// (androidx.databinding.c_2). Nothing in the app asks for id 1 except checkDataBinder(), which now
// yields null. Kept here unchanged.

import androidx.databinding.DataBinderMapperImpl

    /**
     * Catching Throwable rather than Exception means an Error raised by the read also yields
     * false.
     */
    1 -> try {
      // Reading the generated mapper throws when data binding is not available.
      val mapper: DataBinderMapperImpl = androidx.databinding.c_2.a
      // The mapper value is not used; reaching this line is what yields true.
      true
    } catch (e: Throwable) {
      false
    }
