/*
 * Shows a list of live images in a RecyclerView, loading each one through Picasso while a progress
 * spinner is visible. Each row's refresh button hands that row's position back to the caller
 * through ImageRefreshInterface, and the caller decides what a refresh does. Tapping an image
 * copies this adapter's whole list into the shared static Constants.imageArrayList and opens
 * ImageViewPagerActivity with the tapped position as the "id" extra. The adapter keeps the
 * caller's list object, not a copy, so changes the caller makes appear once the adapter is
 * notified.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.AccountModule.SiteStatusModule.ImageViewPagerActivity;
import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveImageModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<LiveImageModel> liveImageArrayList;
    private ImageRefreshInterface imageRefreshInterface;

    public LiveImageAdapter(Context context, ArrayList<LiveImageModel> liveImageArrayList, ImageRefreshInterface imageRefreshInterface) {
        this.context = context;
        this.liveImageArrayList = liveImageArrayList;
        this.imageRefreshInterface = imageRefreshInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_image_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A load starts only when the image string is neither null nor empty. Otherwise the
        // spinner and the image keep whatever the layout or an earlier binding of this recycled
        // view left in them.
        if ((liveImageArrayList.get(position).getImage() != null) && (!liveImageArrayList.get(position).getImage().isEmpty())) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // The placeholder shows while loading and again on error. The image is resized to 300
            // by 300 and center-cropped before it is set into live_iv.
            Picasso.with(context)
                    .load(liveImageArrayList.get(position).getImage())
                    .error(R.drawable.placeholder_ticket)
                    .placeholder(R.drawable.placeholder_ticket)
                    .centerCrop()
                    .resize(300, 300)
                    .into(viewHolder.live_iv, new Callback() {
                        // Success and error both hide the spinner, so it never stays visible once
                        // a load finishes.
                        @Override
                        public void onSuccess() {
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }
                    });
        }

        // The position captured at bind time is the index the callback receives.
        viewHolder.refreshImage_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageRefreshInterface.onImageRefresh(position);
            }
        });

        viewHolder.live_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clearing before addAll makes the shared list hold exactly this adapter's
                    // items, so the "id" index points at the same image in both lists.
                    Constants.imageArrayList.clear();
                    Constants.imageArrayList.addAll(liveImageArrayList);

                    // The size check prevents opening the pager when the list is empty.
                    if (Constants.imageArrayList.size() > 0) {
                        Intent intent = new Intent(context, ImageViewPagerActivity.class);
                        intent.putExtra("id", position);
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveImageArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView live_iv, refreshImage_btn;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            live_iv = itemView.findViewById(R.id.live_iv);
            refreshImage_btn = itemView.findViewById(R.id.refreshImage_btn);
            progressBar = itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.progressBar);
        }
    }
}
