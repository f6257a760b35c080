/*
 * Holds one generated image's record (prompt, generation settings, image with its watermark and
 * upscale variants, and a saved path) and lets it be passed between Android components as a
 * Parcel. writeToParcel flattens the fields into a fixed sequence. CREATOR's createFromParcel
 * reads them back in exactly that sequence with the same layout. Both methods must therefore be
 * changed together, or every later field would be read from the wrong position.
 */
package com.dorlania.ai.image.generator.art.generator.databases.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class GeneratedImageModel(
    val pid: Int? = null,
    val id: Int?,
    val prompt: String?,
    val aspect_ratio: String?,
    val generated_by: Int?,
    val image: String?,
    val is_nsfw: Boolean?,
    val watermark: String?,
    val upscaled2: String?,
    val watermark_upscaled2: String?,
    val upscaled3: String?,
    val watermark_upscaled3: String?,
    val upscaled4: String?,
    val watermark_upscaled4: String?,
    val all_seeds: Long?,
    val cfg_scale: Double?,
    val height: Int?,
    val width: Int?,
    val negative_prompt: String?,
    val sampler_index: String?,
    val sampler_name: String?,
    val seed: Long?,
    val steps: Int?,
    val styles: String?,
    val isWatermarkRemoved: Boolean,
    val savedPath: String?,
) : Parcelable {

    // Nullable non-string values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, pid = 5 writes 1 then 5, while pid = null writes only 0; the reader must
        // check this flag before it reads a value.
        if (pid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pid)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(prompt)
        out.writeString(aspect_ratio)
        // generated_by follows two strings here, and createFromParcel expects it at exactly this
        // position.
        if (generated_by == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(generated_by)
        }
        out.writeString(image)
        // is_nsfw has three states: null writes 0, true writes 1 then 1, and false writes 1 then
        // 0.
        if (is_nsfw == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (is_nsfw) 1 else 0)
        }
        out.writeString(watermark)
        out.writeString(upscaled2)
        out.writeString(watermark_upscaled2)
        out.writeString(upscaled3)
        out.writeString(watermark_upscaled3)
        out.writeString(upscaled4)
        out.writeString(watermark_upscaled4)
        // all_seeds uses writeLong and cfg_scale uses writeDouble, so the reader must call
        // readLong and readDouble at these spots; an int read here would misalign all later
        // fields.
        if (all_seeds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(all_seeds)
        }
        if (cfg_scale == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(cfg_scale)
        }
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        out.writeString(negative_prompt)
        out.writeString(sampler_index)
        out.writeString(sampler_name)
        // seed is also a Long; its flag is still written as an int.
        if (seed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(seed)
        }
        if (steps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(steps)
        }
        out.writeString(styles)
        // isWatermarkRemoved is non-null, so it takes no presence flag, only a single int of 1 or
        // 0.
        out.writeInt(if (isWatermarkRemoved) 1 else 0)
        // savedPath is the last field written; a new field must be added at the same position in
        // both methods.
        out.writeString(savedPath)
    }

    /**
     * Returns 0 because the fields are only strings and primitives and include no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeneratedImageModel> = object : Parcelable.Creator<GeneratedImageModel> {
            override fun createFromParcel(parcel: Parcel): GeneratedImageModel {
                // Kotlin evaluates named arguments in the order they are written, so this listing
                // fixes the read sequence. Each conditional first consumes the flag int and reads
                // the value only when the flag is nonzero.
                return GeneratedImageModel(
                    pid = if (parcel.readInt() == 0) null else parcel.readInt(),
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                    prompt = parcel.readString(),
                    aspect_ratio = parcel.readString(),
                    generated_by = if (parcel.readInt() == 0) null else parcel.readInt(),
                    image = parcel.readString(),
                    is_nsfw = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    watermark = parcel.readString(),
                    upscaled2 = parcel.readString(),
                    watermark_upscaled2 = parcel.readString(),
                    upscaled3 = parcel.readString(),
                    watermark_upscaled3 = parcel.readString(),
                    upscaled4 = parcel.readString(),
                    watermark_upscaled4 = parcel.readString(),
                    all_seeds = if (parcel.readInt() == 0) null else parcel.readLong(),
                    cfg_scale = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    height = if (parcel.readInt() == 0) null else parcel.readInt(),
                    width = if (parcel.readInt() == 0) null else parcel.readInt(),
                    negative_prompt = parcel.readString(),
                    sampler_index = parcel.readString(),
                    sampler_name = parcel.readString(),
                    seed = if (parcel.readInt() == 0) null else parcel.readLong(),
                    steps = if (parcel.readInt() == 0) null else parcel.readInt(),
                    styles = parcel.readString(),
                    isWatermarkRemoved = parcel.readInt() != 0,
                    savedPath = parcel.readString()
                )
            }

            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels arrays.
            override fun newArray(size: Int): Array<GeneratedImageModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
