package unnamed;

/** The parsers and printers of DecimalUtils under the names the callers use. */
public abstract class NumberParser extends DecimalUtils {
}
