/*
 * Returns the cover string unchanged, null included.
 */
package unnamed;

/**
 * 封面地址解析
 */
public final class ImageUrlResolver {

    // Covers are full URLs, so Glide loads them as given.
    public static String resolve(String url) {
        return url;
    }
}
