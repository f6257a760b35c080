/*
 * Forwards a float to a Long callback through exactly one of two methods, chosen by kind. Kind 0
 * uses dispatchBoxed and any other kind uses dispatchPrimitive, while the other method returns
 * without making a call.
 */
package app.ui3;

import app.binding.BindingContext;
import app.callbacks.ValueCallback;
import app.div.impression.DivViewInfo;
import app.units.DensityConverter;

/**
 * Округляет полученное значение до long и передаёт его в обратный вызов;
 * какой из методов срабатывает, задаёт поле kind.
 */
public final class ValueDispatcher {

    public final int kind;
    public final ValueCallback callback;

    // Constructors
    // --------------------------------------------------------------------------------------------

    public ValueDispatcher(
            DivHostView div2View, DivViewInfo view, BindingContext resolver, ValueCallback callback, int kind) {
        // Only kind and callback are kept from the constructor's arguments.
        this.kind = kind;
        this.callback = callback;
    }

    // Public API
    // --------------------------------------------------------------------------------------------

    public void dispatchBoxed(Float value) {
        if (kind != 0) {
            return;
        }

        // A null value still triggers the callback, with 0.
        final Long res = (value != null) ?
                DensityConverter.roundToLong(value.floatValue()) :
                0L;

        this.callback.invoke(res);
    }

    public void dispatchPrimitive(float value) {
        if (kind != 0) {
            // The value is rounded by DensityConverter.roundToLong before it is boxed.
            final Long res = DensityConverter.roundToLong(value);
            this.callback.invoke(res);
        }
    }

    private void absorbBoxed(Float value) {
    }

    private void absorbPrimitive(float value) {
    }
}
