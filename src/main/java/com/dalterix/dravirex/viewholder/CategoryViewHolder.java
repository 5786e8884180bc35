/*
 * Holds the image and name views of one category row, looked up once when the holder is made so
 * that binding code reuses them through the getters.
 */
package com.dalterix.dravirex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/**
 * A course category: its image and name (category_item).
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final ImageView ivCategory;
    private final TextView tvCategoryName;

    /**
     * A lookup leaves its field null if the inflated layout lacks that id.
     */
    public CategoryViewHolder(View itemView) {
        super(itemView);
        ivCategory = itemView.findViewById(R.id.iv_category);
        tvCategoryName = itemView.findViewById(R.id.tv_category_name);
    }

    public ImageView getIvCategory() {
        return ivCategory;
    }

    public TextView getTvCategoryName() {
        return tvCategoryName;
    }
}
