package com.umeng.socialize.bean;

/** Stand-in for umeng's share and sign-in platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
