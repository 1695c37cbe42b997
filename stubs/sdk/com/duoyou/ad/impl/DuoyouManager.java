package com.duoyou.ad.impl;

/** Stand-in for the offer wall SDK's entry point: there is no offer wall service here to start. */
public class DuoyouManager {
    private static final DuoyouManager INSTANCE = new DuoyouManager();

    public static DuoyouManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
