// Left out of src/main/java/app/stats/ConverterUtils.kt: members that copy library internals (Coil's
// view-size resolver, CameraX's image-info descriptor, kotlinx coroutines' service-loader lists, the
// Kotlin null-check intrinsic, an R8 request-builder factory on app.ui.c0_2) built on names that exist
// only in those libraries' obfuscated builds. No app code calls them (app/size/ViewSizeWaiter, a
// Coil copy, calls measureView). Kept here unchanged.

import ads.reward.ConstantIntLambda

import androidx.camera.core.impl.f1_2
import app.size.FixedSize

import app.size.SizeConstants
import app.size.Size2
import app.size.ViewSizeWaiter
import app.ui.CoroutineProvider
import camera.CameraInfoSource
import encoding.descriptor.FieldDescriptor
import enums.ConverterInternalUtils
import jobs.ContextChecks
import kotlin.jvm.internal.k_2
import providers.CoroutineProviderImpl
import providers.RenderProvider
import app.ui.c0_2
import render.RenderProviderBase

    fun buildValues() = ConverterInternalUtils.createValues(8)

    // Resolves the view's size from its layout params or measured size; null if a side can't be resolved.
    fun measureView(request: ViewSizeWaiter): Size2?
    {
        val size = request.view
        val forGrid = request.subtractPadding
        // Missing layout params count as MATCH_PARENT, whose negative value never passes the next
        // check, so the measured width is used.
        val widthSource = size.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val width = size.width
        val guard = if (forGrid)
        {
            size.paddingLeft + size.paddingRight
        }
        else
        {
            0
        }
        val widthDimension = when
        {
            widthSource == ViewGroup.LayoutParams.WRAP_CONTENT -> SizeConstants.WRAP_CONTENT
            // Example: layout width 200, padding 10 and 10, subtractPadding true, gives
            // FixedSize(180); zero or less falls through.
            widthSource - guard > 0 -> FixedSize(widthSource - guard)
            width - guard > 0 -> FixedSize(width - guard)
            else -> null
        } ?: return null
        // Height is read only once width has resolved, under the same rules.
        val heightSource = size.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val height = size.height
        val guard2 = if (forGrid)
        {
            size.paddingTop + size.paddingBottom
        }
        else
        {
            0
        }
        val heightDimension = when
        {
            heightSource == ViewGroup.LayoutParams.WRAP_CONTENT -> SizeConstants.WRAP_CONTENT

            heightSource - guard2 > 0 -> FixedSize(heightSource - guard2)
            height - guard2 > 0 -> FixedSize(height - guard2)
            else -> null
        } ?: return null
        return Size2(widthDimension, heightDimension)
    }


    fun buildImageInfo(size: CameraInfoSource,
                       builder: f1_2): FieldDescriptor
    {
        builder.h(size.info())
        return builder.a()
    }

    fun createScopedBuilder(scope: c0_2): BodyRequest
    {
        // The check runs before construction, so if it throws no builder is made.
        ContextChecks.verify(scope.coroutineContext)
        return BodyRequest()
    }

    fun createScopedConfig(scope: c0_2): UrlRequest
    {
        ContextChecks.verify(scope.coroutineContext)
        return UrlRequest()
    }

    fun putSize(key: Int,
                data: Int,
                target: LinkedHashMap<kotlin.jvm.internal.c0_2, ConstantIntLambda>,
                scope: kotlin.jvm.internal.c0_2)
    {
        // Replacing an existing scope keeps its original position in the map's iteration order.
        target[scope] = ConstantIntLambda(key, data)
    }

    // Throws a NullPointerException naming the parameter when state is 0.
    fun requireParameter(state: Int,
                         paramName: String)
    {
        // Only 0 fails; any other value returns without effect.
        if (state == 0)
        {
            val e = NullPointerException(k_2.k(paramName))
            k_2.m(k_2::class.java.name, e)
            throw e
        }
    }

    fun loadCoroutineProviders(): Iterator<CoroutineProvider>
    {
        try
        {
            // The iterator always holds exactly one provider.
            return Arrays.asList<CoroutineProvider>(CoroutineProviderImpl()).iterator()
        }
        catch (e: Throwable)
        {
            // Any failure is rethrown as ServiceConfigurationError, keeping the original as the
            // cause.
            throw ServiceConfigurationError(e.message, e)
        }
    }

    fun loadRenderProviders(): Iterator<RenderProviderBase>
    {
        try
        {
            return Arrays.asList<RenderProviderBase>(RenderProvider()).iterator()
        }
        catch (e: Throwable)
        {
            throw ServiceConfigurationError(e.message, e)
        }
    }

