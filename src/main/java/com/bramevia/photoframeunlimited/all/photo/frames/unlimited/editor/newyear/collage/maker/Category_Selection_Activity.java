/*
 * Shows a two-column grid of categories built from parallel arrays in Resource_Class, and lets the
 * user filter it with a case-insensitive substring typed into a search bar that can be shown or
 * hidden. Tapping a category opens Frames_Downloading for it. The grid list, positions,
 * downloadPositions and categoryNames are filled in the same index order during onCreate. Each
 * text change rebuilds positions so that it maps a visible row back to an index in sortedlist, and
 * the click handler uses that map to pick the name and download value put in the Intent. Back
 * first closes an open search bar and keyboard before leaving.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.Model;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.RecyclerItemClickListener;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.Recycler_Adapter.SearchRecyclerAdapter;
import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection.Frames_Downloading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Category_Selection_Activity extends AppCompatActivity {

    LinearLayout backLayout,searchButton;
    ImageButton clearButton;
    public EditText searchView;
    TextView emptyText;
    RelativeLayout searchBarLayout;


    private int count;

    private ArrayList<Model> sortedlist;
    private SearchRecyclerAdapter adapter;

    RecyclerView recyclerView;


    /**
     * Maps each visible adapter row to an index in sortedlist; filter replaces this list on every
     * text change.
     */
    ArrayList<Integer> positions = new ArrayList<Integer>();
    /**
     * Running counter that seeds positions with the identity mapping 0..n-1 while onCreate builds
     * the list.
     */
    private int front;
    /**
     * Filled in the same order as sortedlist, so the download value for an entry sits at that
     * entry's sortedlist index.
     */
    ArrayList<Integer> downloadPositions = new ArrayList<Integer>();
    ArrayList<String> categoryNames = new ArrayList<String>();
    String lowerName;
    Model currentModel;
    private List<Model> searchItems = new ArrayList<>();

    boolean ready = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_selection_activity);

        // remove the notification
        try {
            // Cancels the notification posted with id 1. Any exception is caught and printed, so
            // the screen still opens.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        emptyText = findViewById(R.id.emptytext);
        backLayout = findViewById(R.id.cat_back);
        searchButton = findViewById(R.id.search);
        searchView = findViewById(R.id.searchview);
        clearButton = findViewById(R.id.edit_clear);

        // The clear button stays hidden until typed text makes onTextChanged show it.
        clearButton.setVisibility(View.INVISIBLE);

        searchBarLayout = findViewById(R.id.edit_layout);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to null fires onTextChanged with an empty sequence, which
                // restores the full list.
                searchView.setText(null);
                clearButton.setVisibility(View.INVISIBLE);
            }
        });


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are toggled between; if the bar were INVISIBLE, neither
                // branch would run.
                if (searchBarLayout.getVisibility() == View.VISIBLE) {
                    searchBarLayout.setVisibility(View.GONE);
                    closekeyboard();
                } else if (searchBarLayout.getVisibility() == View.GONE) {
                    searchBarLayout.setVisibility(View.VISIBLE);
                    searchView.requestFocus();
                    showkeyboard();
                }
            }
        });

        // The loop is bounded by category_names, so category_images and category_download must be
        // at least as long to avoid an index error.
        for (int i = 0; i < Resource_Class.category_names.length; i++)

            searchItems.add(new Model(Resource_Class.category_names[i], Resource_Class.category_images[i], Resource_Class.category_download[i]));

        // Search Section
        sortedlist = new ArrayList<>();

        sortedlist.clear();

        // Before any search, row i maps to entry i, because positions receives front values 0, 1,
        // 2 and so on.
        for (int i = 0; i < Resource_Class.category_names.length; i++) {
            sortedlist.add(new Model(Resource_Class.category_names[i], Resource_Class.category_images[i], Resource_Class.category_download[i]));
            positions.add(front);
            downloadPositions.add(Resource_Class.category_download[i]);
            categoryNames.add(Resource_Class.category_names[i]);
            front++;

        }


        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));


        ArrayList<String>nameString = new ArrayList<String>(Arrays.asList(Resource_Class.category_names));
                adapter = new SearchRecyclerAdapter(sortedlist, Category_Selection_Activity.this,"visible",2,nameString);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                closekeyboard();
                // Example: with three categories, if only index 2 matches the query, positions is
                // [2], so tapping row 0 reads name and download value at index 2.
                int selectedPosition = positions.get(position);
            String    name = categoryNames.get(selectedPosition);
                Intent intent = new Intent(getApplicationContext(), Frames_Downloading.class);
                intent.putExtra("category", name);
                intent.putExtra("downloadposition", downloadPositions.get(selectedPosition));
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.fadeout);


            }
        }));


        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // filter replaces positions before the adapter gets the new list, so taps after
                // this always use the mapping for the current query.
                final List<Model> filteredModelList = filter(sortedlist, charSequence.toString());
                adapter.setFilter(filteredModelList);
                if (adapter.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
                // An empty query already matches every entry, since contains("") is true, so this
                // call sets the same full list again.
                if (charSequence.length() == 0) {
                    adapter.setFilter(sortedlist);
                }
                // i2 is the number of characters this change inserted. A deletion passes 0, which
                // hides the button even if text remains.
                if (i2 > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Compares each model's lowercased name against the lowercased query. For each match it
     * records the model and its index i in positions, so row k of the result came from frameModels
     * index positions.get(k).
     */
    private List<Model> filter(List<Model> frameModels, String query) {
        query = query.toLowerCase();
        final List<Model> filteredStatusModelList = new ArrayList<>();
        positions = new ArrayList<Integer>();
        int size = frameModels.size();
        for (int i = 0; i < size; i++) {
            currentModel = frameModels.get(i);
            lowerName = currentModel.getfestName().toLowerCase();
            if (lowerName.contains(query)) {

                filteredStatusModelList.add(currentModel);
                positions.add(i);
                // Lowercased names are appended after the original n entries. Lookups by an
                // original index below n therefore still return the names added in onCreate.
                categoryNames.add(lowerName);


            }
        }
        return filteredStatusModelList;
    }


    public void closekeyboard() {
        // Hides the soft keyboard using the search field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //Hide:
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    public void showkeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, showing the keyboard is skipped.
        if (imm != null)
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onBackPressed() {
        // A back press with the search bar open only closes the bar and keyboard; a second press
        // runs the normal back behaviour.
        if (searchBarLayout.getVisibility() == View.VISIBLE) {
            searchBarLayout.setVisibility(View.GONE);
            closekeyboard();
        } else {
            super.onBackPressed();

        }
    }

}
