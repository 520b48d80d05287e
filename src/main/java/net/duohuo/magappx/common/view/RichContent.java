package net.duohuo.magappx.common.view;

/** The app's rich content; here only its uploaded picture. */
public class RichContent {
    /**
     * Both values come from the upload answer's data, its aid and url.
     */
    public static class Pic {
        final String aid;
        final String url;

        public Pic(String aid, String url) {
            this.aid = aid;
            this.url = url;
        }

        public String getAid() {
            return aid;
        }

        public String getUrl() {
            return url;
        }
    }
}
