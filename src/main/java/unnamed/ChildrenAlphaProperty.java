/*
 * An animatable "childrenAlpha" float property for a ViewGroup. It keeps its value in a view tag
 * and pushes it onto the group's children, so one animated value drives all of them.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object object) {
        Float alpha = (Float) ((ViewGroup) object).getTag(R.id.mtrl_child_content_container_alpha_tag);
        // A group whose tag was never set reports full opacity, 1.0.
        return alpha != null ? alpha : Float.valueOf(1.0f);
    }

    @Override
    public final void set(Object object, Object value) {
        ViewGroup viewGroup = (ViewGroup) object;
        float floatValue = ((Float) value).floatValue();
        viewGroup.setTag(R.id.mtrl_child_content_container_alpha_tag, Float.valueOf(floatValue));
        // Only children present at this moment receive the alpha. Children added later keep their
        // own alpha until set runs again.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
