/*
 * Clears FavouriteActivity.currentAnimator once its animation finishes, so the field stops
 * pointing at a spent animator.
 */
package app.quotes.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dratevan.quotes.FavouriteActivity;

public class FavouriteAnimatorListener extends AnimatorListenerAdapter {
    public final FavouriteActivity activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.currentAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the field is cleared twice, which
        // does no harm.
        this.activity.currentAnimator = null;
    }

    public FavouriteAnimatorListener(FavouriteActivity activity) {
        this.activity = activity;
    }
}
