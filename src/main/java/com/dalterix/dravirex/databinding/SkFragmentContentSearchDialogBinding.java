/*
 * Holds the search dialog's views: the back, clear and search buttons, a search text field, a
 * suggestion list, and two layouts, one for search and one for content. A subclass finds them all
 * under the root and passes them in. The final fields keep those references for the binding's
 * whole life.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

public abstract class SkFragmentContentSearchDialogBinding extends PlainBinding {
    public final ImageButton btnBack;
    public final ImageButton btnClearSearch;
    public final ImageButton btnSearch;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutSearch;
    public final EditText searchView;
    public final ListView suggestionList;

    protected SkFragmentContentSearchDialogBinding(DataBindingComponent component, View root,
            ImageButton btnBack, ImageButton btnClearSearch, ImageButton btnSearch,
            LinearLayout layoutContent, LinearLayout layoutSearch, EditText searchView,
            ListView suggestionList) {
        super(component, root);
        this.btnBack = btnBack;
        this.btnClearSearch = btnClearSearch;
        this.btnSearch = btnSearch;
        this.layoutContent = layoutContent;
        this.layoutSearch = layoutSearch;
        this.searchView = searchView;
        this.suggestionList = suggestionList;
    }
}
