/*
 * Font entry: displayName is shown, and fileName selects fonts/<fileName>.ttf.
 */
package app.data.model;

public class FontItem {

    public String displayName;
    public String fileName;

}
