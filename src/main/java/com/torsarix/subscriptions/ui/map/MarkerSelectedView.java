/*
 * Overlay that plays a short grow-and-slide animation above a map, then bakes its final look into
 * a bitmap that becomes the map Marker's icon. startAnimation places the view over the marker's
 * screen point, hides the marker and runs the pointer scale, then, when a label is given, the
 * background stretch and label slide; the last finished animation calls setMarkerView.
 * setMarkerView renders the icon through getBitmapDescriptor and loadBitmapFromView, shows the
 * marker again and hides this view after a delay. The view's own visibility is the shared busy
 * flag: VISIBLE while a run is in progress, INVISIBLE when idle.
 */
package com.torsarix.subscriptions.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.utils.FonLog;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * View for marker
 */

public class MarkerSelectedView extends FrameLayout {

    private static final long DURATION_ANIMATION = 600;
    private static final Class LOG_CLASS = MarkerSelectedView.class;
    private static final String LOG_TAG = "MAP";

    /**
     * Children of the inflated layout, looked up once in initialize and reused by every animation
     * and bitmap render.
     */
    private ImageView imageViewPointer;
    private TextView textViewPeople;
    private LinearLayout linearLayoutPeople;
    private View viewBackground;
    private View layoutRoot;

    public MarkerSelectedView(Context context) {
        super(context);
        initialize(context);
    }

    public MarkerSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MarkerSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.layout_marker_selected, this);
        layoutRoot = (View) findViewById(R.id.layoutRoot);
        imageViewPointer = (ImageView) findViewById(R.id.imageViewPointer);
        textViewPeople = (TextView) findViewById(R.id.textViewPeople);
        linearLayoutPeople = (LinearLayout) findViewById(R.id.linearLayoutPeople);
        viewBackground = (View) findViewById(R.id.viewBackground);
        // INVISIBLE marks the view as idle for startAnimation, and unlike GONE it keeps the view
        // measured, so getWidth and getHeight give real sizes when positioning.
        setVisibility(View.INVISIBLE);
    }

    public void setMarkerView(final Marker marker, final String label) {
        // The icon is rendered before the marker is shown again, so the marker reappears with its
        // new look rather than its old icon.
        marker.setIcon(getBitmapDescriptor(label));
        marker.setVisible(true);
        // wait 200 millisecond when change marker icon
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hiding the overlay ends the run and lets the next startAnimation call through.
                setVisibility(View.INVISIBLE);
            }
        }, 200);
    }

    /**
     * Shows or hides the background and label row to match the label, then snapshots layoutRoot;
     * with a null label both are GONE and the text is cleared, so the bitmap leaves them out.
     * These changes stay on the live children after the call.
     */
    public BitmapDescriptor getBitmapDescriptor(String label) {
        if (label == null) {
            viewBackground.setVisibility(GONE);
            linearLayoutPeople.setVisibility(GONE);
            textViewPeople.setText("");
        } else {
            viewBackground.setVisibility(VISIBLE);
            linearLayoutPeople.setVisibility(VISIBLE);
            textViewPeople.setText(label);
        }
        return BitmapDescriptorFactory.fromBitmap(loadBitmapFromView(layoutRoot));
    }

    /**
     * Returns false and does nothing while a run is still in progress, otherwise true.
     */
    public boolean startAnimation(final Marker marker, final String label, Point point) {
        boolean result = true;
        if (getVisibility() == View.VISIBLE) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "A animation marker in progress, do nothing");
            result = false;
        } else {
            // Puts the view's bottom centre on the given point: with point (500, 800), width 120
            // and height 160, the translation becomes (440, 640). The width is halved with integer
            // division.
            setTranslationX(point.x - getWidth() / 2);
            setTranslationY(point.y - getHeight());

            textViewPeople.setText(label);
            // The label parts start hidden, and the real marker is hidden so only the overlay
            // shows during the run.
            viewBackground.setVisibility(View.GONE);
            linearLayoutPeople.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
            marker.setVisible(false);

            // The pointer grows from 20% to full size in 300 ms about its bottom centre, so it
            // rises from the point it marks.
            Animation scaleAnimationPointer = new CustomScaleAnimation(marker, label, 0.2f, 1f, 0.2f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            scaleAnimationPointer.setDuration(300);
            scaleAnimationPointer.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without a label there is nothing more to animate, so the icon is set
                    // straight away.
                    if (label == null) {
                        setMarkerView(marker, label);
                    } else {
                        // The background stretches horizontally from zero to full width, pivoting
                        // at its left edge; its height stays fixed.
                        Animation scaleAnimationPeople = new CustomScaleAnimation(marker, label, 0, 1f, 1f, 1f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                        scaleAnimationPeople.setDuration(300);
                        scaleAnimationPeople.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        viewBackground.startAnimation(scaleAnimationPeople);

                        // The label row slides in from a third of its own width to the left; its
                        // end, not the background's, triggers setMarkerView, and both start
                        // together with equal 300 ms durations.
                        TranslateAnimation translateAnimation = new TranslateAnimation(-linearLayoutPeople.getWidth() / 3,
                                0, 0, 0);
                        translateAnimation.setDuration(300);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                setMarkerView(marker, label);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        linearLayoutPeople.startAnimation(translateAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageViewPointer.startAnimation(scaleAnimationPointer);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs on every draw pass this view receives.
        FonLog.printInform(getClass(), "onDraw", "");
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap sized from its layout params, so those params must
     * hold fixed positive sizes; MATCH_PARENT and WRAP_CONTENT are negative and
     * Bitmap.createBitmap rejects them. Laying the view out at its current bounds first makes the
     * draw use those bounds.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Behaves exactly as ScaleAnimation; it only carries the marker and label alongside the scale
     * values.
     */
    private class CustomScaleAnimation extends ScaleAnimation {

        private String label;
        private Marker marker;

        public CustomScaleAnimation(Marker marker, String label, float fromX, float toX,
                                    float fromY, float toY, int pivotXType, float pivotXValue,
                                    int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
            this.marker = marker;
            this.label = label;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
        }
    }
}
