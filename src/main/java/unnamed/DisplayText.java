/*
 * Concrete NamedBase that passes its fragment and string to the parent.
 */
package unnamed;

public final class DisplayText extends NamedBase {
    public DisplayText(AppFragment activityHost2, String str) {
        super(activityHost2, str);
    }
}
