package unnamed;

/** The data stream source a kind-0 RestApiClient holds. */
public class ResponseSource {
}
