/*
 * Single-method callback carrying an untyped value that receivers must cast.
 */
package com.dallevel.module_base.listener;

public interface GameCallBack {
    void callBack(Object o);
}
