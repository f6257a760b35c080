/*
 * Serves as one holder whose loose fields take a different meaning under each constructor. The
 * ViewGroup constructors search an ad view tree for a ClickHost, and the longer one also installs
 * a shared click listener. The TabLayout constructor, with attach and populateTabs, keeps tabs in
 * step with a ViewPager2 adapter, while the AdCache constructor, with release, unregisters and
 * aborts an AdEditor once. createRenderer expects the ImageViewBase constructor's SavedItemHolder
 * and Context. Methods cast fields unchecked, so calling one on an object built by a different
 * constructor throws ClassCastException.
 */
package ads

import adrequests.AdRequestInfo
import adslots.AdFormat
import adslots.AdSlot
import adslots.AdState
import adsources.AdSourceState
import adunits.AdUnitId
import adviews.ClickHost
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.AdCache
import cache.AdEditorCallback
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.help.HelpFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedFragment
import com.google.android.material.tabs.TabLayout
import editors.AdEditor
import java.io.IOException
import java.lang.ref.WeakReference
import app.ui.listeners.ClickDispatcher
import listeners.TabClickListener
import management.AdManager
import observers.PagerAdapterObserver
import scopes.CoroutineScopeRef
import tabs.PageChangeCallback
import tabs.TabSelectedListener

class TabMediator {
    /**
     * Under attach it marks the tabs as wired, and under release it marks that the editor was
     * already released. In the long ViewGroup constructor it records that a listed view is a
     * ClickHost, and the ImageViewBase constructor sets it true.
     */
    var attached: Boolean = false
    /**
     * Holds the pager adapter after attach, a weak FixedHeightImageView, a SavedItemHolder, an
     * AdState, or the AdCache whose monitor guards release.
     */
    var adapter: Any? = null
    /**
     * Holds a ViewPager2, the weak list of explicitly clickable views whose presence stops
     * listeners being spread over the tree, or the editor sink used by release.
     */
    var pager: Any? = null
    /**
     * Holds a weak ClickHost read by getHost, the TabClickListener that labels tabs, the Context
     * used by renderers, or an AdEditorCallback.
     */
    var hostRef: Any? = null
    val hostView: Any?

    constructor(
        p0: ViewGroup,
        p1: ClickHost?
    ) {
        attached = false
        // Views are held through weak references so that the mediator does not keep the ad layout
        // alive.
        hostView = WeakReference<ViewGroup>(p0)
        if (p1 != null) {
            hostRef = WeakReference<ClickHost>(p1)
        } // p1 != null
        // findHost records a host only while hostRef is still null, so a ClickHost passed in is
        // never replaced.
        findHost(p0)
    }

    constructor(
        p0: ViewGroup,
        p1: ArrayList<View?>?,
        p2: ClickHost?,
        p3: AdEventSource
    ) {
        attached = false
        hostView = WeakReference<ViewGroup>(p0)
        if (p2 != null) {
            hostRef = WeakReference<ClickHost>(p2)
        } // p2 != null
        // One dispatcher instance is shared by every view that gets a listener.
        val _adEvent = ClickDispatcher(p3, 21)
        if (p1 != null && p1.isNotEmpty()) {
            pager = ArrayList<WeakReference<View>>()
            val _iterator = p1.iterator()
            while (_iterator.hasNext()) {
                val n_componentView = _iterator.next() ?: continue
                val n_item = WeakReference<View>(n_componentView)
                val tab = pager as ArrayList<WeakReference<View>>
                tab.add(n_item)
                // a ClickHost handles its own clicks
                if (n_componentView is ClickHost) {
                    // Records that at least one listed view is a ClickHost; the loop then moves on
                    // without giving that view a listener.
                    attached = true
                    continue
                } // n_componentView is ClickHost
                n_componentView.setOnClickListener(_adEvent)
            }
        } // (p1 != null) && p1.isNotEmpty()
        // If the root is itself a ClickHost and none was passed in, construction ends here: no
        // tree-wide listeners are set and no FixedHeightImageView is looked for.
        if ((hostRef == null) && (p0 is ClickHost)) {
            hostRef = WeakReference<ClickHost>(p0)
            return
        } // (hostRef == null) && (p0 is ClickHost)
        // without an explicit list of clickable views the whole tree becomes clickable
        if (pager == null) {
            p0.setOnClickListener(_adEvent)
        } // pager == null
        // Scans the direct children. A FixedHeightImageView is stored in adapter, the last one
        // winning, and gets no listener. Any other child gets the listener only when no list was
        // given, but ViewGroups are still searched for a ClickHost.
        var index = 0
        while (index < p0.childCount) {
            val i = index + 1
            val n_adInfo = p0.getChildAt(index)
            if (n_adInfo is FixedHeightImageView) {
                adapter = WeakReference<FixedHeightImageView>(n_adInfo)
            } // n_adInfo is FixedHeightImageView
            else {
                if (pager == null) {
                    n_adInfo.setOnClickListener(_adEvent)
                } // pager == null
                val viewGroup = (n_adInfo as? ViewGroup)
                if (viewGroup != null) {
                    setClickListenerRecursive(viewGroup, _adEvent)
                } // viewGroup != null
            } // n_adInfo !is FixedHeightImageView
            index = i
        } // index < p0.childCount
    }

    // for create
    constructor(
        p0: AdSlot,
        p1: AdUnitId?,
        p2: AdRequestInfo,
        p3: AdState?,
        p4: Boolean
    ) {
        hostView = p0
        pager = p1
        hostRef = p2
        adapter = p3
        attached = p4
    }

    constructor(
        p0: TabLayout,
        p1: ViewPager2,
        p2: TabClickListener
    ) {
        hostView = p0
        pager = p1
        hostRef = p2
    }

    constructor(
        p0: TabMediator,
        p1: AdSourceState,
        p2: AdState
    ) {
        pager = p0
        hostView = p2
        // Copies active, source and config from the source state and keeps the other mediator in
        // pager.
        attached = p1.active
        hostRef = p1.source
        adapter = p1.config
    }

    constructor(
        p0: ImageViewBase,
        p1: ViewSettings,
        p2: Context
    ) {
        attached = true
        hostView = p0
        pager = p1
        hostRef = p2
        val _holder = SavedItemHolder(p2)
        adapter = _holder
    }

    constructor(
        p0: AdCache,
        p1: AdEditor
    ) {
        adapter = p0
        hostView = p1
        // The sink from newSink(1) is kept in pager so that release can unregister it, and the
        // same object is handed to the callback.
        val _e = p1.newSink(1)
        pager = _e
        hostRef = AdEditorCallback(p0, this, _e as CoroutineScopeRef)
    }

    /**
     * Items take precedence. A non-empty item list gives a NativeRenderer built with the first
     * item's hasMedia; otherwise media content gives a ComposedRenderer; otherwise a
     * DefaultRenderer is returned. All three need the ImageViewBase constructor's SavedItemHolder
     * and Context.
     */
    fun createRenderer(p0: AdContent, p1: AdStyle, p2: MediaAdView, p3: FrameLayout, p4: AdRenderConfig): Renderer {
        if (p0.items.isNotEmpty()) {
            val _hasMedia = (p0.items[0] as AdItem).hasMedia
            return NativeRenderer(_hasMedia, p1, p2, p4, p3, adapter as SavedItemHolder, hostRef as Context)
        }
        if (p0.mediaContent != null) {
            val _renderer = ComposedRenderer(p1, p2, p4, p3, adapter as SavedItemHolder, hostRef as Context)
            // Layers are added in this order, with the media view added last.
            _renderer.addView(_renderer.backgroundView)
            _renderer.addView(_renderer.bodyView)
            _renderer.addView(_renderer.footerView)
            _renderer.addView(_renderer.overlayView)
            _renderer.addView(p2)
            return _renderer
        }
        return DefaultRenderer(p1, p2, p4, p3, adapter as SavedItemHolder, hostRef as Context)
    }

    /**
     * Once the first ClickHost is recorded, its subtree is neither descended nor given a listener;
     * after that, later ClickHosts are treated as ordinary views.
     */
    fun setClickListenerRecursive(p0: ViewGroup, p1: ClickDispatcher) {
        if ((hostRef == null) && (p0 is ClickHost)) {
            hostRef = WeakReference<ClickHost>(p0)
            return
        } // (hostRef == null) && (p0 is ClickHost)
        val _iterator = ViewIterator(p0)
        while (_iterator.hasNext()) {
            val n_view = _iterator.next() as View
            if (pager == null) {
                n_view.setOnClickListener(p1)
            } // pager == null
            val n_viewGroup = (n_view as? ViewGroup)
            if (n_viewGroup != null) {
                setClickListenerRecursive(n_viewGroup, p1)
            } // (n_view as? ViewGroup) != null
        } // _iterator.hasNext()
    }

    fun release() {
        // Checking and setting attached under the AdCache monitor lets only the first of several
        // calls, even concurrent ones, unregister and abort. The work itself runs outside the
        // lock, and an IOException from abort is ignored.
        synchronized(adapter as AdCache) {
            if (attached) {
                return
            } // attached
            attached = true
        }
        AdManager.unregister(pager as CoroutineScopeRef)
        try {
            (hostView as AdEditor).abort()
        } catch (_exception: IOException) {
        }
    }

    /**
     * Must be called once, after the ViewPager2 has an adapter. A second call, or a missing
     * adapter, throws IllegalStateException.
     */
    fun attach() {
        if (attached) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        val _viewPager = pager as ViewPager2
        adapter = _viewPager.adapter
        if (adapter != null) {
            attached = true
            val _tabLayout = hostView as TabLayout
            val _pageChangeCallback = PageChangeCallback(_tabLayout)
            _viewPager.registerOnPageChangeCallback(_pageChangeCallback)
            val _tabSelected = TabSelectedListener(_viewPager, 1)
            val _list = _tabLayout.selectedListeners
            if (!_list.contains(_tabSelected)) {
                _list.add(_tabSelected)
            } // !_list.contains(_tabSelected)
            val n_adapterDataObserver = PagerAdapterObserver(this, 2)
            val _adapter = adapter as RecyclerView.Adapter<*>
            _adapter.registerAdapterDataObserver(n_adapterDataObserver)
            populateTabs()
            _tabLayout.setScrollPosition(_viewPager.currentItem, 0.0f, true, true, true)
            return
        } else {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
    }

    /**
     * Returns null when no host was recorded or it has been collected. Works only for the
     * ViewGroup constructors, since any other hostRef fails the cast.
     */
    fun getHost(): ClickHost? {
        return (hostRef as WeakReference<*>?)?.get() as ClickHost?
    }

    /**
     * Searches depth-first. The first ClickHost met while hostRef is null is recorded and its
     * subtree skipped; later ClickHosts are only searched inside.
     */
    fun findHost(p0: ViewGroup): Boolean {
        if ((hostRef == null) && (p0 is ClickHost)) {
            hostRef = WeakReference<ClickHost>(p0)
        } else {
            val _iterator = ViewIterator(p0)
            while (_iterator.hasNext()) {
                val n_view = _iterator.next() as View
                if (n_view is ViewGroup && findHost(n_view)) {
                    return true
                }
            } // _iterator.hasNext()
        }
        return false
    }

    fun populateTabs() {
        val _tabLayout = hostView as TabLayout
        // Rebuilds from scratch: all tabs are removed, then one tab is added, unselected, per
        // adapter item.
        _tabLayout.removeAllTabs()
        val _adapter = adapter as RecyclerView.Adapter<*>?
        if (_adapter != null) {
            val _itemCount = _adapter.itemCount
            var index = 0
            while (index < _itemCount) {
                val n_tab = _tabLayout.newTab()
                val _n_loadFromLocalCache = hostRef as TabClickListener
                // Kind 12 labels the first three tabs from a HelpFragment; any other kind labels
                // the first two from a SavedFragment. Tabs past those indices get no text.
                when (_n_loadFromLocalCache.kind) {
                    12 -> {
                        val _fragment = _n_loadFromLocalCache.owner as HelpFragment
                        when (index) {
                            0 -> {
                                n_tab.setText(_fragment.getString(R.string.primary))
                            }
                            1 -> {
                                n_tab.setText(_fragment.getString(R.string.advance))
                            }
                            2 -> {
                                n_tab.setText(_fragment.getString(R.string.faqs))
                            }
                        } // index
                    }
                    else -> {
                        val _fragment = _n_loadFromLocalCache.owner as SavedFragment
                        when (index) {
                            0 -> {
                                n_tab.setText(_fragment.getString(R.string.art))
                            }
                            1 -> {
                                n_tab.setText(_fragment.getString(R.string.face_swap))
                            }
                        } // index
                    }
                }
                _tabLayout.addTab(n_tab, false)
                index += 1
            } // index < _itemCount
            if (_itemCount > 0) {
                val _tabCount = _tabLayout.tabCount - 1
                // Clamps the pager position to the last tab. Example: three items with currentItem
                // 5 select tab 2, while zero items skip the selection entirely.
                val _min = Math.min((pager as ViewPager2).currentItem, _tabCount)
                if (_min != _tabLayout.selectedTabPosition) {
                    _tabLayout.selectTab(_tabLayout.getTabAt(_min), true)
                } // _min != _tabLayout.selectedTabPosition
            } // _itemCount > 0
        } // _adapter != null
    }

    companion object {
        /**
         * Clears listeners on p0's descendants but not on p0 itself. RecyclerView, ClickHost and
         * FixedHeightImageView children keep theirs, and their subtrees are not visited.
         */
        @JvmStatic
        fun clearClickListeners(p0: ViewGroup) {
            val _iterator = ViewIterator(p0)
            while (_iterator.hasNext()) {
                val n_view = _iterator.next() as View
                if ((n_view !is RecyclerView) && (n_view !is ClickHost) && (n_view !is FixedHeightImageView)) {
                    n_view.setOnClickListener(null)
                    val n_viewGroup = (n_view as? ViewGroup)
                    if (n_viewGroup != null) {
                        clearClickListeners(n_viewGroup)
                    } // n_viewGroup != null
                }
            } // _iterator.hasNext()
        }

        /**
         * Wraps the format's unitId in an AdUnitId, or passes null when the format or its id is
         * null; the AdState starts out null.
         */
        @JvmStatic
        fun create(p0: AdSlot, p1: AdFormat?, p2: AdRequestInfo, p3: Boolean): TabMediator {
            val _unitId = p1?.unitId
            return TabMediator(p0, if (_unitId != null) AdUnitId(_unitId) else null, p2, null, p3)
        }
    }
}
