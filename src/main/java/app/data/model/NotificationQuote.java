/*
 * Reminder record; QuoteAdapter looks entries up by quote text, not by notificationId.
 */
package app.data.model;

public class NotificationQuote {

    public int notificationId;
    public String text;
    public String author;

}
