package unnamed;

/** The bottom sheet and its gesture-insets flag, as the window insets listener reads them. */
public final class BottomSheetInsetsState {
    public Object behavior;
    public boolean useGestureInsets;
}
