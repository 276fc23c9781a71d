/*
 * Plain pair of a text string and a long time value.
 */
package app.push.model;

public class TimedText {

    public String text;
    public long time;

}
