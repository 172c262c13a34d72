/*
 * Subclasses override only the hooks they need; the base calls each view hook once per created
 * view and each visibility hook once per resume or pause, checking no results.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The tabs' and pages' fragment base: inflates [layoutId], binds it, then runs the hooks a page
 * overrides. Pages were written against several versions of this base, so the hooks of each version
 * are here, open and empty, and run in one order: arguments, binding, views, listeners, observers,
 * data. [lazyLoad] runs on the first resume; [onShow] and [onHide] follow resume and pause.
 */
abstract class BaseFragment<VB : ViewBinding>(layoutId: Int) : Fragment(layoutId) {

    lateinit var binding: VB
    /**
     * Reset per view, so lazyLoad runs on the first resume after each view creation, including a
     * recreated one.
     */
    private var loaded = false

    open fun initBinding(view: View): VB = createBinding(view)
    open fun createBinding(view: View): VB = bindView(view)
    open fun bindView(view: View): VB = bind(view)
    /**
     * The binding chain falls through initBinding, createBinding, bindView and bind; a subclass
     * overrides any one of them, and with none overridden bind throws.
     */
    open fun bind(view: View): VB = throw IllegalStateException("${javaClass.name} binds no view")

    open fun withArguments() {}
    open fun initParams() {}
    open fun createViewModel() {}
    open fun onViewBound() {}
    open fun initLayout() {}
    open fun initView() {}
    open fun initViews() {}
    open fun initNavigation() {}
    open fun initRecycler() {}
    open fun initRefresh() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun setListeners() {}
    open fun bindListeners() {}
    open fun observeData() {}
    open fun observeEvents() {}
    open fun setupPlayer() {}
    open fun onPreload() {}
    open fun onPrepareData() {}
    open fun initData() {}
    open fun loadData() {}
    open fun lazyLoad() {}
    open fun onRefreshData() {}
    open fun onReleaseData() {}
    open fun onShow() {}
    open fun onHide() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loaded = false
        // withArguments and initParams run before binding is set, so touching binding there throws
        // UninitializedPropertyAccessException.
        withArguments()
        initParams()
        binding = initBinding(view)
        createViewModel()
        onViewBound()
        initLayout()
        initView()
        initViews()
        initNavigation()
        initRecycler()
        initRefresh()
        initListener()
        initListeners()
        setListeners()
        bindListeners()
        observeData()
        observeEvents()
        setupPlayer()
        onPreload()
        onPrepareData()
        initData()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
        // Runs on every resume, after lazyLoad on the first one.
        onShow()
    }

    override fun onPause() {
        super.onPause()
        onHide()
    }
}
