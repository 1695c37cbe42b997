package com.dranero.adcommon.ads.info;

/** Stand-in for the ad SDK's native ad layout types (the ones NativeExpressEmarView renders). */
public enum AdLayoutType {
    ONE_IMAGE, WORD, TOP_IMAGE, DOWN_IMAGE, LEFT_IMAGE, RIGHT_IMAGE, THREE_IMAGE,
    ONE_IMAGE_WITH_TOP_TITLE, THREE_IMAGE_WITH_IN_LOGO
}
