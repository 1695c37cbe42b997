/*
 * A plain mutable holder with one getter and one setter per field and no checks. Every field
 * starts null, and nothing ties the other fields to shareContentType. Whoever shares it must check
 * that the fields its type needs are set.
 */
package com.dallevel.module_base.third.listener.umeng;

/**
 * What BottomShareDialog shares: an image, or a web page with title, description and icon.
 */
public class ShareContentVo {
    /**
     * The only field that says which of the others are meant to be used.
     */
    private ShareContentType shareContentType;
    private String image;
    private String h5Url;
    private String title;
    private String des;
    private String iconUrl;

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
