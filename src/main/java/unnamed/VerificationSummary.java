package unnamed;

/** Counts of the positions of a customer order: all, verified, to verify, matching, not matching. */
public class VerificationSummary {
    public final int count, verified, toVerify, matching, notMatching;

    public VerificationSummary(int count, int verified, int toVerify, int matching, int notMatching) {
        this.count = count;
        this.verified = verified;
        this.toVerify = toVerify;
        this.matching = matching;
        this.notMatching = notMatching;
    }
}
