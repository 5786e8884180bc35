/*
 * Binds a list of course categories to rows that show each category's title and image; tapping a
 * row opens CourseActivity with the category's id and title. The image is fetched as a file by
 * FileLoader into the "course_category" directory, then drawn by Glide when the fetch finishes.
 * Rows are recycled, so each bind clears the old Glide load and tags the image view with its item,
 * and a callback draws only if the tag still matches.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.fragments.CourseActivity;
import com.dalterix.dravirex.viewholder.CategoryViewHolder;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.pojo.CourseTypePOJO;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    /**
     * Kept by reference, not copied; bind and getItemCount read the caller's list directly.
     */
    private List<CourseTypePOJO> itemList;

    public CategoryRecyclerAdapter(List<CourseTypePOJO> itemList) {
        this.itemList = itemList;

    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CategoryViewHolder(inflater.inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CourseTypePOJO courseTypePOJO = itemList.get(position);
        holder.getTvCategoryName().setText(courseTypePOJO.getTitle());

        // The download finishes after bind returns. The weak reference keeps the pending callback
        // from holding the holder, and the tag tells whether the holder still shows this category.
        WeakReference<CategoryViewHolder> holderWeakRef = new WeakReference<>(holder);
        // Cancels any Glide request still attached to this recycled view, so an image for a
        // previous category cannot land here.
        Glide.with(holder.itemView.getContext()).clear(holder.getIvCategory());
        // The callbacks compare this tag with ==, so only this exact object counts as a match, not
        // an equal copy.
        holder.getIvCategory().setTag(courseTypePOJO);

        FileLoader.with(holder.itemView.getContext().getApplicationContext())
                .load(courseTypePOJO.getImageUrl())
                .fromDirectory("course_category", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // Draws only when the holder is still reachable and still tagged with this
                        // category; the file is decoded at 150 by 150 pixels.
                        if (holderWeakRef.get() != null && holderWeakRef.get().getIvCategory().getTag() == courseTypePOJO)
                            Glide
                                    .with(holderWeakRef.get().itemView.getContext())
                                    .applyDefaultRequestOptions(new RequestOptions()
                                            .override(150, 150))
                                    .load(response.getBody())
                                    .into(holderWeakRef.get().getIvCategory());
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // Same check on failure, but the default icon is drawn at the same size
                        // instead.
                        if (holderWeakRef.get() != null && holderWeakRef.get().getIvCategory().getTag() == courseTypePOJO) {
                            Glide
                                    .with(holderWeakRef.get().itemView.getContext())
                                    .applyDefaultRequestOptions(new RequestOptions().override(150, 150))
                                    .load(R.drawable.sk_ic_default)
                                    .into(holderWeakRef.get().getIvCategory());
                        }
                    }
                });

        // Set again on each bind so that a recycled row opens the category it now shows.
        holder.itemView.setOnClickListener(v -> {
            CourseActivity.start(holder.itemView.getContext(), courseTypePOJO.getIdCourseType(), courseTypePOJO.getTitle());
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
