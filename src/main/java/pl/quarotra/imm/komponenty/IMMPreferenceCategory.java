/*
 * Preference category header that uses the app's own imm_preference_category_layout from both
 * constructors, so categories built in code or from XML look the same.
 */
package pl.quarotra.imm.komponenty;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import pl.quarotra.imm.R;

public class IMMPreferenceCategory extends PreferenceCategory {

    public IMMPreferenceCategory(Context context) {
        super(context);

        setLayoutResource(R.layout.imm_preference_category_layout);
    }

    public IMMPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.imm_preference_category_layout);
    }
}
