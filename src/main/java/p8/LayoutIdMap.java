/*
 * A static lookup from a layout root tag to its resource id, filled once when the class loads.
 */
package p8;

import com.obtezo.appstore.lite.R;

import java.util.HashMap;

/**
 * Root tags ("layout/name_0") of the file transfer's data-bound layouts, to their layout ids.
 */
public final class LayoutIdMap {
    /**
     * Each key is "layout/" plus the resource name plus "_0". A tag that is not listed returns
     * null, and unboxing that null into an int throws NullPointerException.
     */
    public static final HashMap<String, Integer> ids = new HashMap<>();

    static {
        ids.put("layout/actionbar_view_0", R.layout.actionbar_view);
        ids.put("layout/activity_file_details_0", R.layout.activity_file_details);
        ids.put("layout/activity_file_list_0", R.layout.activity_file_list);
        ids.put("layout/activity_search_0", R.layout.activity_search);
        ids.put("layout/common_dialog_view_0", R.layout.common_dialog_view);
        ids.put("layout/content_dialog_0", R.layout.content_dialog);
        ids.put("layout/custom_edit_dialog_0", R.layout.custom_edit_dialog);
        ids.put("layout/empty_view_0", R.layout.empty_view);
        ids.put("layout/file_details_view_0", R.layout.file_details_view);
        ids.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
        ids.put("layout/grid_file_list_item_0", R.layout.grid_file_list_item);
        ids.put("layout/image_details_error_view_0", R.layout.image_details_error_view);
        ids.put("layout/image_details_view_0", R.layout.image_details_view);
        ids.put("layout/list_file_list_item_0", R.layout.list_file_list_item);
        ids.put("layout/no_permission_view_0", R.layout.no_permission_view);
        ids.put("layout/operation_view_0", R.layout.operation_view);
        ids.put("layout/select_view_0", R.layout.select_view);
        ids.put("layout/show_selected_file_view_0", R.layout.show_selected_file_view);
        ids.put("layout/sort_button_0", R.layout.sort_button);
        ids.put("layout/sort_dialog_layout_0", R.layout.sort_dialog_layout);
        ids.put("layout/sort_item_layout_0", R.layout.sort_item_layout);
        ids.put("layout/tabs_view_0", R.layout.tabs_view);
        ids.put("layout/tips_view_0", R.layout.tips_view);
        ids.put("layout/video_details_error_view_0", R.layout.video_details_error_view);
        // The key and the resource use the same spelling, so a rename must change both together.
        ids.put("layout/vodeo_time_tips_0", R.layout.vodeo_time_tips);
    }

    private LayoutIdMap() {
    }
}
