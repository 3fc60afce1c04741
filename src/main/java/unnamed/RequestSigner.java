/*
 * Builds a semicolon-separated header from session, branch, user, host, executable, a timestamp
 * and a user id, and returns that header. Along the way it computes an MD5 hex digest of the
 * header followed by the secret. The fields on the class are plain serializable values.
 */
package unnamed;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public final class RequestSigner implements Serializable {
    public String sessionId;
    public String branch;
    public String userName;
    public String host;
    public String serverId;
    public String userId;

    public static String buildSignature(final String sessionId,
                                         final String branch,
                                         final String userName,
                                         final String host,
                                         final Date time,
                                         final String secret,
                                         final String executableName,
                                         final String executableVersion,
                                         final String userId) {
        // The timestamp is rendered as 14 digits, year through seconds, with no separators.
        final String dateStamp = DateFormatter.formatDate("yyyyMMddHHmmss", time);

        StringBuilder sb = new StringBuilder();
        // Values are concatenated as given, so a null becomes the text "null", and a value
        // containing ";" or ":" is not escaped.
        String headerFields = "s:"
                + sessionId
                + ";b:"
                + branch
                + ";u:"
                + userName
                + ";h:"
                + host
                + ";idps:"
                + executableName
                + ";dt:"
                + dateStamp
                + ";ver:"
                + executableVersion
                + ";idu:"
                + userId
                + ";bt:R;";

        sb.append(headerFields);

        String signature = headerFields + secret;
        String s = "";
        // If MD5 is unavailable, the exception is printed and s stays empty.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signature.getBytes());

            byte[] bytes = md.digest();
            StringBuilder sb2 = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and left-padding
                // makes every byte exactly two hex digits; for example, 0x0a becomes "0a".
                StringBuilder temp = new StringBuilder(Integer.toHexString(b & 0xff));
                while (temp.length() < 2) {
                    temp.insert(0, "0");
                }
                sb2.append(temp);
            }
            s = sb2.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        sb.append(s);
        return headerFields;
    }

}
