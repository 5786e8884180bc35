/*
 * Binds sub-topics to rows that show the duration in minutes, the name, a completion mark and an
 * image; a tap opens UnitDisplayActivity for the sub-topic, its topic and its course, with
 * "can_show_course_intro" set to true. The image file comes through FileLoader in the "sub_topics"
 * directory and is drawn by Glide. Since rows are recycled, each bind clears the previous Glide
 * load and tags the image view with its item, and both callbacks draw only while that tag is
 * unchanged.
 */
package com.dalterix.dravirex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.viewholder.SpotlightViewHolder;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.pojo.SubTopicPojo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class SpotlightRecyclerAdapter extends RecyclerView.Adapter<SpotlightViewHolder> {

    /**
     * Kept by reference, not copied.
     */
    private List<SubTopicPojo> itemList;

    public SpotlightRecyclerAdapter(List<SubTopicPojo> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public SpotlightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SpotlightViewHolder(inflater.inflate(R.layout.spotlight_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpotlightViewHolder holder, int position) {
        final SubTopicPojo item = itemList.get(position);

        // The "#.#" pattern keeps at most one decimal and drops a trailing zero: 7.56 becomes
        // "7.6" and 12.0 becomes "12". The result fills the minutes string.
        DecimalFormat df = new DecimalFormat("#.#");
        String result = String.format(holder.getTvSubtopicDuration().getContext().getString(com.dravirex.viewmodel.R.string.sk_value_minutes), df.format(item.getDuration()));

        holder.getTvSubtopicDuration().setText(result);
        holder.getTvSubtopicName().setText(item.getSubTopic().getName());
        // Both branches set the visibility, since a recycled row may still show the mark from
        // another item.
        if (item.getSubTopic().isCompleted()) {
            holder.getCompleteIv().setVisibility(View.VISIBLE);
        } else {
            holder.getCompleteIv().setVisibility(View.GONE);
        }
        // The weak reference lets the pending download callback drop the view once it is gone, and
        // the tag tells whether the view still shows this item.
        WeakReference<ImageView> imageViewWk = new WeakReference<>(holder.getIvSubtopicImage());
        // Cancels any Glide load still attached to this reused view, so an older image cannot
        // arrive after this bind.
        Glide.with(holder.itemView.getContext()).clear(holder.getIvSubtopicImage());
        holder.getIvSubtopicImage().setTag(item);

        FileLoader.with(holder.getIvSubtopicImage().getContext().getApplicationContext())
                .load(item.getSubTopic().getImage_url())
                .fromDirectory("sub_topics", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // Draws the file only while the view is reachable and still tagged with
                        // this exact item (compared with ==).
                        if (imageViewWk.get() != null && imageViewWk.get().getTag() == item)
                            Glide.with(imageViewWk.get().getContext()).load(response.getBody()).into(imageViewWk.get());
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // Runs under the same tag check as onLoad; it draws with default options
                        // that cache all data and use a gray placeholder.
                        if (imageViewWk.get() != null && imageViewWk.get().getTag() == item) {
                            RequestOptions requestOptions = RequestOptions
                                    .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                    .placeholder(R.color.sk_normal_gray);

                            Glide.with(imageViewWk.get().getContext()).setDefaultRequestOptions(requestOptions).load("").into(imageViewWk.get());
                        }
                    }
                });

        // Set again on each bind so a recycled row opens the sub-topic it now shows.
        holder.itemView.setOnClickListener(v -> startTopicAcitvity(item, holder.itemView.getContext()));
    }

    /**
     * Builds the intent with UnitDisplayActivity's factory from the three ids, then adds the
     * course-intro flag before starting it from the row's context.
     */
    private void startTopicAcitvity(SubTopicPojo subTopicPojo, Context context) {
        Intent intent = UnitDisplayActivity.getIntentUnitDisplayActivity(context, subTopicPojo.getSubTopicId(),
                subTopicPojo.getTopicId(), subTopicPojo.getCourseId());
        intent.putExtra("can_show_course_intro", true);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
