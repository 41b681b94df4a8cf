// Stand-in for MaterialSearchView's AnimationUtil (com.miguelcatalan:materialsearchview, not served by Maven
// Central): fades a view in or out with a plain alpha animator. Each listener method returns true when it
// has handled its moment itself; on false the helper does the default: a fade-in shows the view when it
// starts, a fade-out hides it (GONE) when it ends.
package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

    public interface AnimationListener {
        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);
    }

    public static void fadeInView(View view, int duration, AnimationListener listener) {
        fade(view, 0f, 1f, duration, listener);
    }

    public static void fadeOutView(View view, int duration, AnimationListener listener) {
        fade(view, 1f, 0f, duration, listener);
    }

    private static void fade(final View view, final float from, final float to, int duration, final AnimationListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if ((listener == null || !listener.onAnimationStart(view)) && to > from) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (listener != null) {
                    listener.onAnimationCancel(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if ((listener == null || !listener.onAnimationEnd(view)) && to < from) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
