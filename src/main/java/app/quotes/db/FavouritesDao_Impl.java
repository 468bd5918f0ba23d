/*
 * Runs the favourites table's inserts, deletes and lookups on a Room database. It binds
 * FavoriteQuote fields as SQL parameters and turns cursor rows back into objects. Each write opens
 * a transaction and passes the entity to an adapter built once in the constructor. Each read
 * acquires a pooled query, walks the cursor, then closes the cursor and releases the query in a
 * finally block. The full-table read gives TextPair values, and the lookup by text gives one
 * FavoriteQuote or null.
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

import app.data.model.FavoriteQuote;
import app.data.model.TextPair;

import java.util.ArrayList;
import java.util.List;

public final class FavouritesDao_Impl implements FavouritesDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<FavoriteQuote> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<FavoriteQuote> deletionAdapter;

  public FavouritesDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<FavoriteQuote>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id: quoteId
        // 0 inserts a new row, while quoteId 7 inserts with id 7 and aborts with a constraint
        // error if row 7 already exists.
        return "INSERT OR ABORT INTO `favourites` (`id`,`quote`,`author`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteQuote value) {
        stmt.bindLong(1, value.quoteId);
        // A null text or author is bound as SQL NULL, which both columns allow.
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
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteQuote>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favourites` WHERE `id` = ?";
      }

      @Override
      public void bind( SupportSQLiteStatement stmt,  FavoriteQuote value) {
        // Only the id is bound, so a delete matches on id alone and ignores text and author; an id
        // with no row deletes nothing.
        stmt.bindLong(1, value.quoteId);
      }
    };
    // Update adapter is built but never kept
    new EntityDeletionOrUpdateAdapter<FavoriteQuote>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favourites` SET `id` = ?,`quote` = ?,`author` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteQuote value) {
        stmt.bindLong(1, value.quoteId);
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
        stmt.bindLong(4, value.quoteId);
      }
    };
  }

  public void insert(FavoriteQuote favourites) {
    // setTransactionSuccessful runs only if the insert returns, so a constraint error leaves the
    // transaction unmarked and endTransaction rolls it back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(favourites);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public void delete(FavoriteQuote favourites) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(favourites);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public List<TextPair> getAllFavourites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourites", 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      // The cursor's row count sizes the list; an empty table gives an empty list, not null.
      final List<TextPair> _result = new ArrayList<TextPair>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        TextPair _item;
        // Each row becomes a TextPair, with the quote text in first and the author in second.
        _item = new TextPair();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfQuote);
        _item.first =  _tmpText;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.second =  _tmpAuthor;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  public FavoriteQuote getFavouriteByQuote( String quote) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourites WHERE quote = ?", 1);
    // A null argument binds NULL, and quote = NULL matches no row in SQL, so a null quote always
    // returns null.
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
      final FavoriteQuote _result;
      // Only the first matching row is read; if several favourites share the same text, the one
      // returned depends on the order SQLite yields.
      if(_cursor.moveToFirst()) {

        FavoriteQuote _item;
        _item = new FavoriteQuote();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.quoteId = _tmpId;
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfQuote);
        _item.text = _tmpText;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.author = _tmpAuthor;
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
