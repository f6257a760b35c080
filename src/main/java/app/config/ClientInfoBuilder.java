package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final PlatformType getPlatform() {
        // platform is kept as its number; a number with no matching constant reads back as
        // UNRECOGNIZED, never null.
        PlatformType platform = PlatformType.forNumber(((ClientInfo) this.instance).platform);
        return platform == null ? PlatformType.UNRECOGNIZED : platform;
    }

    // The value is not stored; only a copy of the instance is forced.
    public final void setName(String value) {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
    }

    // The value is only checked for null; it is not stored.
    public final void setVersion(String value) {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
        // getClass throws NullPointerException on null, so a null version fails even though
        // nothing is stored.
        value.getClass();
    }

    public final void setPlatform(PlatformType value) {
        copyOnWrite();
        ClientInfo clientInfo = (ClientInfo) this.instance;
        clientInfo.getClass();
        // Stores the number, not the enum, so getPlatform maps it back; a null value throws on
        // getNumber before the write.
        clientInfo.platform = value.getNumber();
    }

    // The value is not stored; only a copy of the instance is forced.
    public final void setIdentifier(String value) {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
    }

    // The platform number is read but not stored.
    public final void setAndroidPlatform() {
        ClientPlatform value = ClientPlatform.PLATFORM_ANDROID;
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
        value.getNumber();
    }

    // Only forces a copy of the instance; no field is written.
    public final void resetState() {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
    }

    // Only forces a copy of the instance; no field is written.
    public final void resetFlags() {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
    }

    // Only forces a copy of the instance; no field is written.
    public final void resetOptions() {
        copyOnWrite();
        ((ClientInfo) this.instance).getClass();
    }

    public ClientInfoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
