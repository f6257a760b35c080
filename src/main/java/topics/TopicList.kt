/*
 * Wraps topic items with an equality check that ignores order.
 */
package topics

import java.util.HashSet
import java.util.Objects

class TopicList (val topics : List<TopicItem>) {



    override fun equals(other: Any?): Boolean
    {
        // Check for reference equality.
        if (this === other) return true
        if (other !is TopicList) return false
        // Sizes compare the lists and sets compare the contents, so lists with duplicates can
        // still match: [a, a, b] equals [a, b, b] because both have size 3 and the set {a, b}.
        if (topics.size != other.topics.size) return false

        val set1 : Set<TopicItem> = HashSet(topics)
        val set2 : Set<TopicItem> = HashSet(other.topics)
        return set1 == set2;
    }

    override fun hashCode(): Int {
        // Hashing the set keeps hashCode consistent with the order-insensitive equals.
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=${topics}"
    }
}
