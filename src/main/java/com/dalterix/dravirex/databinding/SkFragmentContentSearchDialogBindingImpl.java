/*
 * Finds all seven dialog views by id under the root and passes them in the parent's parameter
 * order. An id missing from the inflated layout leaves that field null. A view of the wrong class
 * fails the cast to its parameter type.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkFragmentContentSearchDialogBindingImpl extends SkFragmentContentSearchDialogBinding {

    public SkFragmentContentSearchDialogBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.btn_back),
                root.findViewById(R.id.btn_clear_search),
                root.findViewById(R.id.btn_search),
                root.findViewById(R.id.layout_content),
                root.findViewById(R.id.layout_search),
                root.findViewById(R.id.search_view),
                root.findViewById(R.id.suggestion_list));
    }
}
