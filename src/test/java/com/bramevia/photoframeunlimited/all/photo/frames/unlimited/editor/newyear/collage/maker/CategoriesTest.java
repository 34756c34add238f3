/*
 * Drives Category_Selection_Activity under Robolectric. It checks that the search bar shows,
 * filters, clears and closes, and that a tap after filtering opens Frames_Downloading with the
 * right category's extras.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker;

import static com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.TestSupport.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.image_selection.Frames_Downloading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void searchBarFiltersClearsAndBackClosesItFirst() {
        Category_Selection_Activity activity = Robolectric.buildActivity(Category_Selection_Activity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        View bar = activity.findViewById(R.id.edit_layout);
        View empty = activity.findViewById(R.id.emptytext);
        View clear = activity.findViewById(R.id.edit_clear);
        EditText search = activity.findViewById(R.id.searchview);
        // All three catalogue categories show before any search.
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Mixed case still matches Love, so filtering ignores case.
        search.setText("lOVe");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        search.setText("Easter");
        // A search with no match empties the grid and shows the empty text instead.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        // After clearing, the clear button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());

        activity.findViewById(R.id.search).performClick();
        // The search button toggles the bar: a second press hides it.
        assertEquals(View.GONE, bar.getVisibility());
        activity.findViewById(R.id.search).performClick();
        // Back with the bar open only closes the bar; the activity keeps running.
        activity.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cat_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapAfterFilteringOpensThatCategorysFrames() {
        Category_Selection_Activity activity = Robolectric.buildActivity(Category_Selection_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchview)).setText("th");
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Only Birthday contains th, so the filtered grid has one row.
        assertEquals(1, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Frames_Downloading.class.getName(), intent.getComponent().getClassName());
        // Row 0 of the filtered list is Birthday, not New Year at row 0 of the full list, so the
        // tap follows the filtered models.
        assertEquals("Birthday", intent.getStringExtra("category"));
        // 2 is Birthday's entry in Resource_Class.category_download, found by name; filtered row
        // 0's entry in the full list would be 3.
        assertEquals(2, intent.getIntExtra("downloadposition", -1));
    }
}
