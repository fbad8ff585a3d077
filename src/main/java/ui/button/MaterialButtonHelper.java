/*
 * Builds and maintains a button background from two MaterialShapeDrawables that share one
 * ShapeAppearanceModel: a stroke-only layer under a tinted, stroked fill, wrapped in an
 * InsetDrawable and a ripple. Callers set the public color, stroke and inset fields, then call
 * updateBackground. The getters find the shape layers again by fixed layer indices.
 * setShapeAppearanceModel, updatePadding and updateTintColors then change the built drawables or
 * rebuild them.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class MaterialButtonHelper {

    /**
     * Evaluated once when the class loads; it picks both the drawable structure that
     * updateBackground builds and the path getShapeDrawable takes to find the layers again.
     */
    public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearanceModel;

    /**
     * Insets given to the InsetDrawable that wraps the shape layers; updatePadding replaces top
     * and bottom and shifts the padding by the difference.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;

    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public Drawable rippleMask;

    /**
     * When true, the stroke-only layer is drawn with the theme's colorSurface instead of
     * transparent, both in updateBackground and in updateTintColors.
     */
    public boolean hasFill = false;

    // The button's background: a RippleDrawable on Lollipop and later, else a plain LayerDrawable.
    public LayerDrawable layerDrawable;

    public int elevation;


    /**
     * When true, updatePadding records the new insets but does not rebuild the background, so they
     * take effect only at the next updateBackground call.
     */
    public boolean isBackgroundDrawn = false;

    public boolean isStrokeEnabled = false;
    public boolean isCheckedState;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Sets a new shape appearance model on the button's drawables.
     */
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        // Stored first so a later updateBackground builds its drawables from this model; the calls
        // below only reach drawables that already exist.
        this.shapeAppearanceModel = shapeAppearanceModel;

        if (getBackgroundDrawable() != null) {
            MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
            backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
            backgroundDrawable.invalidateSelf();
        }
        if (getStrokeDrawable() != null) {
            MaterialShapeDrawable strokeDrawable = getStrokeDrawable();
            strokeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
            strokeDrawable.invalidateSelf();
        }
        // Also reshapes the ripple mask, so the ripple keeps matching the new corners.
        if (getMaterialShapeDrawable() != null) {
            getMaterialShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Changes the top and bottom insets and shifts the padding by the same amount.
     */
    public final void updatePadding(int top, int bottom) {
        View view = this.button;
        int paddingStart = view.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();

        // The old insets are kept so the padding moves only by the change: with insetTop 4, a new
        // top of 10 and paddingTop 20, the new paddingTop is 26.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        // Store the new insets
        this.insetBottom = bottom;
        this.insetTop = top;

        if (!isBackgroundDrawn) {
            updateBackground();
        }

        button.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    /**
     * Layer order matters: index 0 is the stroke-only drawable and index 1 is the tinted fill, and
     * getShapeDrawable depends on these indices.
     */
    public final void updateBackground() {
        Drawable drawable;
        MaterialButton materialButton = this.button;
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        materialShapeDrawable.initializeElevationOverlay(this.button.getContext());
        // Fill layer, tinted by backgroundTint and carrying the real stroke; when
        // backgroundTintMode is null the drawable keeps its default tint mode.
        DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);

        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, backgroundTintMode);
        }

        materialShapeDrawable.setStroke(strokeWidth, strokeColor);

        // Stroke-only layer under the fill: tint 0 makes its body transparent, and its stroke uses
        // colorSurface only when hasFill is set.
        MaterialShapeDrawable innerMaterialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        innerMaterialShapeDrawable.setTint(0);
        innerMaterialShapeDrawable.setStroke(strokeWidth, hasFill ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

        if (LOLLIPOP_OR_LATER) {
            // The mask is opaque white so the whole button outline counts as ripple area.
            this.rippleMask = new MaterialShapeDrawable(shapeAppearanceModel);
            DrawableCompat.setTint(rippleMask, Color.WHITE);
            layerDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                    new InsetDrawable(
                            new LayerDrawable(
                                    new Drawable[]{innerMaterialShapeDrawable, materialShapeDrawable}),
                            insetLeft, insetTop, insetRight, insetBottom),
                    rippleMask);
            drawable = layerDrawable;
        } else {
            // Without RippleDrawable, a RippleDrawableCompat tinted with the ripple color sits as
            // a third layer above the two shape layers, and the inset wraps the whole stack.
            rippleMask = new RippleDrawableCompat(shapeAppearanceModel);
            DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            layerDrawable =
                    new LayerDrawable(
                            new Drawable[]{innerMaterialShapeDrawable, materialShapeDrawable, rippleMask});
            drawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }
        materialButton.setBackground(drawable);

        // Elevation is applied after setBackground because the fill drawable only exists
        // once the new background is in place.
        MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
        if (backgroundDrawable != null) {
            backgroundDrawable.setElevation(elevation);
        }
    }

    public MaterialShapeDrawable getBackgroundDrawable() {
        return getShapeDrawable(false);
    }

    public final MaterialShapeDrawable getStrokeDrawable() {
        return getShapeDrawable(true);
    }

    public Shapeable getMaterialShapeDrawable() {
        // Returns the ripple mask: the third layer in the pre-Lollipop stack, or layer 1 of the
        // RippleDrawable, where the mask follows the inset content.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return (Shapeable) (layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1));
        }
        return null;
    }

    public final MaterialShapeDrawable getShapeDrawable(boolean isStroke) {
        // Null until updateBackground has run at least once.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }

        // On Lollipop and later the RippleDrawable's first layer is the InsetDrawable, so the
        // two-layer shape stack is unwrapped from it; otherwise layerDrawable already is that
        // stack.
        LayerDrawable insetDrawable = LOLLIPOP_OR_LATER
                ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()
                : layerDrawable;

        return (MaterialShapeDrawable) insetDrawable.getDrawable(isStroke ? 0 : 1);
    }


    /**
     * Updates the stroke of the MaterialShapeDrawables that comprise the button's background.
     */

    public final void updateTintColors() {
        MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
        MaterialShapeDrawable strokeDrawable = getStrokeDrawable();

        // Both shape drawables come from the same stack, so checking the fill also covers the
        // stroke layer; nothing happens before updateBackground has run.
        if (backgroundDrawable != null) {
            backgroundDrawable.setStroke(strokeWidth, strokeColor);

            if (strokeDrawable != null) {
                strokeDrawable.setStroke(strokeWidth, hasFill ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
