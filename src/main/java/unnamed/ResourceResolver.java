/*
 * Single-method interface mapping a type, a config and related paths to a ResolvedResource.
 */
package unnamed;

public interface ResourceResolver {
    ResolvedResource resolveResource(String type, String config, String frameworkPreviewsPackage, String baseDir, String overlay);
}
