/*
 * Mutable record of one video entry, filled through setters, with every field starting as null.
 * The site can be set, but it is read only through getSourceId.
 */
package unnamed;

/**
 * 影片条目
 */
public class VodItem {

    private String id;
    private String title;
    private String cover;
    private String remark;
    private SiteConfig siteConfig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSiteConfig(SiteConfig siteConfig) {
        this.siteConfig = siteConfig;
    }

    // 站点的 key，没有站点时为空
    public String getSourceId() {
        // Gives the empty string instead of null when there is no site. The home tests expect
        // exactly this in the sourceId extra.
        return siteConfig == null ? "" : siteConfig.getKey();
    }
}
