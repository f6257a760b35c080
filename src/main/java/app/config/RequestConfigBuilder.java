/*
 * Fills an AppConfig with nested config messages. Every setter calls copyOnWrite before writing,
 * so messages built earlier keep their values. It throws NullPointerException on a null argument
 * via getClass and stores the given reference whole, replacing any earlier value rather than
 * merging into it.
 */
package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RequestConfigBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setFeatureConfig(FeatureConfig featureConfig) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        featureConfig.getClass();
        appConfig.featureConfig = featureConfig;
    }

    /**
     * Four setters take the same ContextInfo type but write different fields (session, request,
     * device and geo context), so the compiler cannot catch a context passed to the wrong one.
     */
    public final void setSessionContext(ContextInfo contextInfo) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        contextInfo.getClass();
        appConfig.sessionContext = contextInfo;
    }

    /**
     * Takes a finished TimeoutConfig, for instance one built with TimeoutConfigBuilder, which
     * writes the same type.
     */
    public final void setTimeoutConfig(TimeoutConfig timeoutConfig) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        timeoutConfig.getClass();
        appConfig.timeoutConfig = timeoutConfig;
    }

    public final void setRequestContext(ContextInfo contextInfo) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        contextInfo.getClass();
        appConfig.requestContext = contextInfo;
    }

    public final void setDeviceContext(ContextInfo contextInfo) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        contextInfo.getClass();
        appConfig.deviceContext = contextInfo;
    }

    public final void setGeoContext(ContextInfo contextInfo) {
        copyOnWrite();
        AppConfig appConfig = (AppConfig) this.instance;
        appConfig.getClass();
        contextInfo.getClass();
        appConfig.geoContext = contextInfo;
    }

    public RequestConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
