// Stand-in for the Android support library's android.support.v7.widget.CardView: a FrameLayout on
// a raised card with rounded corners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
  public CardView(Context context) { this(context, null); }

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Card attributes in attrs, such as cardCornerRadius, go unread here, unlike the support
    // CardView.
    float density = context.getResources().getDisplayMetrics().density;
    if (getBackground() == null) {
      GradientDrawable card = new GradientDrawable();
      card.setColor(Color.WHITE);
      card.setCornerRadius(2 * density);
      setBackground(card);
    }
    if (getElevation() == 0) setElevation(2 * density);
  }
}
