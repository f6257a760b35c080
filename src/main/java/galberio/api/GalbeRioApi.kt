package galberio.api

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.CategoryWiseTemp
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SpecificCategory
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import xf.d_2
import zd.I_2
import zd.y_2
import zf.f_2
import zf.i_2
import zf.l
import zf.o_2
import zf.q_2
import zf.t_2

/**
 * Every call takes the token as its own argument bound to the name "Authorization"; nothing here
 * stores or adds it.
 */
interface GalbeRioApi {

    @f_2("api/category_templates/")
    fun getCategoryTemplates(
        @i_2("Authorization") bearerToken: String
    ): d_2<CategoryWiseTemp>

    /**
     * category_id, page and pagination are passed through as given, with no range check here.
     */
    @f_2("api/specific_category_templates")
    fun getSpecificCategoryTemplates(
        @t_2("category_id") category_id: Int,
        @t_2("page") page: Int,
        @t_2("pagination") pagination: Int,
        @i_2("Authorization") bearerToken: String
    ): d_2<SpecificCategory>

    /**
     * Both target_image and source_image are required; for a target given by path, use
     * pushFaceFusionWithTarget.
     */
    @l
    @o_2("api/face_fusion_push/")
    fun pushFaceFusion(
        @q_2 target_image: y_2,
        @q_2 source_image: y_2,
        @q_2("reference_face_position") referenceFacePosition: I_2,
        @q_2("face_analyzer_order") faceAnalyzerOrder: I_2,
        @q_2("multiple_faces") multipleFaces: I_2,
        @q_2("api_key") api_key: I_2,
        @q_2("packagename") packageName: I_2,
        @q_2("time_zone") timeZone: I_2,
        @i_2("Authorization") bearerToken: String
    ): d_2<SwapResponse>

    /**
     * Uses the same path as pushFaceFusion but sends a target_path value instead of target_image.
     */
    @l
    @o_2("api/face_fusion_push/")
    fun pushFaceFusionWithTarget(
        @q_2 source_image: y_2,
        @q_2("target_path") targetPath: I_2,
        @q_2("reference_face_position") referenceFacePosition: I_2,
        @q_2("face_analyzer_order") faceAnalyzerOrder: I_2,
        @q_2("multiple_faces") multipleFaces: I_2,
        @q_2("api_key") api_key: I_2,
        @q_2("packagename") packageName: I_2,
        @q_2("time_zone") timeZone: I_2,
        @i_2("Authorization") bearerToken: String
    ): d_2<SwapResponse>

}
