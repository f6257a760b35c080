package app.layout.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** View binding of fragment_saved, built by SavedFragmentLambda: top bar, selection bar, tabs and pager. */
class FragmentSavedBinding(
    val root: ConstraintLayout,
    val appbar: SavedAppBarBinding,
    val btnBackSelection: ImageView,
    val selectionBar: ConstraintLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
)
