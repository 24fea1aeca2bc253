/*
 * Holds a site key that never changes; VodItem.getSourceId reads it.
 */
package unnamed;

/**
 * 站点配置
 */
public class SiteConfig {

    private final String key;

    public SiteConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
