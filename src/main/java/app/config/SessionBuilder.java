package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.k2_2;

/**
 * Builder for SessionPayload; of these setters only setPayloadFlag and setSessionInfo change a
 * field, the rest copy the instance and at most check for null.
 */
public final class SessionBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    // The value is only checked for null; it is not stored.
    public final void setCreatedAt(k2_2 value) {
        copyOnWrite();
        ((SessionPayload) this.instance).getClass();
        value.getClass();
    }

    // The value is only checked for null; it is not stored.
    public final void setSamplingConfig(SamplingConfig samplingConfig) {
        copyOnWrite();
        ((SessionPayload) this.instance).getClass();
        samplingConfig.getClass();
    }

    // The value is only checked for null; it is not stored.
    public final void setMetricInfo(MetricInfo metricInfo) {
        copyOnWrite();
        ((SessionPayload) this.instance).getClass();
        metricInfo.getClass();
    }

    // The value is not stored; only a copy of the instance is forced.
    public final void setPrivacyInfo(PrivacyInfo privacyInfo) {
        copyOnWrite();
        ((SessionPayload) this.instance).getClass();
    }

    // The value is only checked for null; it is not stored.
    public final void setUpdatedAt(k2_2 value) {
        copyOnWrite();
        ((SessionPayload) this.instance).getClass();
        value.getClass();
    }

    /**
     * Unlike the other setters, payloadFlag gets no null check, so a null argument is stored as
     * is.
     */
    public final void setPayloadFlag(com.google.protobuf.y_2 payloadFlag) {
        copyOnWrite();
        SessionPayload payload = (SessionPayload) this.instance;
        payload.getClass();
        payload.payloadFlag = payloadFlag;
    }

    /**
     * sessionInfo is checked for null before the write, so a null argument leaves the previous
     * value.
     */
    public final void setSessionInfo(SessionInfo sessionInfo) {
        copyOnWrite();
        SessionPayload payload = (SessionPayload) this.instance;
        payload.getClass();
        sessionInfo.getClass();
        payload.sessionInfo = sessionInfo;
    }

    public SessionBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
