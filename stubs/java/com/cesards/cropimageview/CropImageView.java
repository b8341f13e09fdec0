/*
 * Stand-in for com.cesards.cropimageview.CropImageView (CropImageView library): an ImageView that,
 * with a crop type other than NONE, scales its image to cover the view and sets the image matrix so
 * the image is anchored at the crop type's side (CENTER_BOTTOM: centred horizontally, bottom edges
 * together, so any cropping removes the top).
 */
package com.cesards.cropimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropType {
        NONE(0.5f, 0.5f),
        CENTER_BOTTOM(0.5f, 1f);

        /** Share of the image overflow put to the left and to the top. */
        final float horizontal;
        final float vertical;

        CropType(float horizontal, float vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    private CropType cropType = CropType.NONE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
        if (cropType != CropType.NONE) {
            setScaleType(ScaleType.MATRIX);
        }
        applyCrop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyCrop();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyCrop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyCrop();
    }

    private void applyCrop() {
        // cropType is still null while ImageView's constructor sets an image from the layout.
        Drawable drawable = getDrawable();
        if (cropType == null || cropType == CropType.NONE || drawable == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float scale = Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - imageWidth * scale) * cropType.horizontal,
                (viewHeight - imageHeight * scale) * cropType.vertical);
        setImageMatrix(matrix);
    }
}
