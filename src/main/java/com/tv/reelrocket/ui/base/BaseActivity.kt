/*
 * Base activity that creates a view binding in onCreate, makes its root the content view, and then
 * calls initView, initData, initListeners and initObserver in that order. It wraps the base
 * context with MultiLanguages and keeps a lazily created LoadingPopup, dismissed on destroy.
 */
package com.tv.reelrocket.ui.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.hjq.language.MultiLanguages
import loading.LoadingPopupTask
import reward.LoadingPopup

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    lateinit var binding: VB
    var loadingPopup: LoadingPopup? = null

    /**
     * Both directions post a LoadingPopupTask (0 to show, 1 to hide) to the binding root. Nothing
     * is posted before onCreate has assigned binding.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            if (!isFinishing && !isDestroyed) {
                if (loadingPopup == null) {
                    loadingPopup = LoadingPopup(this@BaseActivity)
                }
                if (this::binding.isInitialized) {
                    binding.getRoot().post(LoadingPopupTask(this, 0))
                }
            }
        } else if (!this.isFinishing && this::binding.isInitialized) {
            binding.getRoot().post(LoadingPopupTask(this, 1))
        }
    }

    open fun createBinding(): ViewBinding = inflateBinding()

    // Hooks of the other versions of this base that screens still override (inflateBinding and
    // mBinding; createInstance and initObserver from Java), all led to createBinding and binding.
    @Suppress("UNCHECKED_CAST")
    open fun inflateBinding(): VB = createInstance() as VB
    /**
     * A subclass that overrides none of createBinding, inflateBinding or createInstance fails in
     * onCreate with this exception.
     */
    open fun createInstance(): ViewBinding = throw IllegalStateException("${javaClass.name} binds no view")
    val mBinding: VB get() = binding
    open fun initObserver() {}

    abstract fun initView()

    abstract fun initData()

    abstract fun initListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before setContentView and the init hooks, so all of them can use
        // binding and mBinding.
        this.binding = this.createBinding() as VB
        this.setContentView(this.binding.getRoot())
        this.initView()
        this.initData()
        this.initListeners()
        this.initObserver()
    }

    override fun onDestroy() {
        try {
            val loadingPopup = loadingPopup
            // Exceptions from dismiss are swallowed so that super.onDestroy still runs.
            if (loadingPopup != null && loadingPopup.isShowing) {
                loadingPopup.dismiss()
            }
        } catch (_: Exception) {
        }

        super.onDestroy()
    }

    /**
     * This is final, so no subclass can skip the locale wrapping.
     */
    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }
}
