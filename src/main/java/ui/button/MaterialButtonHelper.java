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

import java.util.WeakHashMap;

import n0.r_2;

import w4.b_2;

import y4.f_2;
import y4.i_2;
import y4.m_2;

/**
 * Builds and updates a MaterialButton's layered background: a stroke layer, a fill layer and a
 * ripple mask, all sharing one shape appearance model.
 */
public class MaterialButtonHelper {

    public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public final MaterialButton button;
    public i_2 shapeAppearanceModel;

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

    public boolean hasFill = false;

    // The button's background: a RippleDrawable on Lollipop and later, else a plain LayerDrawable.
    public LayerDrawable layerDrawable;

    public int elevation;


    public boolean isBackgroundDrawn = false;

    public boolean isStrokeEnabled = false;
    public boolean isCheckedState;

    public MaterialButtonHelper(MaterialButton button, i_2 shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * Sets a new shape appearance model on the button's drawables.
     */
    public void setShapeAppearanceModel2(i_2 shapeAppearanceModel) {
        // The model is stored first so that a later updateBackground rebuilds every layer with the
        // same shape.
        this.shapeAppearanceModel = shapeAppearanceModel;

        // Each layer may be absent until updateBackground has run, so every lookup is null-checked
        // before use.
        if (getBackgroundDrawable() != null) {
            f_2 backgroundDrawable = getBackgroundDrawable();
            backgroundDrawable.f_3.a = shapeAppearanceModel;
            backgroundDrawable.invalidateSelf();
        }
        if (getStrokeDrawable() != null) {
            f_2 strokeDrawable = getStrokeDrawable();
            strokeDrawable.f_3.a = shapeAppearanceModel;
            strokeDrawable.invalidateSelf();
        }
        if (getMaterialShapeDrawable() != null) {
            getMaterialShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Changes the top and bottom insets and shifts the padding by the same amount.
     */
    public final void updatePadding(int top, int bottom) {
        // Padding is read before the insets change so that the content can be shifted by exactly
        // the inset difference.
        View view = this.button;
        WeakHashMap<View, String> viewMap = r_2.a;
        int paddingStart = view.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();

        // Store the new insets
        int newTop = insetTop;
        // The old insets are kept for the delta; for example, insetTop going from 4 to 10 adds 6
        // to the top padding.
        int newBottom = insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;

        // The background is rebuilt only when it is not drawn by something else, so that the
        // InsetDrawable picks up the new insets.
        if (!isBackgroundDrawn) {
            updateBackground();
        }

        button.setPaddingRelative(paddingStart, paddingTop + top - newTop, paddingEnd, paddingBottom + bottom - newBottom);
    }

    /**
     * Layer order matters: index 0 is the stroke-only drawable and index 1 is the tinted fill, and
     * getDrawable2 depends on these indices.
     */
    public final void updateBackground() {
        Drawable drawable;
        MaterialButton materialButton = this.button;
        f_2 materialShapeDrawable = new f_2(shapeAppearanceModel);
        materialShapeDrawable.n(this.button.getContext());
        h0.a_2.k(materialShapeDrawable, backgroundTint);

        if (backgroundTintMode != null) {
            h0.a_2.l(materialShapeDrawable, backgroundTintMode);
        }

        materialShapeDrawable.s(strokeWidth, strokeColor);

        // With tint 0 this layer shows only its stroke, in colorSurface when hasFill is set and
        // transparent otherwise.
        f_2 innerMaterialShapeDrawable = new f_2(shapeAppearanceModel);
        innerMaterialShapeDrawable.setTint(0);
        innerMaterialShapeDrawable.r(strokeWidth, hasFill ? f.i_2.b(button, R.attr.colorSurface) : Color.TRANSPARENT);

        // On Lollipop and later the ripple wraps an inset layer pair and uses a white mask of the
        // same shape; on older versions the mask becomes a third layer tinted with the ripple
        // color.
        if (LOLLIPOP_OR_LATER) {
            this.rippleMask = new f_2(shapeAppearanceModel);
            h0.a_2.j(rippleMask, Color.WHITE);
            layerDrawable = new RippleDrawable(b_2.a(rippleColor),
                    new InsetDrawable(
                            new LayerDrawable(
                                    new Drawable[]{innerMaterialShapeDrawable, materialShapeDrawable}),
                            insetLeft, insetTop, insetRight, insetBottom),
                    rippleMask);
            drawable = layerDrawable;
        } else {
            rippleMask = new w4.a_2(shapeAppearanceModel);
            h0.a_2.k(rippleMask, b_2.a(rippleColor));
            layerDrawable =
                    new LayerDrawable(
                            new Drawable[]{innerMaterialShapeDrawable, materialShapeDrawable, rippleMask});
            drawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        }
        materialButton.setInternalBackground(drawable);

        // Elevation is applied after setInternalBackground because the fill drawable only exists
        // once the new background is in place.
        f_2 backgroundDrawable = getBackgroundDrawable();
        if (backgroundDrawable != null) {
            backgroundDrawable.o(elevation);
        }
    }

    public f_2 getBackgroundDrawable() {
        return getDrawable2(false);
    }

    public final f_2 getStrokeDrawable() {
        return getDrawable2(true);
    }

    public m_2 getMaterialShapeDrawable() {
        // The ripple mask is read from index 2 of a three-layer LayerDrawable, otherwise from
        // index 1; null when there are fewer than two layers.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return (m_2) (layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1));
        }
        return null;
    }

    /**
     * On Lollipop and later, layer 0 is the InsetDrawable and must be unwrapped to reach the inner
     * pair; isStroke selects index 0, otherwise index 1.
     */
    public final f_2 getDrawable2(boolean isStroke) {
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }

        LayerDrawable insetDrawable = LOLLIPOP_OR_LATER
                ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()
                : layerDrawable;

        return (f_2) insetDrawable.getDrawable(isStroke ? 0 : 1);
    }


    /**
     * Updates the stroke of the MaterialShapeDrawables that comprise the button's background.
     */

    public final void updateTintColors() {
        f_2 backgroundDrawable = getBackgroundDrawable();
        f_2 strokeDrawable = getStrokeDrawable();

        // The stroke drawable is updated only while the fill drawable exists.
        if (backgroundDrawable != null) {
            backgroundDrawable.s(strokeWidth, strokeColor);

            if (strokeDrawable != null) {
                strokeDrawable.r(strokeWidth, hasFill ? f.i_2.b(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
