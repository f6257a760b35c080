/*
 * Callback contract for anything that receives an ad banner.
 */
package ads;

public interface BannerHost {

    void setBanner(AdBanner banner);
}
