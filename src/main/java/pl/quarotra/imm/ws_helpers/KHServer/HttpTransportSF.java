/*
 * Declares an empty, deprecated class that holds no state and no behaviour.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

@Deprecated
public class HttpTransportSF {
}
