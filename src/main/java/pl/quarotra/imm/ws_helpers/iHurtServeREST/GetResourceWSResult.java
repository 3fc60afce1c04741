/*
 * Captures the status, message, length and, for HTTP 200 only, the body stream of an
 * HttpURLConnection request.
 */
package pl.quarotra.imm.ws_helpers.iHurtServeREST;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class GetResourceWSResult
{
	public HttpURLConnection Client;
	public int ResponseCode;
	public String ResponseMessage;
	public int ContentLength;
	public InputStream ResponseStream;

	public GetResourceWSResult(HttpURLConnection client) throws IOException {
		Client = client;

		ResponseCode = Client.getResponseCode();
		ResponseMessage = Client.getResponseMessage();
		ContentLength = Client.getContentLength();
		// Any other status leaves ResponseStream null. ContentLength is -1 when the server sends
		// no length.
		ResponseStream = (ResponseCode == 200) ? Client.getInputStream() : null;
	}
}
