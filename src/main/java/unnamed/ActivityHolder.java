package unnamed;

/** Holds the activity a confirm listener acts for (the main menu's clear-data question). */
public final class ActivityHolder {
    public Object activity;
}
