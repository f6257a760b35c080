/*
 * Checks the saved screen from end to end. Rows are written straight into the app's Room database
 * from a background thread, and the test polls the UI until the lists show them. The first test
 * follows a generated image from its list row to the detail, the clipboard, the preview, an
 * activity recreate and a confirmed delete. The second follows a face swap through the second tab
 * to its detail. Helpers reach the nav host's current fragment and the ViewPager's tab fragments,
 * and every tap goes through the shared click with a one-second settle.
 */
package com.dorlania.ai.image.generator.art.generator

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiServer
import app.di.AppComponent
import app.saved.callbacks.SavedGalbeRioFragment
import app.saved.callbacks.SavedListFragment
import app.ui.FragmentTabsAdapter
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedFragment
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The saved screen lists what the result and face-swap saves store, opens, copies and deletes it. */
@RunWith(RobolectricTestRunner::class)
class SavedScreenTest {
    @get:Rule val server = ApiServer()

    /**
     * The application is the app's MApp, through which the test reaches the dependency graph.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MApp
    /**
     * The database comes from the app's own component, so rows written here reach the screens that
     * read it.
     */
    private val database get() = (app.generatedComponent() as AppComponent).appDatabaseProvider.get() as AppDatabase
    /**
     * The image URLs point at the local test server's port, with the colour in the file name, for
     * example ff0000 for the red fox.
     */
    private fun image(colour: String) = "http://127.0.0.1:${server.port}/files/img_512x512_$colour.png"

    @Test
    fun savedImagesListOpenCopyPreviewDeleteAndStayAfterRecreate() {
        val activity = startPastThePaywall()
        var saved = openSaved(activity)
        val list = tab<SavedListFragment>(saved, 0)
        // The list must first show as empty, which proves its loading ran before the insert.
        waitUntil("the empty list") { list.binding.nothingFoundPlaceHolder.visibility == View.VISIBLE }

        // Stored as the result screen's save stores a saved result (DownloadCallback, SwapDao.save).
        val model = GeneratedImageModel(null, 7, "a red fox in fresh snow", "square", 0, image("ff0000"), false, image("ff0000"),
            null, null, null, null, null, null, 1L, 7.0, 512, 512, "blurry", "Euler a", "Euler a", 1L, 20, "", false, "/saved/fox.png")
        // Room rejects queries on the main thread by default, so the write runs on its own thread
        // and join waits until it finishes.
        thread { database.swapDao().save(model) }.join()
        // The row reaches the adapter asynchronously, after the write, so the test polls instead
        // of asserting at once.
        waitUntil("the saved image") { list.adapter.itemCount > 0 }
        assertEquals(1, list.adapter.itemCount)
        assertEquals(View.GONE, list.binding.nothingFoundPlaceHolder.visibility)
        // The row at position 0 shows the stored prompt.
        assertEquals("a red fox in fresh snow", row(list.binding.recyclerView).findViewById<TextView>(R.id.tvPrompt)!!.text)

        // The row opens the detail, whose prompt copies to the clipboard and whose image opens the preview.
        click(row(list.binding.recyclerView))
        val detail = current(activity) as SavedDetailFragment
        assertEquals("a red fox in fresh snow", detail.binding.tvPrompt.text)
        assertEquals("Euler a", detail.binding.tvSamplingMethod.text)
        click(detail.binding.tvPrompt)
        // The clipboard is read back from the system service; !! fails if the tap put nothing on
        // it.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("a red fox in fresh snow", clip.getItemAt(0).text)
        click(detail.binding.imageView)
        assertEquals(R.id.imagePreviewFragment, host(activity).navController.currentDestination!!.id)
        // The preview receives the stored image URL as its imagePath argument.
        assertEquals(image("ff0000"), current(activity).requireArguments().getString("imagePath"))
        // The preview's back button returns to the detail, not to the list.
        click(activity.get().findViewById<View>(R.id.btnBack)!!)
        assertEquals(R.id.savedDetailFragment, host(activity).navController.currentDestination!!.id)

        // Saved items stay when the activity is recreated.
        activity.recreate()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The recreate keeps the nav back stack, so the test pops back to the saved screen; with
        // inclusive false the saved fragment stays on the stack.
        host(activity).navController.popBackStack(R.id.savedFragment, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        saved = current(activity) as SavedFragment
        // The tab fragments are new after the recreate, so they are fetched again instead of
        // reusing list.
        waitUntil("the saved image after the recreate") { tab<SavedListFragment>(saved, 0).adapter.itemCount > 0 }
        assertEquals(1, tab<SavedListFragment>(saved, 0).adapter.itemCount)

        // Delete asks first; confirming removes the row and the empty state shows again.
        click(row(tab<SavedListFragment>(saved, 0).binding.recyclerView))
        val reopened = current(activity) as SavedDetailFragment
        click(reopened.binding.btnDelete)
        // The dialog's own delete button, which shares its id with the detail's, confirms the
        // delete.
        click(reopened.deleteDialog.findViewById<TextView>(R.id.btnDelete)!!)
        // After the delete the app is back on the saved screen.
        saved = current(activity) as SavedFragment
        waitUntil("the empty list after the delete") { tab<SavedListFragment>(saved, 0).binding.nothingFoundPlaceHolder.visibility == View.VISIBLE }
        // The database is checked too, queried off the main thread; first takes a single emission
        // of the flow.
        assertTrue(runBlocking(Dispatchers.IO) { database.generatedImageDao().getAllImages().first() }.isEmpty())
    }

    @Test
    fun savedSwapsShowInTheirTabAndOpenTheSwapDetail() {
        val activity = startPastThePaywall()
        // Stored as the face-swap save stores a swap (SaveSwapResultAction: the insertion adapter in a transaction).
        val swap = SwapResponse(image("00ff00"), image("00ff00"), "local", "success")
        // The thread is joined before the screen opens, so the swap exists when the tab first
        // loads.
        thread { database.runInTransaction { database.swapResponseDao().insertionAdapter.insert(swap) } }.join()
        val saved = openSaved(activity)
        // Selecting tab 1 makes the pager create the swaps fragment before it is read.
        saved.binding.tabLayout.getTabAt(1)!!.select()
        val swaps = tab<SavedGalbeRioFragment>(saved, 1)
        // The lookup stays inside the tab's own view, so another view that uses the same id cannot
        // be picked.
        val grid = swaps.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the saved swap") { grid.adapter!!.itemCount > 0 }
        assertEquals(1, grid.adapter!!.itemCount)
        click(row(grid))
        val detail = current(activity) as SavedDetailFragment
        // A hidden art group marks the detail as opened in its swap form.
        assertEquals(View.GONE, detail.binding.groupArt.visibility)
        // The detail's argument under generate_data1 is the stored swap, compared by its output
        // path.
        assertEquals(swap.output_path, detail.requireArguments().getParcelable<SwapResponse>("generate_data1")!!.output_path)
    }

    private fun host(activity: ActivityController<MainActivity>) =
        activity.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * !! fails when the nav host has no primary fragment yet.
     */
    private fun current(activity: ActivityController<MainActivity>) = host(activity).childFragmentManager.primaryNavigationFragment!!


    /** The saved tab of the bottom bar. */
    private fun openSaved(activity: ActivityController<MainActivity>): SavedFragment {
        click(activity.get().binding.bottomNavigation.findViewById<View>(R.id.savedFragment)!!)
        return current(activity) as SavedFragment
    }

    private fun <T> tab(saved: SavedFragment, position: Int): T {
        // A second of idle lets the pager's adapter create its fragments. Because of type erasure
        // the cast is unchecked here, and a wrong T fails only where the caller uses the result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        @Suppress("UNCHECKED_CAST")
        return (saved.binding.viewPager.adapter as FragmentTabsAdapter).fragments[position] as T
    }

    private fun row(list: RecyclerView): View {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // This is the view holder at position 0; it is null, and the test fails, if the list has
        // not laid that row out.
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** A tap after the app's 600 ms click debounce, then what it starts. */
    private fun click(view: View) = click(view, 1000)
}
