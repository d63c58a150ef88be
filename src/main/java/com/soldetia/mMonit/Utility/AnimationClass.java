/*
 * Plays a half-second animation that scales a view up from its centre, from a single static
 * helper.
 */
package com.soldetia.mMonit.Utility;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class AnimationClass {
    private static final int FADE_DURATION  = 500; // in milliseconds
    /**
     * Scales the view up from its centre.
     */

    public static void setScaleAnimation(View view) {
        try {
            // The view grows from 5% to full size on both axes around its own centre. If anything
            // fails, the exception is only printed and no animation runs.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.05f, 1f, 0.05f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(FADE_DURATION);
            view.startAnimation(scaleAnimation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
