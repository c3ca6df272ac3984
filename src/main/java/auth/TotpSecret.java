/*
 * An immutable record of a TOTP enrollment: the secret, hash algorithm, code length and interval,
 * the completion deadline, session info and the FirebaseAuth instance that finishes it.
 */
package auth;

import com.google.firebase.auth.FirebaseAuth;

/** The shared secret of a TOTP second factor being enrolled. */
public class TotpSecret {
    public final String secretKey;
    public final String hashAlgorithm;
    public final int codeLength;
    public final int codeInterval;
    public final long completionDeadline;
    public final String sessionInfo;
    public final FirebaseAuth auth;

    /**
     * Every argument is stored as given, with no checks, so nulls and out-of-range numbers pass
     * through unchanged.
     */
    public TotpSecret(String secretKey, String hashAlgorithm, int codeLength, int codeInterval, long completionDeadline,
            String sessionInfo, FirebaseAuth auth) {
        this.secretKey = secretKey;
        this.hashAlgorithm = hashAlgorithm;
        this.codeLength = codeLength;
        this.codeInterval = codeInterval;
        this.completionDeadline = completionDeadline;
        this.sessionInfo = sessionInfo;
        this.auth = auth;
    }
}
