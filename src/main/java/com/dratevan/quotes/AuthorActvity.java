/*
 * Shows author names from the asset raw/authors.txt in a two-column grid, with a search box that
 * filters them. onCreate reads every line, recases it, sorts the list and points filteredAuthors
 * at it, then builds an AuthorAdapter over that list. Submitting a query builds a new filtered
 * list and swaps a fresh adapter into the grid. The no-result text is shown only when a search
 * matches nothing. The back icon and the system back both close the screen with a slide-right
 * animation.
 */
package com.dratevan.quotes;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;

import app.quotes.ui.AuthorCloseListener;
import app.quotes.ui.PaddingItemDecoration;
import app.background.AuthorAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class AuthorActvity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public AuthorAdapter authorAdapter;
    public ArrayList<String> authors = new ArrayList<>();
    public ArrayList<String> filteredAuthors = new ArrayList<>();
    public TextView noResultView;
    public SearchView searchView;
    public RelativeLayout linearLayout;
    public RelativeLayout expandedLayout;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation pair as this screen closes.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the saved theme mode.
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_author);
        expandedLayout = findViewById(R.id.expanded_layout);
        linearLayout = findViewById(R.id.layout_linear);
        searchView = findViewById(R.id.search_view);
        noResultView = findViewById(R.id.text_view_no_result);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        // Closing uses one shared listener instance instead of a new one for each screen.
        searchView.setOnCloseListener(AuthorCloseListener.instance);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // If no authors were loaded, a submit does nothing and the grid stays as it was.
                if (authors.size() != 0) {
                    String lowerQuery = query.toLowerCase();
                    ArrayList<String> queryAuthor = new ArrayList<>();
                    for (String d : authors) {
                        // The match is a case-insensitive substring test, so an empty query keeps
                        // every author.
                        if (d.toLowerCase().contains(lowerQuery)) {
                            queryAuthor.add(d);
                        }
                    }
                    filteredAuthors = queryAuthor;
                    if (queryAuthor.size() == 0) {
                        noResultView.setVisibility(View.VISIBLE);

                    } else {

                        noResultView.setVisibility(View.GONE);
                    }
                    // A new adapter is built from the matches and swapped in, so the grid shows
                    // only those.
                    authorAdapter = new AuthorAdapter(filteredAuthors);
                    recyclerView.setAdapter(authorAdapter);

                }
                // Returning false lets SearchView run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;

            }
        });

        BufferedReader bufferedReader = null;
        try {
            // A read failure is swallowed, so the list can end up partial or empty.
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("raw/authors.txt")));
            String textLine;
            while ((textLine = bufferedReader.readLine()) != null) {
                // The first character is uppercased and the rest lowercased, so "mARK TWAIN"
                // becomes "Mark twain".
                textLine = textLine.substring(0, 1).toUpperCase() + textLine.substring(1).toLowerCase();
                authors.add(textLine);

            }
        } catch (IOException ee) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        Collections.sort(authors);
        // filteredAuthors is the same list object as authors until a search replaces it.
        filteredAuthors = authors;
        authorAdapter = new AuthorAdapter(filteredAuthors);


        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, with item spacing taken from R.dimen.item_offset.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(authorAdapter);

        PaddingItemDecoration itemDecoration =
                new PaddingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        ImageView backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    public static boolean isAuthorFilterEnabled() {
        return false;
    }
}
