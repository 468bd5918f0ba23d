/*
 * A quote's text and author, shown on one pager page.
 */
package app.data.model;

public class Quote {

    public String text;
    public String author;

}
