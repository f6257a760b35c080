/*
 * Runs a prepared Room query against the database held by one of two DAO kinds and turns every
 * cursor row into a model object, returning them in an ArrayList through the raw Callable
 * interface, so callers receive an Object and must cast it. The constructor only stores the DAO,
 * query and index. call picks the branch from the index, looks up each column position once, reads
 * rows in cursor order and closes the cursor before returning. The query is released in finalize
 * rather than in call, so nothing in call stops the same instance from running it again.
 */
package app.database.query;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel;
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import dao.GeneratedImageDao;
import dao.SwapResponseDao;

// O índice escolhe o DAO de origem e o modelo em que cada linha é convertida.
public final class QueryCallable implements Callable {
    /**
     * Index 0 reads SwapResponse rows through a SwapResponseDao; any other value reads
     * GeneratedImageModel rows through a GeneratedImageDao. A dao of the wrong type fails the
     * cast in call.
     */
    public final int index;
    /**
     * Held as Object so one class can serve both DAO kinds; call casts it to SwapResponseDao or
     * GeneratedImageDao according to index.
     */
    public final Object dao;
    /**
     * Shared by every call on this instance and released only in finalize.
     */
    public final RoomSQLiteQuery query;

    public QueryCallable(Object dao, RoomSQLiteQuery query, int index) {
        this.index = index;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        // Only 0 selects the swap branch; every other value, including negatives, falls through to
        // default.
        switch (this.index) {
            case 0:
                // The false and null arguments ask Room not to copy the cursor and pass no
                // cancellation signal, so rows are read straight from the live cursor.
                Cursor swapCursor = DBUtil.query(((SwapResponseDao) this.dao).database, this.query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws here, before any row is read, and the finally block still
                    // closes the cursor.
                    int outputPathIndex = CursorUtil.getColumnIndexOrThrow(swapCursor, "output_path");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(swapCursor, "URL");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(swapCursor, "User_ID");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(swapCursor, "status");
                    int upscale2Index = CursorUtil.getColumnIndexOrThrow(swapCursor, "upscale2");
                    int upscale3Index = CursorUtil.getColumnIndexOrThrow(swapCursor, "upscale3");
                    int upscale4Index = CursorUtil.getColumnIndexOrThrow(swapCursor, "upscale4");
                    int isAllDownloadedIndex = CursorUtil.getColumnIndexOrThrow(swapCursor, "isAllDownloaded");
                    // Sized to the row count so the list does not grow while it fills; an empty
                    // result gives an empty list, not null.
                    ArrayList swapResponses = new ArrayList(swapCursor.getCount());
                    while (swapCursor.moveToNext()) {
                        // output_path and the three upscale columns are read without an isNull
                        // check, unlike URL, User_ID and status.
                        String outputPath = swapCursor.getString(outputPathIndex);
                        String url = swapCursor.isNull(urlIndex) ? null : swapCursor.getString(urlIndex);
                        String userId = swapCursor.isNull(userIdIndex) ? null : swapCursor.getString(userIdIndex);
                        String status = swapCursor.isNull(statusIndex) ? null : swapCursor.getString(statusIndex);
                        String upscale2 = swapCursor.getString(upscale2Index);
                        String upscale3 = swapCursor.getString(upscale3Index);
                        String upscale4 = swapCursor.getString(upscale4Index);
                        // isAllDownloaded is stored as an integer: 0 maps to false, and any other
                        // value, such as 1 or 5, maps to true.
                        swapResponses.add(new SwapResponse(outputPath, url, userId, status, upscale2, upscale3, upscale4, swapCursor.getInt(isAllDownloadedIndex) != 0));
                    }
                    // Returning inside try still runs finally, so the cursor is closed only after
                    // the list is fully built; the list keeps no reference to the cursor.
                    return swapResponses;
                } finally {
                    swapCursor.close();
                }
            default:
                // Same query call as the swap branch, but here the database comes from a getter on
                // GeneratedImageDao.
                Cursor imageCursor = DBUtil.query(((GeneratedImageDao) this.dao).getDatabase(), this.query, false, null);
                try {
                    int pidIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "pid");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "id");
                    int promptIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "prompt");
                    int aspectRatioIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "aspect_ratio");
                    int generatedByIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "generated_by");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "image");
                    int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "is_nsfw");
                    int watermarkIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "watermark");
                    int upscaled2Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "upscaled2");
                    int watermarkUpscaled2Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "watermark_upscaled2");
                    int upscaled3Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "upscaled3");
                    int watermarkUpscaled3Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "watermark_upscaled3");
                    int upscaled4Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "upscaled4");
                    int watermarkUpscaled4Index = CursorUtil.getColumnIndexOrThrow(imageCursor, "watermark_upscaled4");
                    int allSeedsIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "all_seeds");
                    int cfgScaleIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "cfg_scale");
                    int heightIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "height");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "width");
                    int negativePromptIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "negative_prompt");
                    int samplerIndexIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "sampler_index");
                    int samplerNameIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "sampler_name");
                    int seedIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "seed");
                    int stepsIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "steps");
                    int stylesIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "styles");
                    int isWatermarkRemovedIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "isWatermarkRemoved");
                    int savedPathIndex = CursorUtil.getColumnIndexOrThrow(imageCursor, "savedPath");
                    ArrayList images = new ArrayList(imageCursor.getCount());
                    while (imageCursor.moveToNext()) {
                        // Reset to null for each row and overwritten only when the column holds a
                        // value, which has the same effect as the ternaries used for the other
                        // columns.
                        String savedPath = null;
                        Integer pid = imageCursor.isNull(pidIndex) ? null : Integer.valueOf(imageCursor.getInt(pidIndex));
                        Integer id = imageCursor.isNull(idIndex) ? null : Integer.valueOf(imageCursor.getInt(idIndex));
                        String prompt = imageCursor.isNull(promptIndex) ? null : imageCursor.getString(promptIndex);
                        String aspectRatio = imageCursor.isNull(aspectRatioIndex) ? null : imageCursor.getString(aspectRatioIndex);
                        Integer generatedBy = imageCursor.isNull(generatedByIndex) ? null : Integer.valueOf(imageCursor.getInt(generatedByIndex));
                        String image = imageCursor.isNull(imageIndex) ? null : imageCursor.getString(imageIndex);
                        // is_nsfw passes through a nullable Integer so that three states survive:
                        // NULL gives a null Boolean, 0 gives false, and 2 gives true.
                        Integer isNsfwValue = imageCursor.isNull(isNsfwIndex) ? null : Integer.valueOf(imageCursor.getInt(isNsfwIndex));
                        Boolean isNsfw = isNsfwValue == null ? null : Boolean.valueOf(isNsfwValue.intValue() != 0);
                        String watermark = imageCursor.isNull(watermarkIndex) ? null : imageCursor.getString(watermarkIndex);
                        String upscaled2 = imageCursor.isNull(upscaled2Index) ? null : imageCursor.getString(upscaled2Index);
                        String watermarkUpscaled2 = imageCursor.isNull(watermarkUpscaled2Index) ? null : imageCursor.getString(watermarkUpscaled2Index);
                        String upscaled3 = imageCursor.isNull(upscaled3Index) ? null : imageCursor.getString(upscaled3Index);
                        String watermarkUpscaled3 = imageCursor.isNull(watermarkUpscaled3Index) ? null : imageCursor.getString(watermarkUpscaled3Index);
                        String upscaled4 = imageCursor.isNull(upscaled4Index) ? null : imageCursor.getString(upscaled4Index);
                        String watermarkUpscaled4 = imageCursor.isNull(watermarkUpscaled4Index) ? null : imageCursor.getString(watermarkUpscaled4Index);
                        // all_seeds and seed are read as Long and cfg_scale as Double, so values
                        // outside the int range are not truncated.
                        Long allSeeds = imageCursor.isNull(allSeedsIndex) ? null : Long.valueOf(imageCursor.getLong(allSeedsIndex));
                        Double cfgScale = imageCursor.isNull(cfgScaleIndex) ? null : Double.valueOf(imageCursor.getDouble(cfgScaleIndex));
                        Integer height = imageCursor.isNull(heightIndex) ? null : Integer.valueOf(imageCursor.getInt(heightIndex));
                        Integer width = imageCursor.isNull(widthIndex) ? null : Integer.valueOf(imageCursor.getInt(widthIndex));
                        String negativePrompt = imageCursor.isNull(negativePromptIndex) ? null : imageCursor.getString(negativePromptIndex);
                        String samplerIndex = imageCursor.isNull(samplerIndexIndex) ? null : imageCursor.getString(samplerIndexIndex);
                        String samplerName = imageCursor.isNull(samplerNameIndex) ? null : imageCursor.getString(samplerNameIndex);
                        Long seed = imageCursor.isNull(seedIndex) ? null : Long.valueOf(imageCursor.getLong(seedIndex));
                        Integer steps = imageCursor.isNull(stepsIndex) ? null : Integer.valueOf(imageCursor.getInt(stepsIndex));
                        String styles = imageCursor.isNull(stylesIndex) ? null : imageCursor.getString(stylesIndex);
                        // No null check here, and the result is a primitive boolean, so each row
                        // yields true or false for this field, never null.
                        boolean isWatermarkRemoved = imageCursor.getInt(isWatermarkRemovedIndex) != 0;
                        if (!imageCursor.isNull(savedPathIndex)) {
                            savedPath = imageCursor.getString(savedPathIndex);
                        }
                        // The arguments are positional and must match the GeneratedImageModel
                        // constructor exactly; swapping two columns of the same type would still
                        // compile but would put the data in the wrong fields.
                        images.add(new GeneratedImageModel(pid, id, prompt, aspectRatio, generatedBy, image, isNsfw, watermark, upscaled2, watermarkUpscaled2, upscaled3, watermarkUpscaled3, upscaled4, watermarkUpscaled4, allSeeds, cfgScale, height, width, negativePrompt, samplerIndex, samplerName, seed, steps, styles, isWatermarkRemoved, savedPath));
                    }
                    return images;
                } finally {
                    imageCursor.close();
                }
        }
    }

    @Override
    public void finalize() {
        // Both branches release the query, so the index makes no difference here. Release happens
        // when finalize runs, not when call finishes.
        switch (this.index) {
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }
}
