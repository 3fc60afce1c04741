/*
 * Holds three fixed int id arrays with four, five and one entries.
 */
package unnamed;

public abstract class StyleableIds {
    public static final int[] groupOneIds = {2130970098, 2130970099, 2130970101, 2130970104};
    public static final int[] groupTwoIds = {2130970100, 2130970102, 2130970105, 2130970106, 2130970107};
    public static final int[] groupThreeIds = {2130970103};
}
