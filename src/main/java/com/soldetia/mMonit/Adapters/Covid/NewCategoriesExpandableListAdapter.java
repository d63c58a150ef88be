/*
 * Binds a two-level list of categories, each row a map of string fields, to an expandable list
 * with checkboxes and two-position arm switches. The first child row of each group is a radio
 * header that picks indoor or outdoor. Binding that header rebuilds the group's visible child list
 * from childItemsCopy, and the rows after it show that filtered list shifted by one. Check and
 * switch clicks write "YES"/"NO" and "1"/"0" straight into the shared maps. Arm changes also go to
 * the ArmStatusResponseAbstract callback when the network is up, and each model change ends in
 * notifyDataSetChanged so rows rebind from the maps.
 */
package com.soldetia.mMonit.Adapters.Covid;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldetia.mMonit.Abstract.ArmStatusResponseAbstract;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.ConstantManager;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.polyak.iconswitch.IconSwitch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works on the caller's lists in place rather than on copies, so the caller sees every check, arm
 * and filter change through the same map objects.
 */
public class NewCategoriesExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Group maps read here: is_checked ("YES"/"NO", compared ignoring case), arm_status ("0" or
     * other), slct_site_flt_type ("IND"/"OUT") and category_name.
     */
    public ArrayList<HashMap<String, String>> parentItems;
    /**
     * Per-group child lists, indexed like parentItems; each child map carries is_checked,
     * arm_status, site_type, sub_category_name and category_id.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> childItems;
    private Activity activity;
    /**
     * Holds the child map of the most recent getChildView call; it is only read again within that
     * same call, to set the row's name.
     */
    private HashMap<String, String> child;
    private boolean isFromMyCategoriesFragment = false;
    private LayoutInflater inflater;
    private ArmStatusResponseAbstract armStatusResponseAbstract;
    private NewCategoriesExpandableListAdapter.ItemFilter mFilter;
    /**
     * Unfiltered per-group child lists that each header bind filters from; the outer list is fixed
     * after construction.
     */
    public final ArrayList<ArrayList<HashMap<String, String>>> childItemsCopy = new ArrayList<ArrayList<HashMap<String, String>>>();
    private int count = 0;

    public NewCategoriesExpandableListAdapter(Activity activity, ArrayList<HashMap<String, String>> parentItems,
                                              ArrayList<ArrayList<HashMap<String, String>>> childItems, boolean isFromMyCategoriesFragment,
                                              ArmStatusResponseAbstract armStatusResponseAbstract) {
        this.parentItems = parentItems;
        this.childItems = childItems;
        this.activity = activity;
        // addAll copies only the outer references, so both outer lists start out holding the same
        // inner lists. A header bind later replaces a group's entry in childItems alone, but the
        // maps stay shared, so check and arm edits show through both.
        childItemsCopy.addAll(this.childItems);
        this.isFromMyCategoriesFragment = isFromMyCategoriesFragment;
        // Taken once from the activity and reused for every row inflation.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.armStatusResponseAbstract = armStatusResponseAbstract;
    }

    @Override
    public int getGroupCount() {
        return parentItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra row for the indoor/outdoor header
        return childItems.get(groupPosition).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Rows are read directly from parentItems and childItems, so callers of getGroup or
        // getChild receive null.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which matches the unstable ids declared below.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view gets a holder cached in its tag; a recycled view reuses that holder, so the
        // lookups run once per inflated view.
        NewCategoriesExpandableListAdapter.ViewHolderParent holder = null;
        if (convertView == null) {
            if (isFromMyCategoriesFragment) {
                convertView = inflater.inflate(R.layout.group_list_layout_my_categories, null);
            } else {
                convertView = inflater.inflate(R.layout.group_list_layout_choose_categories, null);
            }
            holder = new NewCategoriesExpandableListAdapter.ViewHolderParent();
            holder.tvMainCategoryName = (TextView) convertView.findViewById(R.id.tvMainCategoryName);
            holder.iconMainSwitch = (IconSwitch) convertView.findViewById(R.id.iconMainSwitch);
            holder.cbMainCategory = (CheckBox) convertView.findViewById(R.id.cbMainCategory);
            holder.ivCategory = (ImageView) convertView.findViewById(R.id.ivCategory);
            convertView.setTag(holder);
        } else {
            holder = (NewCategoriesExpandableListAdapter.ViewHolderParent) convertView.getTag();
        }

        // A group map lacking is_checked makes this throw NullPointerException.
        if (parentItems.get(groupPosition).get("is_checked").equalsIgnoreCase("YES")) {
            holder.cbMainCategory.setChecked(true);
            holder.iconMainSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.iconMainSwitch.setVisibility(View.GONE);
            holder.cbMainCategory.setChecked(false);
        }

        ViewHolderParent finalHolder = holder;
        // The listener is replaced on every bind and captures this bind's groupPosition, so a
        // recycled view always acts on the group it currently shows.
        holder.cbMainCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.cbMainCategory.isChecked()) {
                    parentItems.get(groupPosition).put("is_checked", "YES");
                    // The check state cascades only to the children in the group's current list,
                    // which after a header bind holds just the filtered indoor or outdoor subset.
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childItems.get(groupPosition).get(i).put("is_checked", "YES");
                    }
                    finalHolder.iconMainSwitch.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                } else {
                    parentItems.get(groupPosition).put("is_checked", "NO");
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childItems.get(groupPosition).get(i).put("is_checked", "NO");
                    }
                    finalHolder.iconMainSwitch.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            }
        });

        // Clearing the listener first keeps the setChecked calls below, which only restore the
        // switch from the model, from firing the callback and a server request.
        holder.iconMainSwitch.setCheckedChangeListener(null);
        // arm_status "0" maps to RIGHT and any other value, including a missing key, maps to LEFT;
        // the handler writes back LEFT as "1" and RIGHT as "0".
        if ("0".equals(parentItems.get(groupPosition).get("arm_status"))) {
            holder.iconMainSwitch.setChecked(IconSwitch.Checked.RIGHT);
        } else {
            holder.iconMainSwitch.setChecked(IconSwitch.Checked.LEFT);
        }
        holder.iconMainSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {
                // Without a network connection only a toast is shown; the maps and the callback
                // are left untouched.
                if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
                    if (current == IconSwitch.Checked.LEFT) {
                        parentItems.get(groupPosition).put("arm_status", "1");
                    } else {
                        parentItems.get(groupPosition).put("arm_status", "0");
                    }
                    // The group's arm value cascades to every child in its current list before the
                    // callback runs.
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        if (current == IconSwitch.Checked.LEFT) {
                            childItems.get(groupPosition).get(i).put("arm_status", "1");
                        } else {
                            childItems.get(groupPosition).get(i).put("arm_status", "0");
                        }
                    }
                    // The group form of the callback passes an empty category id, true, the group
                    // index and its filter type; child switches pass a category id, false, 0 and
                    // an empty string instead.
                    if (current == IconSwitch.Checked.LEFT) {
                        armStatusResponseAbstract.checkChanged("1", "", true,
                                groupPosition, parentItems.get(groupPosition).get("slct_site_flt_type"));
                    } else {
                        armStatusResponseAbstract.checkChanged("0", "",
                                true, groupPosition, parentItems.get(groupPosition).get("slct_site_flt_type"));
                    }
                    notifyDataSetChanged();
                } else {
                    KotlinUtilities.INSTANCE.displayToast(activity.getApplicationContext(), activity.getString(R.string.network_check_msg));
                }
            }
        });
        // The lists are published to static fields so other code reading ConstantManager gets
        // these same list objects.
        ConstantManager.childItems = childItems;
        ConstantManager.parentItems = parentItems;
        holder.tvMainCategoryName.setText(parentItems.get(groupPosition).get("category_name"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NewCategoriesExpandableListAdapter.ViewHolderChildHeader headerHolder;
        if (childPosition == 0) {
            // Header row: indoor/outdoor site type filter
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_list_lyt_header, null);
                headerHolder = new NewCategoriesExpandableListAdapter.ViewHolderChildHeader();
                headerHolder.siteTypeRGroup = convertView.findViewById(R.id.siteTypeToggleBtn);
                convertView.setTag(headerHolder);
            } else {
                // Recycled child views may come from the other child layout; the cast of its tag
                // then fails and a fresh header is inflated instead.
                try {
                    headerHolder = (NewCategoriesExpandableListAdapter.ViewHolderChildHeader) convertView.getTag();
                } catch (Exception e) {
                    convertView = inflater.inflate(R.layout.child_list_lyt_header, null);
                    headerHolder = new NewCategoriesExpandableListAdapter.ViewHolderChildHeader();
                    headerHolder.siteTypeRGroup = convertView.findViewById(R.id.siteTypeToggleBtn);
                    convertView.setTag(headerHolder);
                }
            }

            // Cleared before check() so restoring the radio from the model does not run the
            // handler and rewrite slct_site_flt_type.
            headerHolder.siteTypeRGroup.setOnCheckedChangeListener(null);
            if (parentItems.get(groupPosition).get("slct_site_flt_type").equals("IND")) {
                headerHolder.siteTypeRGroup.check(R.id.indoorRBtn);
            } else {
                headerHolder.siteTypeRGroup.check(R.id.outdoorRBtn);
            }
            // Site type "3" is indoor; everything else counts as outdoor
            ArrayList<HashMap<String, String>> subList = new ArrayList<>();
            // For example, if the copy's site_type values are "3", "1", "3", then IND keeps the
            // first and third maps and OUT keeps the second. Any filter value other than IND or
            // OUT leaves the list empty and hides every child row.
            for (int p = 0; p < childItemsCopy.get(groupPosition).size(); p++) {
                if (parentItems.get(groupPosition).get("slct_site_flt_type").equals("IND") && childItemsCopy.get(groupPosition).get(p).get("site_type").equals("3")) {
                    subList.add(childItemsCopy.get(groupPosition).get(p));
                } else if (parentItems.get(groupPosition).get("slct_site_flt_type").equals("OUT") && !childItemsCopy.get(groupPosition).get(p).get("site_type").equals("3")) {
                    subList.add(childItemsCopy.get(groupPosition).get(p));
                }
            }
            // ArrayList equality compares the maps element by element, so the list is replaced and
            // the adapter notified only when the filtered content differs. Without this check
            // every header bind would notify, and each notify would rebind the header again.
            if (!subList.equals(childItems.get(groupPosition))) {
                childItems.set(groupPosition, subList);
                notifyDataSetChanged();
            }
            // The handler only stores the new filter type; the child list itself is rebuilt when
            // the notify rebinds this header.
            headerHolder.siteTypeRGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.indoorRBtn) {
                        parentItems.get(groupPosition).put("slct_site_flt_type", "IND");
                    } else {
                        parentItems.get(groupPosition).put("slct_site_flt_type", "OUT");
                    }
                    notifyDataSetChanged();
                }
            });

        } else if (childPosition > 0 && childPosition < getChildrenCount(groupPosition)) {
            // Child rows use the same cast-or-inflate fallback as the header, because a recycled
            // view may be a header.
            NewCategoriesExpandableListAdapter.ViewHolderChild holder;
            // Row 0 is the header, so data index is childPosition - 1; for example childPosition 2
            // shows the second map of the filtered list.
            child = childItems.get(groupPosition).get(childPosition - 1);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
                holder = new NewCategoriesExpandableListAdapter.ViewHolderChild();
                holder.tvSubCategoryName = (TextView) convertView.findViewById(R.id.tvSubCategoryName);
                holder.cbSubCategory = (CheckBox) convertView.findViewById(R.id.cbSubCategory);
                holder.viewDivider = convertView.findViewById(R.id.viewDivider);
                holder.iconSwitch = convertView.findViewById(R.id.iconSwitch);
                convertView.setTag(holder);
            } else {
                try {
                    holder = (NewCategoriesExpandableListAdapter.ViewHolderChild) convertView.getTag();
                } catch (Exception e) {
                    convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
                    holder = new NewCategoriesExpandableListAdapter.ViewHolderChild();
                    holder.tvSubCategoryName = (TextView) convertView.findViewById(R.id.tvSubCategoryName);
                    holder.cbSubCategory = (CheckBox) convertView.findViewById(R.id.cbSubCategory);
                    holder.viewDivider = convertView.findViewById(R.id.viewDivider);
                    holder.iconSwitch = convertView.findViewById(R.id.iconSwitch);
                    convertView.setTag(holder);
                }
            }

            // The checkbox is made visible in both branches, which resets any visibility left on a
            // recycled view.
            if (childItems.get(groupPosition).get(childPosition - 1).get("is_checked").equalsIgnoreCase("YES")) {
                holder.cbSubCategory.setChecked(true);
                holder.cbSubCategory.setVisibility(View.VISIBLE);
            } else {
                holder.cbSubCategory.setVisibility(View.VISIBLE);
                holder.cbSubCategory.setChecked(false);
            }

            // As with the group switch, the listener is removed while the model value is applied
            // to the switch.
            holder.iconSwitch.setCheckedChangeListener(null);
            if (childItems.get(groupPosition).get(childPosition - 1).get("arm_status").equals("0")) {
                holder.iconSwitch.setChecked(IconSwitch.Checked.RIGHT);
            } else {
                holder.iconSwitch.setChecked(IconSwitch.Checked.LEFT);
            }
            holder.iconSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
                @Override
                public void onCheckChanged(IconSwitch.Checked current) {
                    // The model is updated and the list redrawn before the callback is told the
                    // new value and this child's category_id.
                    if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
                        if (current == IconSwitch.Checked.LEFT) {
                            childItems.get(groupPosition).get(childPosition - 1).put("arm_status", "1");
                        } else {
                            childItems.get(groupPosition).get(childPosition - 1).put("arm_status", "0");
                        }
                        notifyDataSetChanged();
                        if (current == IconSwitch.Checked.LEFT) {
                            armStatusResponseAbstract.checkChanged("1", childItems.get(groupPosition).get(childPosition - 1).get("category_id"),
                                    false, 0, "");
                        } else {
                            armStatusResponseAbstract.checkChanged("0", childItems.get(groupPosition).get(childPosition - 1).get("category_id"),
                                    false, 0, "");
                        }
                    } else {
                        KotlinUtilities.INSTANCE.displayToast(activity.getApplicationContext(), activity.getString(R.string.network_check_msg));
                    }
                }
            });

            holder.tvSubCategoryName.setText(child.get("sub_category_name"));
            ViewHolderChild finalHolder = holder;
            holder.cbSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.cbSubCategory.isChecked()) {
                        // count is a field shared by all rows, so it is zeroed on each click
                        // before the recount below.
                        count = 0;
                        childItems.get(groupPosition).get(childPosition - 1).put("is_checked", "YES");
                        notifyDataSetChanged();
                    } else {
                        count = 0;
                        childItems.get(groupPosition).get(childPosition - 1).put("is_checked", "NO");
                        notifyDataSetChanged();
                    }
                    // Counts checked children in the group's current list. For example, with 3
                    // children and 2 checked, count is 2, which differs from 3, so the parent
                    // becomes "NO".
                    for (int j = 0; j < childItems.get(groupPosition).size(); j++) {
                        if (childItems.get(groupPosition).get(j).get("is_checked").equalsIgnoreCase("YES")) {
                            count++;
                        }
                    }
                    // Parent is checked only when every child is checked
                    if (count == (childItems.get(groupPosition).size())) {
                        parentItems.get(groupPosition).put("is_checked", "YES");
                        notifyDataSetChanged();
                    } else {
                        parentItems.get(groupPosition).put("is_checked", "NO");
                        notifyDataSetChanged();
                    }
                    // Republished because this click may have changed both the child and the
                    // parent check state.
                    ConstantManager.childItems = childItems;
                    ConstantManager.parentItems = parentItems;
                }
            });
        }
        return convertView;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public Filter getFilter() {
        // Created lazily, with a single instance reused for all later calls.
        if (mFilter == null) {
            mFilter = new NewCategoriesExpandableListAdapter.ItemFilter();
        }
        return mFilter;
    }

    /**
     * Views found once per inflated group row; ivCategory is looked up at inflation but never
     * written during binding.
     */
    private class ViewHolderParent {
        public TextView tvMainCategoryName;
        public IconSwitch iconMainSwitch;
        public CheckBox cbMainCategory;
        public ImageView ivCategory;
    }

    /**
     * Views found once per inflated child row.
     */
    private class ViewHolderChild {
        public TextView tvSubCategoryName;
        public CheckBox cbSubCategory;
        public View viewDivider;
        public IconSwitch iconSwitch;
    }

    /**
     * Holds the radio group of a header row, the first child of each group.
     */
    private class ViewHolderChildHeader {
        public RadioGroup siteTypeRGroup;
    }

    /**
     * Ignores the constraint text and always returns the unfiltered lists, so running the filter
     * restores every group's full child list.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // count is the number of groups, not children, because childItemsCopy is indexed by
            // group.
            results.count = childItemsCopy.size();
            results.values = childItemsCopy;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // After this, childItems is a new outer list holding the same group lists as childItemsCopy.
            childItems = new ArrayList<>((ArrayList<ArrayList<HashMap<String, String>>>) results.values);
            // Redraws with the restored lists; the next header bind of each group filters them
            // again by its stored site type.
            notifyDataSetChanged();
        }
    }
}
