/*
 * Declares a Retrofit HTTP interface for fetching template categories and pages of templates, and
 * for uploading images to a face fusion endpoint. Each method returns a Call that is not yet
 * executed, and every request carries the Authorization header value the caller passes in.
 */
package galberio.api

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.CategoryWiseTemp
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SpecificCategory
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface GalbeRioApi {

    /**
     * Fetches all category templates; the trailing slash in the path is part of the URL that is
     * sent.
     */
    @GET("api/category_templates/")
    fun getCategoryTemplates(
        @Header("Authorization") bearerToken: String
    ): Call<CategoryWiseTemp>

    /**
     * Requests one page of a category, with category_id, page and pagination in the query string,
     * for example category_id=3&page=1&pagination=20.
     */
    @GET("api/specific_category_templates")
    fun getSpecificCategoryTemplates(
        @Query("category_id") category_id: Int,
        @Query("page") page: Int,
        @Query("pagination") pagination: Int,
        @Header("Authorization") bearerToken: String
    ): Call<SpecificCategory>

    /**
     * Sends both images as file parts whose part names come from the MultipartBody.Part objects
     * themselves, and each option as a named text part.
     */
    @Multipart
    @POST("api/face_fusion_push/")
    fun pushFaceFusion(
        @Part target_image: MultipartBody.Part,
        @Part source_image: MultipartBody.Part,
        @Part("reference_face_position") referenceFacePosition: RequestBody,
        @Part("face_analyzer_order") faceAnalyzerOrder: RequestBody,
        @Part("multiple_faces") multipleFaces: RequestBody,
        @Part("api_key") api_key: RequestBody,
        @Part("packagename") packageName: RequestBody,
        @Part("time_zone") timeZone: RequestBody,
        @Header("Authorization") bearerToken: String
    ): Call<SwapResponse>

    /**
     * Same endpoint as pushFaceFusion, but the target is given as a target_path text part rather
     * than an uploaded image, so only the source image is sent as a file.
     */
    @Multipart
    @POST("api/face_fusion_push/")
    fun pushFaceFusionWithTarget(
        @Part source_image: MultipartBody.Part,
        @Part("target_path") targetPath: RequestBody,
        @Part("reference_face_position") referenceFacePosition: RequestBody,
        @Part("face_analyzer_order") faceAnalyzerOrder: RequestBody,
        @Part("multiple_faces") multipleFaces: RequestBody,
        @Part("api_key") api_key: RequestBody,
        @Part("packagename") packageName: RequestBody,
        @Part("time_zone") timeZone: RequestBody,
        @Header("Authorization") bearerToken: String
    ): Call<SwapResponse>

}
