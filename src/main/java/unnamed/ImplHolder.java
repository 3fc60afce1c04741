/*
 * Picks one ImplStrategy once, at class initialization. It uses ModernImpl when BuildInfo.sdkInt
 * is known and below 34, and RandomProvider otherwise, including when sdkInt is null.
 */
package unnamed;

/**
 * Holder na implementację wybieraną w oparciu o wersję systemu.
 */
public abstract class ImplHolder
{
    public static final ImplStrategy impl =
            isPredAndroid14()
                    ? new ModernImpl()
                    : new RandomProvider();

    public ImplHolder()
    {
    }

    public ImplHolder(int i)
    {
    }

    private static boolean isPredAndroid14()
    {
        final Integer sdkInt = BuildInfo.sdkInt;
        return sdkInt != null && sdkInt < 34;
    }
}
