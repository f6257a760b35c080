/*
 * Wraps a ValueSource so it can be turned into a JSONObject by handing itself to a shared
 * serializer.
 */
package app.json

import org.json.JSONObject
import parsing.ParsingDefaults
import serialization.JsonEntity
import serialization.JsonSerializable
import values.ValueSource

class JsonWrapper(val value: ValueSource) : JsonSerializable, JsonEntity {
    override fun toJson(): JSONObject {
        // The serializer and context come from ParsingDefaults at call time, so output follows
        // that shared configuration.
        return ParsingDefaults.components.jsonWrapperSerializer.value.serialize(ParsingDefaults.context, this)
    }
}
