package unnamed;

/**
 * A received prop gift: the user it is for and its FaceUnity sticker (.bundle), by URL and, once
 * downloaded, by local path.
 */
public class PropDataBean {
    private String toUserId = "";
    private String propBundleUrl = "";
    private String localEffect = "";

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getPropBundleUrl() {
        return propBundleUrl;
    }

    public void setPropBundleUrl(String propBundleUrl) {
        this.propBundleUrl = propBundleUrl;
    }

    public String getLocalEffect() {
        return localEffect;
    }

    public void setLocalEffect(String localEffect) {
        this.localEffect = localEffect;
    }
}
