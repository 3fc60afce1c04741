package unnamed;

/**
 * Adds no behaviour; a distinct type with NamedBase's constructor.
 */
public final class LabelText extends NamedBase {
    public LabelText(AppFragment activityHost2, String str) {
        super(activityHost2, str);
    }
}
