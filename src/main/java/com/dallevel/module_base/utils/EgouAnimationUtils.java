package com.dallevel.module_base.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class EgouAnimationUtils {

    /**
     * A pulse (scale up and back) of the view, one of the given duration in ms; repeat keeps it
     * going until the view's animation is cleared.
     */
    public static void showRepeatBtn(View view, boolean repeat, long duration) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(duration);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(repeat ? Animation.INFINITE : 1);
        view.startAnimation(pulse);
    }
}
