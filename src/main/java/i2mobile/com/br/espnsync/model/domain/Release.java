package i2mobile.com.br.espnsync.model.domain;

/**
 * One entry of the Android release table: its key is the Android version it applies to.
 */
public class Release {
    private String androidVersion;
    private String stable;
    private Boolean requireForceUpdate;

    public Release(String androidVersion, String stable, Boolean requireForceUpdate) {
        this.androidVersion = androidVersion;
        this.stable = stable;
        this.requireForceUpdate = requireForceUpdate;
    }

    public String getAndroidVersion() { return androidVersion; }
}
