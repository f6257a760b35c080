/*
 * Snap helper for a RecyclerView that aligns the snapped child to a configurable gravity: start,
 * end, top, bottom or center, with center the default. findSnapViewFor picks an orientation helper
 * for the gravity, and findSnapView chooses the child closest to the snap point. b turns that
 * child into scroll offsets. Orientation helpers are cached and rebuilt whenever the layout
 * manager changes. a must run first, because setGravity and c depend on the recycler it stores.
 */
package ads;

import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.J_2;
import androidx.recyclerview.widget.K_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.P_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q0_2;

import Va.k_2;

public final class GravitySnapHelper extends K_2 {

    public final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.7f);

    public SnapRecycler recyclerView;

    public O_2 horizontalHelper;
    public O_2 verticalHelper;

    /**
     * 17 equals Gravity.CENTER, so a new helper snaps to the center and b defers to the parent
     * until setGravity changes the value.
     */
    public int gravity = 17;


    /**
     * Clears any fling listener before passing the recycler to the parent. The field is set before
     * that call, and a Throwable from the parent is dropped, so the field stays set even if
     * attaching fails.
     */
    @Override
    public final void a(RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(null);
        this.recyclerView = (SnapRecycler) recyclerView;
        try {
            super.a(recyclerView);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns {x, y} offsets. For center gravity the parent computes them. Otherwise only x is
     * filled, always from the horizontal helper, and y stays 0. A manager that is not a
     * LinearLayoutManager gets {0, 0}.
     */
    @Override
    public final int[] b( RecyclerView.LayoutManager layoutManager, View targetView ) {
        if (gravity == 17) {
            return super.b(layoutManager, targetView);
        }
        int[] out = new int[2];
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            if (gravity == Gravity.START) {
                k_2 helper = getOrientationHelper(manager);
                int childStart = helper.e(targetView);
                RecyclerView.LayoutManager helperManager = (RecyclerView.LayoutManager) ((O_2) helper).b;
                // Example: V() = 1000 gives a threshold of 500. A child start of 600 yields 600 −
                // 1000 = −400, while a start of 300 yields 300.
                int containerStart = helperManager.V() / 2;
                out[0] = childStart >= containerStart ? childStart - helperManager.V() : childStart;
            } else {
                k_2 helper = getOrientationHelper(manager);
                int childEnd = helper.b(targetView);
                RecyclerView.LayoutManager helperManager = (RecyclerView.LayoutManager) ((O_2) helper).b;
                // Example: n = 1000 and g() = 900 give a threshold of 1000 − 50 = 950. A child end
                // of 970 yields 970 − 1000 = −30, while an end of 800 yields 800 − 900 = −100.
                int containerEnd = helperManager.n - (helperManager.n - helper.g()) / 2;
                out[0] = childEnd >= containerEnd ? helper.b(targetView) - helperManager.n : childEnd - helper.g();
            }
        }
        return out;
    }

    /**
     * Returns a P_2 only for a q0_2 manager while a recycler is attached; in every other case it
     * returns null.
     */
    @Override
    public final J_2 c( RecyclerView.LayoutManager layoutManager ) {
        if (layoutManager instanceof q0_2) {
            if (recyclerView != null) {
                return new P_2(2, recyclerView.getContext(), this);
            }
        }
        return null;
    }

    /**
     * Always applies the edge guard.
     */
    @Override
    public final View d( RecyclerView.LayoutManager layoutManager ) {
        return findSnapViewFor(layoutManager, true);
    }

    /**
     * Returns null when the manager has no children or is not a LinearLayoutManager. With
     * preventWhenOutVisibleBounds set, this.gravity and the reverse-layout flag decide at which
     * list edge snapping is skipped. The gravity argument only chooses how distance is measured.
     */
    public final View findSnapView( RecyclerView.LayoutManager manager, k_2 helper, int gravity, boolean preventWhenOutVisibleBounds ) {
        if (manager.M() == 0) {
            return null;
        }
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            if (preventWhenOutVisibleBounds) {
                final boolean skipSnap;
                boolean reverseLayout = layoutManager.t;
                if (!reverseLayout && this.gravity == Gravity.START
                        || reverseLayout && this.gravity == Gravity.END
                        || !reverseLayout && this.gravity == Gravity.TOP
                        || reverseLayout && this.gravity == Gravity.BOTTOM) {
                    // Start-side alignments skip when h1() equals S() minus one.
                    skipSnap = layoutManager.h1() == layoutManager.S() - 1;
                } else if (this.gravity == Gravity.CENTER) {
                    // Center alignment skips at either edge.
                    skipSnap = layoutManager.d1() == 0
                            || layoutManager.h1() == layoutManager.S() - 1;
                } else {
                    skipSnap = layoutManager.d1() == 0;
                }
                if (skipSnap) {
                    return null;
                }
            }
            View closestChild = null;


            // Only Gravity.START measures the child's start edge alone. findSnapViewFor passes TOP
            // in as START, while END and CENTER measure the child's midpoint against center.
            final boolean horizontal = gravity == Gravity.START;


            // center is half of f() unless manager.b exists with its j flag set, in which case it
            // is n() plus half of o().
            int center = manager.b == null || !manager.b.j
                    ? helper.f() / 2
                    : helper.n() + helper.o() / 2;

            int absDistance = Integer.MAX_VALUE;


            for (int i = 0; i < layoutManager.M(); i++) {
                View currentView = layoutManager.L(i);


                int childStart = helper.e(currentView);

                // Example: with center 500, a child starting at 300 with c() = 200 gives |300 +
                // 100 − 500| = 100.
                int currentDistance = horizontal
                        ? Math.abs(childStart)
                        : Math.abs(childStart + helper.c(currentView) / 2 - center);

                // The strict comparison keeps the earliest child when two distances tie.
                if (currentDistance < absDistance) {
                    absDistance = currentDistance;
                    closestChild = currentView;
                }
            }
            return closestChild;
        }
        return null;
    }

    /**
     * TOP and BOTTOM use the vertical helper, passing START and END respectively. START, END and
     * CENTER use the horizontal helper. Any other gravity returns null.
     */
    public final View findSnapViewFor( RecyclerView.LayoutManager layoutManager, boolean preventWhenOutVisibleBounds ) {
        switch (gravity) {
            case Gravity.START:
                return findSnapView(layoutManager, getOrientationHelper(layoutManager), Gravity.START, preventWhenOutVisibleBounds);
            case Gravity.TOP:
                // The cached vertical helper is rebuilt only when it is tied to a different
                // manager.
                if (verticalHelper == null || verticalHelper.b != layoutManager) {
                    verticalHelper = new O_2(layoutManager, 1);
                }
                return findSnapView(layoutManager, verticalHelper, Gravity.START, preventWhenOutVisibleBounds);
            case Gravity.END:
                return findSnapView(layoutManager, getOrientationHelper(layoutManager), Gravity.END, preventWhenOutVisibleBounds);
            case Gravity.BOTTOM:
                if (verticalHelper == null || verticalHelper.b != layoutManager) {
                    verticalHelper = new O_2(layoutManager, 1);
                }
                return findSnapView(layoutManager, verticalHelper, Gravity.END, preventWhenOutVisibleBounds);
            case Gravity.CENTER:
                return findSnapView(layoutManager, getOrientationHelper(layoutManager), Gravity.CENTER, preventWhenOutVisibleBounds);
            default:
                return null;
        }
    }

    /**
     * Setting the same value does nothing. A change re-snaps immediately when a recycler with a
     * layout manager is attached.
     */
    public final void setGravity( int gravity ) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            if (recyclerView != null
                    && recyclerView.getLayoutManager() != null) {

                SnapRecycler snapRecycler = recyclerView;
                RecyclerView.LayoutManager layoutManager = snapRecycler.getLayoutManager();
                // The edge guard is off here, so the re-snap also runs at the ends of the list.
                View snapView = findSnapViewFor(layoutManager, false);
                if (snapView != null) {
                    int[] scrollOffsets = b(layoutManager, snapView);
                    snapRecycler.A0(scrollOffsets[0], scrollOffsets[1]);
                }
            }
        }
    }

    /**
     * Caches the horizontal helper (built with 0) and replaces it when the manager differs.
     */
    public final k_2 getOrientationHelper( RecyclerView.LayoutManager manager ) {
        if (horizontalHelper == null || horizontalHelper.b != manager) {
            horizontalHelper = new O_2(manager, 0);
        }
        return horizontalHelper;
    }
}
