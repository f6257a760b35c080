/*
 * A function object that, for its remaining kind, returns an array of element descriptors. Each
 * descriptor is named from a prefix and one of a named descriptor's element names.
 */
package app.ui

import com.bumptech.glide.SerialDescriptorBuilders
import serialization.descriptors.BuilderLambdas
import serialization.descriptors.SerialDescriptor
import serialization.descriptors.SerialKinds
import serialization.internal.NamedDescriptor

/**
 * The library branch of app.ui.DeferredAction (kotlinx.serialization's element descriptors), moved
 * here unchanged; its program branches stand in DeferredAction.kt. This file stays out of the build.
 */
class DeferredAction(
    val index: Int,
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {

            // Builds one descriptor per element name, named "<name>.<element>"
            else -> {
                // For this kind, index is the number of elements, and each slot i uses
                // elementNames[i]; for example target "User" with names id and name gives
                // "User.id" and "User.name".
                val count = index
                // Offsets run from 0 to count-1, so the payload needs at least count element names
                // or the lookup throws. A count of 0 gives an empty array. Each descriptor gets no
                // child descriptors and the shared default builder block.
                val array = Array<SerialDescriptor?>(count) { offset ->
                    SerialDescriptorBuilders.buildSerialDescriptor(
                        (target as String) + "." + (payload as NamedDescriptor).elementNames[offset],
                        SerialKinds.elementKind,
                        arrayOf<SerialDescriptor>(),
                        BuilderLambdas.defaultBuilder
                    )
                }
                // The array is typed as nullable, but every slot has been filled by this point.
                array
            }
        }
    }
}
