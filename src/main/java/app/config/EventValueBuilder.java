/*
 * Builds an EventValue whose events form a oneof: a single value slot plus valueCase, the field
 * number in use. Each setter calls copyOnWrite and throws NullPointerException on a null event
 * through getClass. It then stores the event and sets valueCase, so a later setter replaces
 * whatever an earlier one stored.
 */
package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EventValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Reads the slot only when valueCase is 5. For example, after setTextEvent then setErrorEvent
     * it returns the error event. After a following setClickEvent, valueCase is 6 and the default
     * ErrorEvent comes back instead of a failed cast.
     */
    public final ErrorEvent getErrorEvent() {
        EventValue eventValue = (EventValue) this.instance;
        return eventValue.valueCase == 5 ? (ErrorEvent) eventValue.value : ErrorEvent.DEFAULT_INSTANCE;
    }

    /**
     * Stores under case 9. The case numbers must stay distinct across these setters, since
     * valueCase alone tells readers such as getErrorEvent which type the slot holds.
     */
    public final void setCaptureEvent(CaptureEvent captureEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        captureEvent.getClass();
        eventValue.value = captureEvent;
        eventValue.valueCase = 9;
    }

    public final void setClickEvent(ClickEvent clickEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        clickEvent.getClass();
        eventValue.value = clickEvent;
        eventValue.valueCase = 6;
    }

    public final void setTextEvent(TextEvent textEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        textEvent.getClass();
        eventValue.value = textEvent;
        eventValue.valueCase = 3;
    }

    /**
     * Writes case 5, the one value getErrorEvent accepts; changing either side alone makes the
     * getter return the default.
     */
    public final void setErrorEvent(ErrorEvent errorEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        errorEvent.getClass();
        eventValue.value = errorEvent;
        eventValue.valueCase = 5;
    }

    public final void setImageEvent(ImageEvent imageEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        imageEvent.getClass();
        eventValue.value = imageEvent;
        eventValue.valueCase = 10;
    }

    public final void setNetworkEvent(NetworkEvent networkEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        networkEvent.getClass();
        eventValue.value = networkEvent;
        eventValue.valueCase = 2;
    }

    public final void setScrollEvent(ScrollEvent scrollEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        scrollEvent.getClass();
        eventValue.value = scrollEvent;
        eventValue.valueCase = 4;
    }

    public final void setViewEvent(ViewEvent viewEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        viewEvent.getClass();
        eventValue.value = viewEvent;
        eventValue.valueCase = 8;
    }

    public final void setCustomEvent(CustomEvent customEvent) {
        copyOnWrite();
        EventValue eventValue = (EventValue) this.instance;
        eventValue.getClass();
        customEvent.getClass();
        eventValue.value = customEvent;
        eventValue.valueCase = 11;
    }

    public EventValueBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
