/*
 * Helpers for building serializers: a map serializer with string keys, and a nullable form that
 * reuses a serializer already marked nullable instead of wrapping it again.
 */
package serialization

import serializing.Serializer
import serializers.MapSerializer
import serializers.NullableSerializer
import serializers.StringSerializer

public fun <V> mapSerializer(valueSerializer: Serializer<V>): MapSerializer<String, V> {
    val keySerializer = StringSerializer
    return MapSerializer(keySerializer, valueSerializer, 1)
}

public fun <T : Any> Serializer<T>.makeNullable(): Serializer<T?> {
    return if (descriptor.isNullable) this as Serializer<T?> else NullableSerializer(this)
}

public fun String.Companion.stringKeyDefault() {
    val keySerializer = StringSerializer
}
