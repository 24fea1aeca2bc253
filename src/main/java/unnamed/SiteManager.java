/*
 * Eagerly created singleton; getCurrentSite returns the currentSite field as it stands.
 */
package unnamed;

/**
 * 站点管理，当前站点未选定时为 null
 */
public final class SiteManager {

    private static final SiteManager instance = new SiteManager();

    private SiteConfig currentSite;

    public static SiteManager getInstance() {
        return instance;
    }

    public SiteConfig getCurrentSite() {
        return currentSite;
    }
}
