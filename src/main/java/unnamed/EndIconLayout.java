/*
 * Builds the horizontal strip shown before a TextInputLayout's edit text: a CheckableImageButton
 * icon followed by a PrefixTextView. The constructor reads the icon's drawable, tint, size, scale
 * type and description, plus the prefix text and its styling, from the DayStyle's TypedArray.
 * setStartIconVisible and updateVisibility keep the strip GONE whenever both the icon and the
 * prefix are hidden. updatePrefixPadding runs again after every measure and lines the prefix up
 * with the edit text's padding. getTextStartWidth reports how much horizontal space the strip
 * takes before the text.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class EndIconLayout extends LinearLayout {

    public final CharSequence prefixText;
    public final CheckableImageButton startIconView;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public boolean hidden;
    public int iconSize;
    public final TextInputLayout textInputLayout;
    public final PrefixTextView prefixTextView;

    public EndIconLayout(TextInputLayout textInputLayout, DayStyle style) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts GONE (8) and horizontal (0); the layout params are wrap_content wide,
        // match_parent tall and gravity START (8388611) inside the FrameLayout.
        this.setVisibility(8);
        this.setOrientation(0);
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        CheckableImageButton view = (CheckableImageButton) LayoutInflater.from(this.getContext()).inflate(2131558510, this, false);
        this.startIconView = view;
        this.prefixTextView = new PrefixTextView(this.getContext(), null);
        TypedArray typedArray = (TypedArray) style.attributes;
        // With a large font scale the icon's end margin is set to 0, so getTextStartWidth then
        // counts only the icon width.
        if (BaseFontRequest.hasLargeFontScale(this.getContext())) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.setMarginEnd(0);
        }
        view.setOnClickListener((OnClickListener) null);
        DateFormatter.refreshClickable(view);
        view.setOnLongClickListener((View.OnLongClickListener) null);
        DateFormatter.refreshClickable(view);
        // Tint list and mode are read before the drawable because applyIconTint below uses them
        // once the drawable is set.
        if (typedArray.hasValue(70)) {
            this.iconTintList = BaseFontRequest.getColorStateList(this.getContext(), style, 70);
        }

        if (typedArray.hasValue(71)) {
            this.iconTintMode = TextViewUtils.parseTintMode(typedArray.getInt(71, -1), (PorterDuff.Mode) null);
        }

        if (typedArray.hasValue(67)) {
            Drawable drawable = style.getDrawable(67);
            view.setImageDrawable(drawable);
            // A null drawable hides the icon and also clears its click handlers and any content
            // description together with its tooltip.
            if (drawable != null) {
                DateFormatter.applyIconTint(textInputLayout, view, this.iconTintList, this.iconTintMode);
                this.setStartIconVisible(true);
                DateFormatter.refreshIconDrawableState(textInputLayout, view, this.iconTintList);
            } else {
                this.setStartIconVisible(false);
                view.setOnClickListener((OnClickListener) null);
                DateFormatter.refreshClickable(view);
                view.setOnLongClickListener((View.OnLongClickListener) null);
                DateFormatter.refreshClickable(view);
                if (view.getContentDescription() != null) {
                    view.setContentDescription((CharSequence) null);
                    DateFormatter.setTooltipText(view, (CharSequence) null);
                }
            }

            if (typedArray.hasValue(66)) {
                CharSequence contentDescription = typedArray.getText(66);
                if (view.getContentDescription() != contentDescription) {
                    view.setContentDescription(contentDescription);
                    DateFormatter.setTooltipText(view, contentDescription);
                }
            }

            boolean checkable = typedArray.getBoolean(65, true);
            if (view.h != checkable) {
                view.h = checkable;
                view.sendAccessibilityEvent(0);
            }
        }

        // Falls back to a dimension resource when the attribute is absent. A negative size is
        // rejected through Preconditions.illegalArgument. The minimum width and height change only
        // when the size differs from the field, which is still 0 at this point.
        int iconSize = typedArray.getDimensionPixelSize(68, this.getResources().getDimensionPixelSize(2131166234));
        if (iconSize < 0) {
            Preconditions.illegalArgument("startIconSize cannot be less than 0");
            throw null;
        }

        if (iconSize != this.iconSize) {
            this.iconSize = iconSize;
            view.setMinimumWidth(iconSize);
            view.setMinimumHeight(iconSize);
        }

        if (typedArray.hasValue(69)) {
            ImageView.ScaleType scaleType = DateFormatter.toScaleType(typedArray.getInt(69, -1));
            view.setScaleType(scaleType);
        }

        PrefixTextView prefixTextView = this.prefixTextView;
        prefixTextView.setVisibility(8);
        prefixTextView.setId(2131362844);
        prefixTextView.setLayoutParams(new LayoutParams(-2, -2));
        prefixTextView.setAccessibilityLiveRegion(1);
        prefixTextView.setTextAppearance(typedArray.getResourceId(61, 0));
        if (typedArray.hasValue(62)) {
            prefixTextView.setTextColor(style.getColorStateList(62));
        }

        CharSequence prefixText = typedArray.getText(60);
        // An empty prefix is stored as null so that updateVisibility treats it as absent, while
        // the view still receives the raw text.
        this.prefixText = !TextUtils.isEmpty(prefixText) ? prefixText : null;
        prefixTextView.setText(prefixText);
        this.updateVisibility();
        this.addView(view);
        this.addView(prefixTextView);
        view.j = new DispatchAdapter(this, (byte) 14);
    }

    /**
     * Icon width plus its end margin counts only while the icon is VISIBLE and uses the measured
     * width, so the result is meaningful after a measure pass. Example: a 48 px icon with an 8 px
     * margin, 16 px strip padding and 0 prefix padding gives 72.
     */
    public final int getTextStartWidth() {
        CheckableImageButton startIconView = this.startIconView;
        int iconWidth;
        if (startIconView.getVisibility() == 0) {
            iconWidth = startIconView.getMeasuredWidth() + ((MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd();
        } else {
            iconWidth = 0;
        }

        int paddingStart = this.getPaddingStart();
        return iconWidth + paddingStart + this.prefixTextView.getPaddingStart();
    }

    public final void setStartIconVisible(boolean visible) {
        CheckableImageButton startIconView = this.startIconView;
        // Acts only when the requested state differs from the current one.
        if (startIconView.getVisibility() == 0 != visible) {
            // A focused icon would lose focus as it hides, so focus is first handed to the
            // layout's h view when that exists.
            if (!visible && startIconView.hasFocus()) {
                View view = this.textInputLayout.h;
                if (view != null) {
                    view.requestFocus();
                }
            }

            int visibility = visible ? 0 : 8;
            startIconView.setVisibility(visibility);
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        EditText editText = this.textInputLayout.h;
        // Nothing happens until the layout has an edit text.
        if (editText == null) {
        } else {
            int paddingStart;
            // With the icon visible the prefix needs no start padding of its own; otherwise it
            // copies the edit text's start padding. Top and bottom mirror the edit text's compound
            // padding so the prefix text sits at the same height.
            if (this.startIconView.getVisibility() == 0) {
                paddingStart = 0;
            } else {
                paddingStart = editText.getPaddingStart();
            }

            int compoundPaddingTop = editText.getCompoundPaddingTop();
            int dimensionPixelSize = this.getContext().getResources().getDimensionPixelSize(2131166101);
            int compoundPaddingBottom = editText.getCompoundPaddingBottom();
            this.prefixTextView.setPaddingRelative(paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
        }
    }

    public final void updateVisibility() {
        CharSequence prefixText = this.prefixText;
        int prefixTextVisibility;
        if (prefixText != null && !this.hidden) {
            prefixTextVisibility = 0;
        } else {
            prefixTextVisibility = 8;
        }

        int visibility;
        // The strip collapses only when both children are hidden; for example, a hidden icon with
        // prefix text set and hidden false keeps it VISIBLE.
        if (this.startIconView.getVisibility() != 0 && prefixTextVisibility != 0) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        this.setVisibility(visibility);
        this.prefixTextView.setVisibility(prefixTextVisibility);
        this.textInputLayout.w();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is applied again after each measure because the edit text's padding may have
        // changed since the last pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updatePrefixPadding();
    }
}
