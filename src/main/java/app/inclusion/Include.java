package app.inclusion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация с правилами включения для значения и для его содержимого.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Include {

    /**
     * Правило включения для самого значения.
     */
    public SavedFragmentCallbacks value() default SavedFragmentCallbacks.ALWAYS;

    /**
     * Правило включения для содержимого значения.
     */
    public SavedFragmentCallbacks content() default SavedFragmentCallbacks.ALWAYS;
}
