/*
 * Plain holder pairing a short numeric code with a string payload.
 */
package app.push.model;

public class CommandMessage {

    public short code;

    public String payload;

}
