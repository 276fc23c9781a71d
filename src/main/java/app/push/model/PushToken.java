/*
 * Pairs a push platform number with its token; uploadPushTokens sends type as the JSON field
 * "pushPlatform".
 */
package app.push.model;

public class PushToken {

    public int type;

    public String token;

}
