/*
 * A plain pair of two strings, first and second.
 */
package app.data.model;

public class TextPair {

    public String first;
    public String second;

}
