/*
 * Holds one generated image record: its prompt, generation settings, image and watermark variants,
 * and saved path. It implements Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order. Each nullable number or Boolean is preceded by an int presence flag,
 * while strings are written directly. Any field added, removed or reordered on one side must be
 * mirrored on the other, or every later read is misaligned.
 */
package com.dalratia.cognise_new.databases.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Stops code shrinking from stripping or renaming the class and its CREATOR, which the Parcelable
 * framework looks up by name at runtime.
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

    val savedPath: String?

) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a public static field on the class, the form the Android Parcelable
         * framework requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeneratedImageModel> = object : Parcelable.Creator<GeneratedImageModel> {
            override fun createFromParcel(parcel: Parcel): GeneratedImageModel {
                return GeneratedImageModel(
                    pid = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },

                    id = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    prompt = parcel.readString(),
                    aspect_ratio = parcel.readString(),
                    generated_by = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    image = parcel.readString(),
                    is_nsfw = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() == 1
                    },
                    watermark = parcel.readString(),
                    upscaled2 = parcel.readString(),
                    watermark_upscaled2 = parcel.readString(),
                    upscaled3 = parcel.readString(),
                    watermark_upscaled3 = parcel.readString(),
                    upscaled4 = parcel.readString(),
                    watermark_upscaled4 = parcel.readString(),
                    all_seeds = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    cfg_scale = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    },
                    height = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    width = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    negative_prompt = parcel.readString(),
                    sampler_index = parcel.readString(),
                    sampler_name = parcel.readString(),
                    seed = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    steps = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    styles = parcel.readString(),
                    isWatermarkRemoved = parcel.readInt() == 1,
                    savedPath = parcel.readString()
                )
            }

            // The framework uses this to allocate typed arrays; the slots start null and are
            // filled by createFromParcel.
            override fun newArray(size: Int): Array<GeneratedImageModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The write order below must match the read order in createFromParcel field for field.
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
        // Nullable strings need no presence flag because writeString and readString carry null
        // themselves.
        out.writeString(prompt)
        out.writeString(aspect_ratio)
        if (generated_by == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(generated_by)
        }
        out.writeString(image)
        if (is_nsfw == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is written as an int after its flag, matching the readInt() == 1 test on
            // the read side.
            out.writeInt(if (is_nsfw) 1 else 0)
        }
        out.writeString(watermark)
        out.writeString(upscaled2)
        out.writeString(watermark_upscaled2)
        out.writeString(upscaled3)
        out.writeString(watermark_upscaled3)
        out.writeString(upscaled4)
        out.writeString(watermark_upscaled4)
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
        // This is written as a single int with no flag, matching the non-null read in
        // createFromParcel.
        out.writeInt(if (isWatermarkRemoved) 1 else 0)

        // savedPath is written last, so it must also stay the last value read.
        out.writeString(savedPath)
    }
}
