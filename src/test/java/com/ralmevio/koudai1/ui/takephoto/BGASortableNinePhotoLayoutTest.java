/*
 * Builds a nine-photo layout in a bare activity with room for three photos, with editing and the
 * add tile on and sorting off, and records the delegate's calls in fields. Each change is followed
 * by a fixed-size measure and layout so that child views and view holders match the adapter before
 * anything is read or clicked. The test adds photos, deletes one through its delete mark, clicks
 * the remaining photo and then the add tile, and finally fills the layout to its limit to see the
 * add tile go.
 */
package com.ralmevio.koudai1.ui.takephoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** 九宫格：加图、点删除标记删一张，交回的是剩下的图；满了不再显示添加格。 */
@RunWith(RobolectricTestRunner.class)
public class BGASortableNinePhotoLayoutTest {

    /**
     * Models handed to the delete callback, in order.
     */
    private final ArrayList<String> deleted = new ArrayList<>();
    /**
     * Copy of the model list handed to the last add or photo click.
     */
    private ArrayList<String> clickedModels;
    private String clickedModel;
    /**
     * Number of clicks on the add tile.
     */
    private int addClicks;

    @Test
    public void deleteMarkRemovesOnePhotoAndTheRestAreHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BGASortableNinePhotoLayout layout = new BGASortableNinePhotoLayout(activity);
        activity.setContentView(layout);
        // A limit of three photos; the add tile shows only while fewer are held.
        layout.setMaxItemCount(3);
        layout.setEditable(true);
        layout.setPlusEnable(true);
        layout.setSortable(false);
        layout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout l, View view, int position, ArrayList<String> models) {
                addClicks++;
                clickedModels = new ArrayList<>(models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout l, View view, int position, String model, ArrayList<String> models) {
                // as the screens do: remove the item at the position handed over
                deleted.add(model);
                // The layout only reports the delete; removing the item is up to the delegate, and
                // without this call the count would stay at 2.
                l.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout l, View view, int position, String model, ArrayList<String> models) {
                clickedModel = model;
                clickedModels = new ArrayList<>(models);
            }
        });

        layout.addMoreData(new ArrayList<>(Arrays.asList("/photos/a.jpg", "/photos/b.jpg")));
        layOut(layout);
        assertEquals(2, layout.getItemCount());
        // The child count includes the add tile, so it is one more than the two photos.
        assertEquals(3, layout.getChildCount()); // two photos and the add tile

        // the delete mark of the first photo
        layout.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.bga_pp_iv_nine_delete).performClick();
        assertEquals(Arrays.asList("/photos/a.jpg"), deleted);
        // The item count drops at once, before any new layout.
        assertEquals(1, layout.getItemCount());

        layOut(layout);
        // After layout, one photo and the add tile remain.
        assertEquals(2, layout.getChildCount()); // one photo and the add tile
        layout.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("/photos/b.jpg", clickedModel);
        // The list handed to the click is the photos left after the delete.
        assertEquals(Arrays.asList("/photos/b.jpg"), clickedModels);

        // With one photo, position 1 is the add tile.
        layout.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, addClicks);

        // full at 3: no add tile any more
        layout.addMoreData(new ArrayList<>(Arrays.asList("/photos/c.jpg", "/photos/d.jpg")));
        layOut(layout);
        // The count stops at the limit of three.
        assertEquals(3, layout.getItemCount());
        // Three children and no add tile once the layout is full.
        assertEquals(3, layout.getChildCount());
    }

    private static void layOut(View view) {
        // A fixed, exact size of 900 by 1200 so the grid lays out its children the same way on
        // each run.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 1200);
    }
}
