/*
 * Declares one yes/no query that takes a feature id and a status string.
 */
package unnamed;

public interface FeatureChecker {
    boolean hasFeature(String featureId, String status);
}
