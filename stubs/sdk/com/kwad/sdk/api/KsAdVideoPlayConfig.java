/*
 * The builder's two flags are copied into final fields that nothing here reads.
 */
package com.kwad.sdk.api;

/** Stand-in for that platform's video play options, with its builder. */
public class KsAdVideoPlayConfig {
    private final boolean videoSoundEnable;
    private final boolean dataFlowAutoStart;

    private KsAdVideoPlayConfig(Builder builder) {
        videoSoundEnable = builder.videoSoundEnable;
        dataFlowAutoStart = builder.dataFlowAutoStart;
    }

    public static class Builder {
        private boolean videoSoundEnable;
        private boolean dataFlowAutoStart;

        public Builder videoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}
