/*
 * Shows either generation models or styles in one RecyclerView, with showingModels choosing which
 * list is counted and bound. Each row loads a thumbnail and a name, and gets the selected
 * foreground when its id matches the current choice in Constants.generateImageModel. Every bind
 * launches ModelSaveCoroutine or SaveStyleCoroutine on Dispatchers.IO with that row's binding.
 * Taps on the row and on the favourite icon go to GenerationUpdateLambda or StyleSelectLambda.
 * setListType sets the mode and fills the matching list before a full refresh, so rows have no
 * data until it has run.
 */
package app.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import databinding.ItemModelsAndStylesBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModelsStylesAdapter(val database: AppDatabase) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: StyleModelListener? = null
    /**
     * Read on every count and bind, so it must only change together with a refresh, as setListType
     * does.
     */
    var showingModels: Boolean = true

    /**
     * Typed as Any, but onBindViewHolder acts only on GenModelData entries here and GenStyleData
     * entries in stylesList.
     */
    val modelsList = ArrayList<Any>()
    val stylesList = ArrayList<Any>()
    /**
     * -1 until a bound row matches the current selection; it is never reset, so it keeps the last
     * matching row that was bound.
     */
    var selectedModelPosition = -1
    var selectedStylePosition = -1

    /**
     * Only the active list is counted, e.g. 12 models and 30 styles give 12 while showingModels is
     * true.
     */
    override fun getItemCount(): Int {
        return if (showingModels) modelsList.size else stylesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ModelViewHolder, so this cast holds for every row.
        holder as ModelViewHolder
        // position indexes the same list that getItemCount measured.
        val itemData = if (showingModels) modelsList[position] else stylesList[position]
        val context = holder.itemView.context
        holder.binding.run {
            when(itemData) {
                is GenModelData -> {
                    val thumbUrl = Constants.getImageUrl(itemData.image)
                    ivModel.load(thumbUrl)
                    tvName.text = itemData.name

                    // Models are matched on generation_id, while styles below are matched on sid.
                    if (itemData.id == Constants.generateImageModel.generation_id) {
                        ivModel.foreground =
                            ContextCompat.getDrawable(context, R.drawable.gradient_model_selected)
                        // The selected row's position is taken at bind time, so it follows
                        // whichever matching row was bound most recently.
                        selectedModelPosition = holder.adapterPosition
                    } else {
                        ivModel.foreground =
                            ContextCompat.getDrawable(context, R.drawable.gradient_model_unselected)
                    }

                    // A new scope is made on each bind, so every rebind of a row starts another
                    // check with that row's binding.
                    CoroutineScope(Dispatchers.IO).launch {
                        ModelSaveCoroutine(this@ModelsStylesAdapter,itemData,holder.binding).check()
                    }

                    // Action code 0 means a tap on the row and 1 means a tap on the favourite
                    // icon; both pass the position captured when the row was bound.
                    root.setOnOneClickListener {
                        GenerationUpdateLambda(
                            this@ModelsStylesAdapter,
                            itemData,
                            position,
                            0
                        ).invoke()
                    }
                    ivFav.setOnOneClickListener {
                        GenerationUpdateLambda(
                            this@ModelsStylesAdapter,
                            itemData,
                            position,
                            1
                        ).invoke()
                    }

                }

                is GenStyleData -> {
                    val thumbUrl = Constants.getImageUrl(itemData.image)
                    ivModel.load(thumbUrl)
                    tvName.text = itemData.title

                    if (itemData.id == Constants.generateImageModel.sid) {
                        ivModel.foreground =
                            ContextCompat.getDrawable(context, R.drawable.gradient_model_selected)
                        selectedStylePosition = holder.adapterPosition
                    } else {
                        ivModel.foreground =
                            ContextCompat.getDrawable(context, R.drawable.gradient_model_unselected)
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        // The launched coroutine's own scope is passed on to the style check.
                        SaveStyleCoroutine(this@ModelsStylesAdapter,itemData,holder.binding).invoke(this)
                    }

                    root.setOnOneClickListener {
                        StyleSelectLambda(
                            this@ModelsStylesAdapter,
                            itemData,
                            position,
                            0
                        ).invoke()
                    }
                    ivFav.setOnOneClickListener {
                        StyleSelectLambda(
                            this@ModelsStylesAdapter,
                            itemData,
                            position,
                            1
                        ).invoke()
                    }
                }
            }
        }

    }

    /**
     * viewType is ignored, because every row uses the same item layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ModelViewHolder(
            ItemModelsAndStylesBinding.bind(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_models_and_styles, null, false)
            )
        )

    companion object {
        // Empty lists fall back to the default models or styles from Constants.
        @SuppressLint("NotifyDataSetChanged")
        fun setListType(
            adapter: ModelsStylesAdapter,
            showModels: Boolean,
            modelsList: ArrayList<Any> = arrayListOf(),
            stylesList: ArrayList<Any> = arrayListOf()
        ) {
            // The mode is set before the list is filled, so the refresh below counts and binds the
            // new list.
            adapter.showingModels = showModels
            // Only the list for the chosen mode is replaced. For example, setListType(adapter,
            // false) with the default empty list fills stylesList from Constants.genStylesList and
            // leaves modelsList as it was.
            if (showModels) {
                adapter.modelsList.clear()
                if (modelsList.isEmpty()) adapter.modelsList.addAll(Constants.genModelsList)
                else adapter.modelsList.addAll(modelsList)
                Log.i("MyTestingTag", "setModelsListType: $showModels -> ${adapter.modelsList.size}")
            } else {
                adapter.stylesList.clear()
                if (stylesList.isEmpty())adapter.stylesList.addAll(Constants.genStylesList)
                else adapter.stylesList.addAll(stylesList)
                Log.i("MyTestingTag", "setModelsListType: $showModels -> ${adapter.stylesList.size}")
            }
            // Both the count and the item types can change, so everything is rebound, which also
            // sets the selected positions again.
            adapter.notifyDataSetChanged()
        }
    }
}
