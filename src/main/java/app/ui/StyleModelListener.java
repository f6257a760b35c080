/*
 * Callback that receives either the chosen style or the chosen model as its API data object.
 */
package app.ui;

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData;
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData;

public interface StyleModelListener {
    void onStyleSelected(GenStyleData genStyleData);

    void onModelSelected(GenModelData genModelData);
}
