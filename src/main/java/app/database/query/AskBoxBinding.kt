package app.database.query

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.misc.AdItemBinding

/**
 * The eight slots hold different views depending on which dialog binding built the instance. The
 * library members of the merged class stand in AskBoxBinding.library.kt and a data-holder
 * constructor that nothing in this version builds in AskBoxBinding.uncalled.kt, which the build
 * leaves out.
 */
class AskBoxBinding {
    @JvmField
    val database: Any?

    @JvmField
    val expressionResolver: Any?

    @JvmField
    val evaluator: Any?

    @JvmField
    val errorCollector: Any?

    @JvmField
    val divActionBinder: Any?

    @JvmField
    val triggersByList: Any?

    @JvmField
    var view: Any? = null

    @JvmField
    var currentTriggers: Any? = null

    /**
     * root is not stored; the eight other views fill the slots in parameter order.
     */
    constructor(
        root: ConstraintLayout?,
        label: View?,
        title: TextView?,
        secondary: TextView?,
        firstOption: RadioButton?,
        secondOption: RadioButton?,
        thirdOption: RadioButton?,
        checkBox: CheckBox?,
        radioGroup: RadioGroup?
    ) {
        database = label
        expressionResolver = title
        evaluator = secondary
        errorCollector = firstOption
        divActionBinder = secondOption
        triggersByList = thirdOption
        view = checkBox
        currentTriggers = radioGroup
    }

    /**
     * root and adItem are not stored.
     */
    constructor(
        root: ConstraintLayout?,
        firstImage: ImageView?,
        secondImage: ImageView?,
        title: TextView?,
        secondary: TextView?,
        thirdText: TextView?,
        filterImage: ImageFilterView?,
        adItem: AdItemBinding?,
        fourthText: TextView?,
        fifthText: TextView?
    ) {
        database = firstImage
        expressionResolver = secondImage
        evaluator = title
        errorCollector = secondary
        divActionBinder = thirdText
        triggersByList = filterImage
        view = fourthText
        currentTriggers = fifthText
    }

    // Its Room DAO branch (insertImages, findImage, deleteImage) moved to dao.SwapDao.
}
