package app.database.query

import ads.DensityUtils
import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase_Impl
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.yandex.div.evaluable.EvaluableException

// The eight slots hold different objects depending on which constructor built the instance.
class AskBoxBinding {
    /**
     * Writes the scaled edges into toRect. All four values are computed before set() runs, so
     * fromRect and toRect may be the same Rect.
     */
    companion object {
        @JvmStatic
        fun scaleRect(fromRect: Rect, toRect: Rect) {
            toRect.set(
                DensityUtils.scale(fromRect.left),
                DensityUtils.scale(fromRect.top),
                DensityUtils.scale(fromRect.right),
                DensityUtils.scale(fromRect.bottom)
            )
        }
    }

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
     * Every slot gets its own empty Rect, so no two slots share one.
     */
    constructor() {
        database = Rect()
        expressionResolver = Rect()
        evaluator = Rect()
        errorCollector = Rect()
        divActionBinder = Rect()
        triggersByList = Rect()
        view = Rect()
        currentTriggers = Rect()
    }

    /**
     * Each slot gets its own adapter over the same database. insertImages casts evaluator to
     * ImageInsertAdapter and deleteImage casts divActionBinder to AdvanceSettingsClickHandler, so
     * those methods need an instance built here.
     */
    constructor(__db: AppDatabase_Impl) {
        database = __db
        expressionResolver = ImageInsertAdapter(__db, 3)
        evaluator = ImageInsertAdapter(__db, 4)
        errorCollector = AdvanceSettingsClickHandler(__db, 6)
        divActionBinder = AdvanceSettingsClickHandler(__db, 7)
        triggersByList = AdvanceSettingsClickHandler(__db, 8)
        view = AdvanceSettingsClickHandler(__db, 9)
        currentTriggers = AdvanceSettingsClickHandler(__db, 10)
    }

    /**
     * view and currentTriggers start null. The casts in bindView, bindTriggers and clearTriggers
     * assume an instance built here; any other constructor makes them throw ClassCastException.
     */
    constructor(
        variableController: Ca.m_2,
        expressionResolver: ya.a_2,
        evaluator: app.loader.D_2,
        errorCollector: Za.c_2,
        divActionBinder: Ta.v_2
    ) {
        this.database = variableController
        this.expressionResolver = expressionResolver
        this.evaluator = evaluator
        this.errorCollector = errorCollector
        this.divActionBinder = divActionBinder
        // Insertion order is kept, so clearTriggers visits trigger lists in the order they were
        // first bound.
        this.triggersByList = LinkedHashMap<List<Xb.al>, MutableList<Ba.d_2>>()
    }

    fun bindView(view: ta.z_2) {
        // This uses equality, so an equal view returns early and the bindings are not told about
        // it again.
        if (this.view == view) {
            return
        }
        this.view = view
        @Suppress("UNCHECKED_CAST")
        val triggers =
            currentTriggers as List<Xb.al>?
        if (triggers != null)
        {
            @Suppress("UNCHECKED_CAST")
            val list =
                (triggersByList as LinkedHashMap<List<Xb.al>, List<Ba.d_2>>)[triggers]
            // With no entry for the current triggers, the view is still stored but nothing is
            // notified.
            if (list != null) {
                for (binding in list)
                {
                    binding.a(view)
                }
            }
        }
    }

    fun bindTriggers(divTriggers: List<Xb.al>) {
        // This is an identity check: a different list with equal contents still rebuilds its
        // bindings.
        if (currentTriggers === divTriggers) {
            return
        }
        currentTriggers = divTriggers

        // Read before clearTriggers, because clearTriggers sets view to null. bindView below then
        // reattaches the same view.
        val savedView = view as ta.z_2?

        @Suppress("UNCHECKED_CAST")
        val triggersMap =
            triggersByList as LinkedHashMap<List<Xb.al>, MutableList<Ba.d_2>>
        // An existing entry for this trigger list is reused and new bindings are appended to it.
        // Otherwise an empty list is registered.
        var list = triggersMap[divTriggers]
        if (list == null)
        {
            list = ArrayList()
            triggersMap[divTriggers] = list
        }
        // Detaches every binding in every list, not just the current one, before new ones are
        // added.
        clearTriggers()
        for (trigger in divTriggers)
        {
            val expression = trigger.b.b().toString()
            val evaluable = try {
                jb.c_2(expression)
            }
            catch (e : EvaluableException)
            {
                // An expression that fails to parse is skipped without being reported.
                continue
            }

            // A condition that references no variables is rejected.
            val error: RuntimeException? = if (evaluable.c().isEmpty()) {
                RuntimeException("No variables defined!")
            } else null
            val collector = errorCollector as Za.c_2
            if (error != null) {
                // The error is reported with the condition text, and the trigger gets no binding.
                collector.a(IllegalStateException("Invalid condition: '${trigger.b}'", error))
                continue
            }
            val actionBinder = divActionBinder as Ta.v_2
            val triggerEvaluator = evaluator as app.loader.D_2
            val resolver = expressionResolver as ya.a_2
            val variableController = database as Ca.m_2
            list.add(Ba.d_2(
                expression,
                evaluable,
                triggerEvaluator,
                trigger.a,
                trigger.c,
                resolver,
                variableController,
                collector,
                actionBinder,
            ))
        }
        if (savedView != null)
        {
            // view is null at this point, so bindView cannot return early and notifies the new
            // bindings.
            bindView(savedView)
        }
    }

    /**
     * Entries stay in the map; only their bindings are given null.
     */
    fun clearTriggers() {
        view = null
        @Suppress("UNCHECKED_CAST")
        val iterator = (triggersByList as LinkedHashMap<List<Xb.al>, List<Ba.d_2>>).entries.iterator()
        while (iterator.hasNext()) {
            for (binding in iterator.next().value) {
                binding.a(null)
            }
        }
    }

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

    /**
     * All eight values are stored in parameter order, with details in currentTriggers.
     */
    constructor(
        first: String?,
        second: String?,
        items: ArrayList<*>?,
        third: String?,
        fourth: String?,
        fifth: String?,
        sixth: String?,
        details: EntryDetails?
    ) {
        database = first
        expressionResolver = second
        evaluator = items
        errorCollector = third
        divActionBinder = fourth
        triggersByList = fifth
        view = sixth
        currentTriggers = details
    }

    fun insertImages(vararg images: GenerateImage) {
        // Throws ClassCastException unless the instance came from the AppDatabase_Impl
        // constructor.
        database as AppDatabase_Impl
        database.b()
        // j() sits in finally, so it runs whether g() or n() throws. n() is reached only when g()
        // returns normally.
        database.c()
        try {
            (evaluator as ImageInsertAdapter).g(images)
            database.n()
        } finally {
            database.j()
        }
    }

    fun findImage(image: String?, watermark: String?, isWatermarkRemoved : Boolean): GeneratedImageModel? {
        // The 3 is the placeholder count and must match the three '?' in the SQL.
        val query = R1.t_2.a(
            3,
            "SELECT * FROM GeneratedImageModel WHERE image = ? AND watermark = ? AND isWatermarkRemoved = ?"
        )
        query.f(1, image)
        query.f(2, watermark)
        // The Boolean is bound as a number, 1 for true and 0 for false, to match how the column is
        // compared.
        query.i(3, (if (isWatermarkRemoved) 1 else 0).toLong())

        val db = database as AppDatabase_Impl
        db.b()
        val cursor = Y3.a_2.J(db, query)
        try {
            val pidIndex = T4.Y_2.t(cursor, "pid")
            val idIndex = T4.Y_2.t(cursor, "id")
            val promptIndex = T4.Y_2.t(cursor, "prompt")
            val aspectRatioIndex = T4.Y_2.t(cursor, "aspect_ratio")
            val generatedByIndex = T4.Y_2.t(cursor, "generated_by")
            val imageIndex = T4.Y_2.t(cursor, "image")
            val isNsfwIndex = T4.Y_2.t(cursor, "is_nsfw")
            val watermarkIndex = T4.Y_2.t(cursor, "watermark")
            val upscaled2Index = T4.Y_2.t(cursor, "upscaled2")
            val watermarkUpscaled2Index = T4.Y_2.t(cursor, "watermark_upscaled2")
            val upscaled3Index = T4.Y_2.t(cursor, "upscaled3")
            val watermarkUpscaled3Index = T4.Y_2.t(cursor, "watermark_upscaled3")
            val upscaled4Index = T4.Y_2.t(cursor, "upscaled4")
            val watermarkUpscaled4Index = T4.Y_2.t(cursor, "watermark_upscaled4")
            val allSeedsIndex = T4.Y_2.t(cursor, "all_seeds")
            val cfgScaleIndex = T4.Y_2.t(cursor, "cfg_scale")
            val heightIndex = T4.Y_2.t(cursor, "height")
            val widthIndex = T4.Y_2.t(cursor, "width")
            val negativePromptIndex = T4.Y_2.t(cursor, "negative_prompt")
            val samplerIndexIndex = T4.Y_2.t(cursor, "sampler_index")
            val samplerNameIndex = T4.Y_2.t(cursor, "sampler_name")
            val seedIndex = T4.Y_2.t(cursor, "seed")
            val stepsIndex = T4.Y_2.t(cursor, "steps")
            val stylesIndex = T4.Y_2.t(cursor, "styles")
            val isWatermarkRemovedIndex = T4.Y_2.t(cursor, "isWatermarkRemoved")
            val savedPathIndex = T4.Y_2.t(cursor, "savedPath")
            // Only the first matching row is used; no match returns null. isWatermarkRemoved is
            // the one column read without a null check, so the model always gets a non-null value
            // for it.
            val generatedImageModel: GeneratedImageModel? = if (cursor.moveToFirst()) {
                GeneratedImageModel(
                    if (cursor.isNull(pidIndex)) null else cursor.getInt(pidIndex),
                    if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex),
                    if (cursor.isNull(promptIndex)) null else cursor.getString(promptIndex),
                    if (cursor.isNull(aspectRatioIndex)) null else cursor.getString(aspectRatioIndex),
                    if (cursor.isNull(generatedByIndex)) null else cursor.getInt(generatedByIndex),
                    if (cursor.isNull(imageIndex)) null else cursor.getString(imageIndex),
                    if (cursor.isNull(isNsfwIndex)) null else (cursor.getInt(isNsfwIndex) != 0),
                    if (cursor.isNull(watermarkIndex)) null else cursor.getString(watermarkIndex),
                    if (cursor.isNull(upscaled2Index)) null else cursor.getString(upscaled2Index),
                    if (cursor.isNull(watermarkUpscaled2Index)) null else cursor.getString(watermarkUpscaled2Index),
                    if (cursor.isNull(upscaled3Index)) null else cursor.getString(upscaled3Index),
                    if (cursor.isNull(watermarkUpscaled3Index)) null else cursor.getString(watermarkUpscaled3Index),
                    if (cursor.isNull(upscaled4Index)) null else cursor.getString(upscaled4Index),
                    if (cursor.isNull(watermarkUpscaled4Index)) null else cursor.getString(watermarkUpscaled4Index),
                    if (cursor.isNull(allSeedsIndex)) null else cursor.getLong(allSeedsIndex),
                    if (cursor.isNull(cfgScaleIndex)) null else cursor.getDouble(cfgScaleIndex),
                    if (cursor.isNull(heightIndex)) null else cursor.getInt(heightIndex),
                    if (cursor.isNull(widthIndex)) null else cursor.getInt(widthIndex),
                    if (cursor.isNull(negativePromptIndex)) null else cursor.getString(negativePromptIndex),
                    if (cursor.isNull(samplerIndexIndex)) null else cursor.getString(samplerIndexIndex),
                    if (cursor.isNull(samplerNameIndex)) null else cursor.getString(samplerNameIndex),
                    if (cursor.isNull(seedIndex)) null else cursor.getLong(seedIndex),
                    if (cursor.isNull(stepsIndex)) null else cursor.getInt(stepsIndex),
                    if (cursor.isNull(stylesIndex)) null else cursor.getString(stylesIndex),
                    cursor.getInt(isWatermarkRemovedIndex) != 0,
                    if (cursor.isNull(savedPathIndex)) null else cursor.getString(savedPathIndex)
                )
            } else {
                null
            }
            return generatedImageModel
        } finally {
            // Runs on both the return and the exception path, so the cursor and query are always
            // released.
            cursor.close()
            query.release()
        }
    }

    fun deleteImage(id: Int){
        val db =  database as AppDatabase_Impl
        db.b()
        val statementHolder = divActionBinder as AdvanceSettingsClickHandler
        // The statement goes back to the holder in the outer finally, even if c(), n() or j()
        // throws.
        val statement = statementHolder.a()
        // id is bound to the first placeholder as a Long.
        statement.i(1, id.toLong())
        try {
            db.c()
            try {
                statement.n()
                db.n()
            } finally {
                db.j()
            }
        } finally {
            statementHolder.d(statement)
        }
    }

}
