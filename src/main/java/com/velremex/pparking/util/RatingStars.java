/*
 * Shows a rating as five star ImageViews with ids iv1 to iv5 inside the given layout. Each view is
 * switched between the checked and unchecked drawable.
 */
package com.velremex.pparking.util;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velremex.pparking.R;

public class RatingStars {
    public static void setRatingStars(LinearLayout linearLayout, float rating) {
        // All five ids must exist under linearLayout. A missing one comes back null, and the
        // setImageResource call on it throws.
        ImageView mStar1 = (ImageView) linearLayout.findViewById(R.id.iv1);
        ImageView mStar2 = (ImageView) linearLayout.findViewById(R.id.iv2);
        ImageView mStar3 = (ImageView) linearLayout.findViewById(R.id.iv3);
        ImageView mStar4 = (ImageView) linearLayout.findViewById(R.id.iv4);
        ImageView mStar5 = (ImageView) linearLayout.findViewById(R.id.iv5);
        // Any rating at or below 1, including 0 and negatives, still shows one checked star.
        if (rating <= 1f) {
            mStar1.setImageResource(R.drawable.evaluate_middle_checked);
            mStar2.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar3.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar4.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar5.setImageResource(R.drawable.evaluate_middle_unchecked);
        } else if (rating > 1f && rating <= 2f) {
            mStar1.setImageResource(R.drawable.evaluate_middle_checked);
            mStar2.setImageResource(R.drawable.evaluate_middle_checked);
            mStar3.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar4.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar5.setImageResource(R.drawable.evaluate_middle_unchecked);
        } else if (rating > 2f && rating <= 3f) {
            mStar1.setImageResource(R.drawable.evaluate_middle_checked);
            mStar2.setImageResource(R.drawable.evaluate_middle_checked);
            mStar3.setImageResource(R.drawable.evaluate_middle_checked);
            mStar4.setImageResource(R.drawable.evaluate_middle_unchecked);
            mStar5.setImageResource(R.drawable.evaluate_middle_unchecked);
        } else if (rating > 3f && rating <= 4f) {
            mStar1.setImageResource(R.drawable.evaluate_middle_checked);
            mStar2.setImageResource(R.drawable.evaluate_middle_checked);
            mStar3.setImageResource(R.drawable.evaluate_middle_checked);
            mStar4.setImageResource(R.drawable.evaluate_middle_checked);
            mStar5.setImageResource(R.drawable.evaluate_middle_unchecked);
        } else if (rating > 4f && rating <= 5f) {
            mStar1.setImageResource(R.drawable.evaluate_middle_checked);
            mStar2.setImageResource(R.drawable.evaluate_middle_checked);
            mStar3.setImageResource(R.drawable.evaluate_middle_checked);
            mStar4.setImageResource(R.drawable.evaluate_middle_checked);
            mStar5.setImageResource(R.drawable.evaluate_middle_checked);
        }
    }
}
