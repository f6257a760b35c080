/*
 * Forwards a category id and page number to the view model's loader, always asking for PAGE_SIZE
 * templates.
 */
package app.galberio.templates

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel

/** The category screen's fetch of one page of a category's templates, through the view model. */
object FetchSpecificCategoryJob {
    /** Templates asked for per page. */
    const val PAGE_SIZE = 20

    fun execute(viewModel: GalbeRioViewModel, categoryId: Int, page: Int) {
        viewModel.loadSpecificCategory(categoryId, page, PAGE_SIZE)
    }
}
