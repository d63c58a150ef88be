package com.soldetia.mMonit.Adapters.TTAdapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.SiteModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.AnimationClass;
import com.soldetia.mMonit.Utility.Constants;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for site list view
 */

public class SiteListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every instance. Constructing any SiteListAdapter replaces this snapshot. filter()
     * rebuilds the visible list from it, so it holds the full, unfiltered set.
     */
    private static ArrayList<SiteModel> searchArrayList;
    /**
     * Local Variable
     */
    private Activity context;
    /**
     * This is the same list object the caller passed in, not a copy. filter() clears and refills
     * it in place, so the caller sees the filtered contents too.
     */
    private ArrayList<SiteModel> siteArrayList;
    private SiteListAdapterInterface siteListAdapterInterface;
    private SessionManager sessionManager;

    /**
     * Called when Instance of class is created
     * @param context The current context
     * @param siteArrayList To assign all values to ArrayList for Site list
     * @param siteListAdapterInterface To perform click listeners
     */
    public SiteListAdapter(Activity context, ArrayList<SiteModel> siteArrayList, SiteListAdapterInterface siteListAdapterInterface) {
        this.context = context;
        this.siteArrayList = siteArrayList;
        this.siteListAdapterInterface = siteListAdapterInterface;

        /*(used for searchView in RecyclerView)*/
        searchArrayList = new ArrayList<>();
        searchArrayList.clear();
        // Copies only the elements present now. Items added to the caller's list later are not in
        // the snapshot and drop out after the next filter() call.
        searchArrayList.addAll(siteArrayList);
    }

    /**
     * Inflate the layout of an Adapter
     * @param parent The view group of parent of inflated layout
     * @param viewType The view type of inflated layout
     * @return Returns our custom view holder as inflated layout view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the RecyclerView's layout params without
        // attaching the row here.
        View v = LayoutInflater.from(context).inflate(R.layout.site_list_adapter_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Called after onCreateViewHolder() method to bind all the data to our holder
     * @param holder The view holder data to bind to cards
     * @param position The position of cards in recycler view
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        /**
         * Create the Session Manager
         * */
        sessionManager = new SessionManager(context);
        // This cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        /**Swipe view to show and hide features */
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Dragging from the right edge reveals the bottom_wrapper child.
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
        if (viewHolder.swipeListener != null) {
            viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
        }
        viewHolder.swipeListener = new SwipeLayout.SwipeListener() {

            @Override
            public void onClose(SwipeLayout layout) {

                viewHolder.swipeLayoutPrevious_iv.setVisibility(View.VISIBLE);
                viewHolder.swipeLayoutNext_iv.setVisibility(View.GONE);

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

                // While the row opens, only the Next arrow shows, and onClose brings back the
                // Previous arrow. After either callback exactly one arrow is visible.
                viewHolder.swipeLayoutNext_iv.setVisibility(View.VISIBLE);
                viewHolder.swipeLayoutPrevious_iv.setVisibility(View.GONE);
            }

            @Override
            public void onOpen(SwipeLayout layout) {


            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        };
        viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener);


        // Lets the swipe item manager keep this row's open or closed state by position across
        // rebinds.
        mItemManger.bindView(viewHolder.itemView, position);

        viewHolder.swipeLayoutPrevious_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Previous arrow opens the row and the Next arrow below closes it.
                viewHolder.swipeLayout.open();
            }
        });
        viewHolder.swipeLayoutNext_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.swipeLayout.close();
            }
        });


        viewHolder.siteId_tv.setText(siteArrayList.get(position).getSiteid());

        viewHolder.siteName_tv.setText(siteArrayList.get(position).getSitename());
        /**
         * Location Details*/
        viewHolder.location_tv.setText(siteArrayList.get(position).getLocation());


        /**
         * Click listeners Camera Image view
         * */
        viewHolder.camera_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time. filter() calls notifyDataSetChanged, which
                // rebinds the rows so position matches siteArrayList again. Camera taps send an
                // empty third argument.
                siteListAdapterInterface.onClick(position, "camera1", "");
            }
        });
        /*
         * Click listeners Camera Image view
         * */
        viewHolder.camera_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siteListAdapterInterface.onClick(position, "camera2", "");
            }
        });
        /**
         * Location of site
         * */
        viewHolder.location_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the location tap passes the site id as the third argument.
                siteListAdapterInterface.onClick(position, "location", siteArrayList.get(position).getSiteid());
            }
        });
        /**
         * Location View Click Site location map
         * */
        viewHolder.locationView_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a directions URL from the current coordinates in Constants to the site's
                // coordinates, for example saddr=12.9,77.6&daddr=13.0,77.7.
                String uri = "http://maps.google.com/maps?saddr=" + Constants.latitude_current + "," + Constants.longitude_current + "&daddr=" + siteArrayList.get(position).getSite_latitude() + "," + siteArrayList.get(position).getSite_longitude();
                Intent navigateIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                // Targets the Maps activity directly, so startActivity throws
                // ActivityNotFoundException when that package is not installed.
                navigateIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(navigateIntent);

            }
        });
        /**
         * Click listeners Img View
         * */
        viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path means there is no photo, and the tap does nothing.
                if (!siteArrayList.get(position).getImage().isEmpty()) {
                    showImage(position, "imageView1");
                }
            }
        });
        /**
         * Click listeners Img View
         * */
        viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!siteArrayList.get(position).getImage2().isEmpty()) {
                    showImage(position, "imageView2");
                }
            }
        });
        /**
         * Set Images
         * */
        if (!siteArrayList.get(position).getImage().isEmpty()) {
            // Paths starting with /storage are local files and are loaded through File. Any other
            // string is handed to Picasso as is. Both are cropped to 80x80.
            if (siteArrayList.get(position).getImage().startsWith("/storage")) {
                Picasso.with(context).load(new File(siteArrayList.get(position).getImage())).centerCrop().resize(80, 80).into(viewHolder.imageView1);
            } else {
                Picasso.with(context).load(siteArrayList.get(position).getImage()).centerCrop().resize(80, 80).into(viewHolder.imageView1);

            }
        } else {
            Picasso.with(context).cancelRequest(viewHolder.imageView1);
            viewHolder.imageView1.setImageResource(R.drawable.ic_patrol_photo);
        }
        if (!siteArrayList.get(position).getImage2().isEmpty()) {
            if (siteArrayList.get(position).getImage2().startsWith("/storage")) {
                Picasso.with(context).load(new File(siteArrayList.get(position).getImage2())).centerCrop().resize(80, 80).into(viewHolder.imageView2);
            } else {
                Picasso.with(context).load(siteArrayList.get(position).getImage2()).centerCrop().resize(80, 80).into(viewHolder.imageView2);

            }
        } else {
            Picasso.with(context).cancelRequest(viewHolder.imageView2);
            viewHolder.imageView2.setImageResource(R.drawable.ic_patrol_photo);
        }

        /**
         * Expand-Collapse for Site Location
         * */
        viewHolder.location_tv.setText(siteArrayList.get(position).getLocation());
        // Expanding and collapsing each take one second with an overshoot.
        viewHolder.location_tv.setAnimationDuration(1000L);
        // set interpolators for both expanding and collapsing animations
        viewHolder.location_tv.setInterpolator(new OvershootInterpolator());

        // or set them separately
        viewHolder.location_tv.setExpandInterpolator(new OvershootInterpolator());
        viewHolder.location_tv.setCollapseInterpolator(new OvershootInterpolator());
        // toggle the ExpandableTextView
        viewHolder.viewMore_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewHolder.location_tv.toggle();
                // change the image of the button, depending on the state of the
                // ExpandableTextView

                if (viewHolder.location_tv.isExpanded())
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));
                else
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));

            }
        });
        /**
         * Expand Collapse View
         * */
        viewHolder.viewMore_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon shows ic_view_more after collapsing and ic_view_less after expanding.
                if (viewHolder.location_tv.isExpanded()) {
                    viewHolder.location_tv.collapse();
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_more));

                } else {
                    viewHolder.location_tv.expand();
                    viewHolder.viewMore_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view_less));
                }


            }
        });


        /**
         * Animation Class for onBind on each Site list item
         * */
        AnimationClass.setScaleAnimation(viewHolder.itemView);

    }

    /**
     * Called to get the size of an arrayList
     * @return The integer value of size of arrayList
     */
    @Override
    public int getItemCount() {
        return siteArrayList.size();
    }

    /**
     * Called to get the android:id of attribute of swipe layout
     * @param position The item position
     * @return Returns the single resource id
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id.
        return R.id.swipeLayout;
    }

    /*filter search*/
    public void filter(String charText, int position) {
        // The query is lowercased once here with the default locale, and each field below is
        // lowercased the same way. The position argument is not used.
        charText = charText.toLowerCase(Locale.getDefault());
        siteArrayList.clear();

        // An empty query restores the full snapshot.
        if (charText.length() == 0) {
            siteArrayList.addAll(searchArrayList);
        } else {

            for (SiteModel wp : searchArrayList) {
                try {
                    // The site id must start with the query, while name, location and image path
                    // only need to contain it. For example, "ab" matches id "AB12" but not "XAB1".
                    // Evaluation stops at the first match, so later fields are not read.
                    if (wp.getSiteid().toLowerCase(Locale.getDefault()).startsWith(charText.toLowerCase()) || wp.getSitename().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) || wp.getLocation().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()) || wp.getImage().toLowerCase(Locale.getDefault()).contains(charText.toLowerCase()))
                        siteArrayList.add(wp);
                } catch (Exception e) {
                    // A field that throws, such as a null getter result, leaves that item out of
                    // the results, and the loop continues.
                    e.printStackTrace();
                }
            }

        }
        // Uses a full refresh because the list size can change arbitrarily.
        notifyDataSetChanged();
    }

    /**
     * Called to show the image in dialog for Site List
     * @param position The position of the card
     * @param picImage Which image view was clicked
     */
    private void showImage(int position, String picImage) {
        // Any failure while building or showing the dialog is printed, and no dialog appears.
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.activity_image_view, null);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(true);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialog_iv);
            if (picImage.equals("imageView1")) {
                if (!siteArrayList.get(position).getImage().isEmpty()) {
                    // Loaded like the row thumbnails, but at 900x900.
                    if (siteArrayList.get(position).getImage().startsWith("/storage")) {
                        Picasso.with(context).load(new File(siteArrayList.get(position).getImage())).centerCrop().resize(900, 900).into(imageView);
                    } else {
                        Picasso.with(context).load(siteArrayList.get(position).getImage()).centerCrop().resize(900, 900).into(imageView);
                    }
                }
            } else if (picImage.equals("imageView2")) {
                if (!siteArrayList.get(position).getImage2().isEmpty()) {
                    if (siteArrayList.get(position).getImage2().startsWith("/storage")) {
                        Picasso.with(context).load(new File(siteArrayList.get(position).getImage2())).centerCrop().resize(900, 900).into(imageView);
                    } else {
                        Picasso.with(context).load(siteArrayList.get(position).getImage2()).centerCrop().resize(900, 900).into(imageView);
                    }
                }
            }
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by RecyclerView.Adapter to know which view type is being used
     * @param position The item position
     * @return returns an integer that refers to the type of a view
     */
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    /**
     * Declare all UI Views
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;
        private SwipeLayout.SwipeListener swipeListener;
        public TextView siteId_tv, siteName_tv;
        public ExpandableTextView location_tv;
        public ImageView camera_iv1, camera_iv2,swipeLayoutPrevious_iv
                ,
                location_iv,locationView_iv, viewMore_iv,swipeLayoutNext_iv, imageView1, imageView2;
        /**
         * It contains all findViewById here
         * @param itemView The view holder data to bind cards
         */
        public ViewHolder(View itemView) {
            super(itemView);
            /**
             * findViewById of TextView
             * */
            siteName_tv = (TextView) itemView.findViewById(R.id.siteName_tv);
            siteId_tv = (TextView) itemView.findViewById(R.id.siteId_tv);
            location_tv = (ExpandableTextView) itemView.findViewById(R.id.location_tv);
            // Lets the location text scroll inside its bounds.
            location_tv.setMovementMethod(new ScrollingMovementMethod());

            /**
             * findViewById of Imageview
             * */

            camera_iv1 = (ImageView) itemView.findViewById(R.id.camera_iv1);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            camera_iv2 = (ImageView) itemView.findViewById(R.id.camera_iv2);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            location_iv = (ImageView) itemView.findViewById(R.id.location_iv);
            locationView_iv = (ImageView) itemView.findViewById(R.id.locationView_iv);

            swipeLayoutPrevious_iv = (ImageView) itemView.findViewById(R.id.swipeLayoutPrevious_iv);
            swipeLayoutNext_iv = (ImageView) itemView.findViewById(R.id.swipeLayoutNext_iv);

            viewMore_iv = (ImageView) itemView.findViewById(R.id.viewMore_iv);
            /**
             * findViewById for swipe layout
             * */
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
        }
    }
}
