/*
 * Immutable pair of inclusion rules, one for a value and one for its content, with null turned
 * into USE_DEFAULTS. merge layers another pair on top and returns this same object when nothing
 * would change, so a no-op creates no new object.
 */
package app.inclusion;

import java.io.Serializable;

/**
 * Правила включения: отдельно для самого значения и для его содержимого.
 */
public final class InclusionSettings implements Serializable {

    public static final InclusionSettings DEFAULT = new InclusionSettings(
            SavedFragmentCallbacks.USE_DEFAULTS,
            SavedFragmentCallbacks.USE_DEFAULTS);

    public final SavedFragmentCallbacks value;
    public final SavedFragmentCallbacks content;

    public InclusionSettings(SavedFragmentCallbacks v, SavedFragmentCallbacks c) {
        value = (v == null) ? SavedFragmentCallbacks.USE_DEFAULTS : v;
        content = (c == null) ? SavedFragmentCallbacks.USE_DEFAULTS : c;
    }

    /**
     * Правила из other, отличные от текущих и от USE_DEFAULTS, заменяют текущие.
     */
    public final InclusionSettings merge(InclusionSettings other) {
        // DEFAULT is matched by identity; an equal but separate instance goes through the field
        // checks below and also yields this.
        if ((other == null) || (other == DEFAULT)) {
            return this;
        }

        // A rule is taken from other only if it differs and is not USE_DEFAULTS; for example, this
        // (ALWAYS, ALWAYS) merged with (USE_DEFAULTS, X), where X is not ALWAYS, gives (ALWAYS,
        // X).
        final boolean newValue = (other.value != value && other.value != SavedFragmentCallbacks.USE_DEFAULTS);
        final boolean newContent = (other.content != content && other.content != SavedFragmentCallbacks.USE_DEFAULTS);
        if (newValue) {
            if (newContent) {
                return new InclusionSettings(other.value, other.content);
            } else {
                return new InclusionSettings(other.value, content);
            }
        } else if (newContent) {
            return new InclusionSettings(value, other.content);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != InclusionSettings.class) {
            return false;
        }
        InclusionSettings other = (InclusionSettings) o;
        return (other.value == this.value) && (other.content == this.content);
    }

    @Override
    public int hashCode() {
        // Shifting the value hash by two bits keeps swapped pairs from usually colliding; neither
        // field is null after construction.
        return (value.hashCode() << 2) + content.hashCode();
    }

    @Override
    public String toString() {
        return "[value=" + value + ",content=" + content + "]";
    }
}
