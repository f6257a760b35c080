/*
 * Interface for a component that is handed an AdBanner.
 */
package ads;

public interface BannerHost2 {
    void setBanner(AdBanner banner);
}
