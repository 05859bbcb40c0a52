// Stand-in for the londatiga Twitter library's OAuth access token (net.londatiga.android.twitter.oauth.OauthAccessToken): token and secret.
package net.londatiga.android.twitter.oauth;

public class OauthAccessToken {

    private final String token;
    private final String secret;

    public OauthAccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
