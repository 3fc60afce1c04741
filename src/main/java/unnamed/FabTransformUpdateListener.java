/*
 * Animator listener that, on each frame, moves a floating action button's alpha, scale and image
 * matrix from start values toward end values fixed at construction. Alpha goes through lerpClamped
 * with bounds 0.0 and 0.2, while scale and translation use plain lerp over the whole fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FabAnimationHost owner;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float startScaleY;
    public final float endScale;
    public final float startTranslation;
    public final float endTranslation;
    public final Matrix matrix;

    /**
     * The parameter order differs from the field order: endScale comes fifth, between startScaleX
     * and startScaleY.
     */
    public FabTransformUpdateListener(FabAnimationHost owner, float startAlpha, float endAlpha, float startScaleX, float endScale, float startScaleY, float startTranslation, float endTranslation, Matrix matrix) {
        this.owner = owner;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.matrix = matrix;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws; the value serves as the
        // interpolation fraction.
        float fraction = (Float) valueAnimator.getAnimatedValue();
        FabAnimationHost host = this.owner;
        FloatingActionButton floatingActionButton = host.view;
        floatingActionButton.setAlpha(InterpolatorUtils.lerpClamped(this.startAlpha, this.endAlpha, 0.0f, 0.2f, fraction));
        // Both axes end at the shared endScale but may start from different values.
        floatingActionButton.setScaleX(InterpolatorUtils.lerp(this.startScaleX, this.endScale, fraction));
        floatingActionButton.setScaleY(InterpolatorUtils.lerp(this.startScaleY, this.endScale, fraction));
        float start = this.startTranslation;
        float end = this.endTranslation;
        // The translation pair is lerped twice: once into host.imageScale and once for the matrix
        // update below.
        host.imageScale = InterpolatorUtils.lerp(start, end, fraction);
        float scale = InterpolatorUtils.lerp(start, end, fraction);
        Matrix matrix = this.matrix;
        // updateMatrix fills the same Matrix instance on every frame, and that instance is then
        // applied to the button's image.
        host.updateMatrix(scale, matrix);
        floatingActionButton.setImageMatrix(matrix);
    }
}
