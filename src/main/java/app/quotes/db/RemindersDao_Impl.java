/*
 * Runs the reminders table's inserts, deletes and lookups on a Room database, mapping
 * NotificationQuote objects to and from rows. Both writes wrap one adapter call in a transaction,
 * and the adapters are prepared once in the constructor and reused. Both reads take a pooled
 * query, copy id, quote and author from each row into a new NotificationQuote, and always close
 * the cursor and release the query afterwards. The full-table read returns every reminder, and the
 * lookup by text returns one reminder or null.
 */
package app.quotes.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.NotificationQuote;

import java.util.ArrayList;
import java.util.List;

public final class RemindersDao_Impl implements RemindersDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<NotificationQuote> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<NotificationQuote> deletionAdapter;

  public RemindersDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<NotificationQuote>(db) {
      @Override
      public String createQuery() {
        // nullif maps a notificationId of 0 to NULL so SQLite assigns a fresh id: id 0 adds a new
        // row, while id 12 inserts as row 12 and aborts with a constraint error if that row
        // exists.
        return "INSERT OR ABORT INTO `reminders` (`id`,`quote`,`author`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationQuote value) {
        stmt.bindLong(1, value.notificationId);
        // Null text or author fields are stored as SQL NULL, which the nullable columns accept.
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
        if (value.author == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.author);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NotificationQuote>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind( SupportSQLiteStatement stmt,  NotificationQuote value) {
        // The delete binds only notificationId, so it removes whichever row has that id whatever
        // its text, and a missing id removes nothing.
        stmt.bindLong(1, value.notificationId);
      }
    };
    // Update adapter is built but never kept
    new EntityDeletionOrUpdateAdapter<NotificationQuote>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`quote` = ?,`author` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationQuote value) {
        stmt.bindLong(1, value.notificationId);
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
        if (value.author == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.author);
        }
        stmt.bindLong(4, value.notificationId);
      }
    };
  }

  public void insert(NotificationQuote reminders) {
    // The transaction is marked successful only after the insert returns; if it throws,
    // endTransaction in the finally block rolls the insert back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(reminders);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public void delete(NotificationQuote reminders) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(reminders);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public List<NotificationQuote> getAllReminders() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders", 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      // The list is sized from the cursor's row count; no rows give an empty list rather than
      // null.
      final List<NotificationQuote> _result = new ArrayList<NotificationQuote>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        app.data.model.NotificationQuote _item;
        _item = new app.data.model.NotificationQuote();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Unlike the favourites read, the row id is kept, so a returned reminder can be passed
        // straight to delete.
        _item.notificationId = _tmpId;
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfQuote);
        _item.text = _tmpText;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.author = _tmpAuthor;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public app.data.model.NotificationQuote getReminderByQuote( String quote) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders WHERE quote = ?", 1);
    // Passing null binds NULL, and since quote = NULL is never true in SQL, a null quote finds
    // nothing and the method returns null.
    if (quote == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, quote);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final app.data.model.NotificationQuote _result;
      // Only the first row is used; when several reminders have the same text, the one returned
      // depends on SQLite's row order.
      if(_cursor.moveToFirst()) {
        app.data.model.NotificationQuote _item;
        _item = new app.data.model.NotificationQuote();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.notificationId = _tmpId;
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfQuote);
        _item.text = _tmpText;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.author = _tmpAuthor;
        _result = _item;
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
