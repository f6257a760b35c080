/*
 * Callback with one method that receives a selected Template.
 */
package app.ui;

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template;

public interface TemplateSelectListener {
    void onTemplateSelected(Template template);
}
