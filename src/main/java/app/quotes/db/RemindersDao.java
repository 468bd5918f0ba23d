package app.quotes.db;

import app.data.model.NotificationQuote;

import java.util.List;

/**
 * Inserts, deletes and queries of the reminders table; RemindersDao_Impl runs them.
 */
public interface RemindersDao {
    void insert(NotificationQuote reminders);

    void delete(NotificationQuote reminders);

    List<NotificationQuote> getAllReminders();

    NotificationQuote getReminderByQuote(String quote);
}
