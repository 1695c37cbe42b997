/*
 * The kinds of shared content: an image or a web page.
 */
package com.dallevel.module_base.third.listener.umeng;

public enum ShareContentType {
    IMAGE, H5
}
