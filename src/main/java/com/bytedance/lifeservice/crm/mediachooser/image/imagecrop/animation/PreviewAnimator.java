/*
 * Animates an ImageView's image matrix between two captured matrices by linearly blending their
 * nine values. The blend uses ElasticInterpolator with period 4 over 300 ms. The constructor
 * captures both endpoints, and the setters can replace either one before the animator is run
 * again.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PreviewAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float[] currentValues = new float[9];
    private float[] endValues = new float[9];
    private ImageView imageView;
    private float[] startValues = new float[9];

    public PreviewAnimator(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;
        startMatrix.getValues(this.startValues);
        endMatrix.getValues(this.endValues);
        setFloatValues(0.0f, 1.0f);
        // With period 4, the eased fraction runs from exactly 0 at the start to exactly 1 at the
        // end.
        setInterpolator(new ElasticInterpolator(4.0f));
        setDuration(300);
        addUpdateListener(this);
    }

    public void setStartMatrix(Matrix startMatrix) {
        // A null matrix is ignored, keeping the previously captured values.
        if (!PatchProxy.proxy(new Object[]{startMatrix}, this, changeQuickRedirect, false, 5639).isSupported && startMatrix != null) {
            startMatrix.getValues(this.startValues);
        }
    }

    public void setEndMatrix(Matrix endMatrix) {
        if (!PatchProxy.proxy(new Object[]{endMatrix}, this, changeQuickRedirect, false, 5638).isSupported && endMatrix != null) {
            endMatrix.getValues(this.endValues);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Without an ImageView, the frame does nothing.
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5640).isSupported && this.imageView != null) {
            float fraction = ((Float) animation.getAnimatedValue()).floatValue();
            int i = 0;
            while (true) {
                float[] fArr = this.currentValues;
                if (i < fArr.length) {
                    // Example: an entry going from 1 to 3 is 2 at fraction 0.5.
                    fArr[i] = this.startValues[i] + ((this.endValues[i] - this.startValues[i]) * fraction);
                    i++;
                } else {
                    // A new Matrix is built every frame, so the view never shares the animator's
                    // value buffer.
                    Matrix matrix = new Matrix();
                    matrix.setValues(this.currentValues);
                    this.imageView.setImageMatrix(matrix);
                    return;
                }
            }
        }
    }
}
