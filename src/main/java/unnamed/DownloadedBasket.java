package unnamed;

/**
 * A basket fetched from the server for verification or printing (koszyki/pobierz).
 */
public final class DownloadedBasket extends BasketRecord {
}
