/*
 * Caches the four views of one sub-topic row when the holder is created, so each recycled row is
 * bound through the getters instead of searching its layout again.
 */
package com.dalterix.dravirex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/**
 * A spotlight sub-topic: image, completion tick, name and duration (spotlight_item).
 */
public class SpotlightViewHolder extends RecyclerView.ViewHolder {
    private final ImageView ivSubtopicImage;
    /**
     * Typed only as View, so code using it relies just on View methods such as visibility.
     */
    private final View completeIv;
    private final TextView tvSubtopicName;
    private final TextView tvSubtopicDuration;

    /**
     * itemView must come from a layout holding these four ids; a missing id leaves its field null.
     */
    public SpotlightViewHolder(View itemView) {
        super(itemView);
        ivSubtopicImage = itemView.findViewById(R.id.iv_subtopic_image);
        completeIv = itemView.findViewById(R.id.complete_iv);
        tvSubtopicName = itemView.findViewById(R.id.tv_subtopic_name);
        tvSubtopicDuration = itemView.findViewById(R.id.tv_subtopic_duration);
    }

    public ImageView getIvSubtopicImage() {
        return ivSubtopicImage;
    }

    public View getCompleteIv() {
        return completeIv;
    }

    public TextView getTvSubtopicName() {
        return tvSubtopicName;
    }

    public TextView getTvSubtopicDuration() {
        return tvSubtopicDuration;
    }
}
