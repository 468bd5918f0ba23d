/*
 * A shared, stateless close handler for the author search view.
 */
package app.quotes.ui;

import androidx.appcompat.widget.SearchView;

import com.dratevan.quotes.AuthorActvity;

public final class AuthorCloseListener implements SearchView.OnCloseListener {
    public static final AuthorCloseListener instance = new AuthorCloseListener();

    private AuthorCloseListener() {
    }

    @Override
    public final boolean onClose() {
        AuthorActvity.isAuthorFilterEnabled();
        // Calls AuthorActvity.isAuthorFilterEnabled and ignores its result; returning false keeps
        // the SearchView's default close behaviour.
        return false;
    }
}
