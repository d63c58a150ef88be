/*
 * Backs a two-level expandable list in which every group row and every child row is a string map,
 * with group rows showing a checkbox and a two-position switch and child rows the same pair.
 * Checking a group writes its "is_checked" state to all of its children, and checking a child
 * recomputes the group's state from its siblings. Switch moves write "arm_status" into the maps
 * and report through armStatusResponseAbstract.checkChanged only while the network is available;
 * otherwise a toast is shown and the maps stay unchanged. The filter rebuilds childItems from
 * childItemsCopy, and binding and clicks also store the current lists in ConstantManager's static
 * fields.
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
import android.widget.TextView;

import com.soldetia.mMonit.Abstract.ArmStatusResponseAbstract;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.ConstantManager;
import com.soldetia.mMonit.Utility.KotlinUtilities;
import com.soldetia.mMonit.Utility.Utils;
import com.polyak.iconswitch.IconSwitch;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCategoriesExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Filled by addAll in the constructor, so it is a new outer list holding the same inner lists
     * and maps as childItems; check and arm changes made through childItems show up here too. The
     * filter always reads from this snapshot, so each search starts from the full data and not
     * from the previous result.
     */
    public final ArrayList<ArrayList<HashMap<String, String>>> childItemsCopy = new ArrayList<>();
    public ArrayList<HashMap<String, String>> parentItems;
    /**
     * Indexed in parallel with parentItems: entry i holds the children of group i. The filter
     * replaces this reference, and it always keeps one entry per group.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> childItems;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Set to the child map being bound in getChildView and read there only for the sub-category
     * name.
     */
    private HashMap<String, String> child;
    private boolean isFromMyCategoriesFragment;
    /**
     * Reset to 0 on each child checkbox click, then used to count the checked siblings in that
     * group.
     */
    private int count = 0;

    private ItemFilter mFilter;
    private ArmStatusResponseAbstract armStatusResponseAbstract;

    /**
     * parentItems and childItems must have matching group indices, and every map read later needs
     * "is_checked" and "arm_status" (and "category_name", "sub_category_name", "category_id" or
     * "site_type" where used).
     */
    public MyCategoriesExpandableListAdapter(Activity activity, ArrayList<HashMap<String, String>> parentItems, ArrayList<ArrayList<HashMap<String, String>>> childItems, boolean isFromMyCategoriesFragment, ArmStatusResponseAbstract armStatusResponseAbstract) {
        this.parentItems = parentItems;
        this.childItems = childItems;
        this.activity = activity;
        this.childItemsCopy.addAll(childItems);
        this.isFromMyCategoriesFragment = isFromMyCategoriesFragment;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.armStatusResponseAbstract=armStatusResponseAbstract;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // Groups come from parentItems alone, so filtering never hides a group; it can only leave
        // one with no children.
        return parentItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the current childItems, so after filtering this is the number of matching children
        // in the group.
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolderParent viewHolderParent;

        // A recycled view is reused with its cached holder; only a new view chooses between the
        // two group layouts by isFromMyCategoriesFragment.
        if (convertView == null) {
            if (isFromMyCategoriesFragment) {
                convertView = inflater.inflate(R.layout.group_list_layout_my_categories, null);
            } else {
                convertView = inflater.inflate(R.layout.group_list_layout_choose_categories, null);
            }
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.tvMainCategoryName = (TextView) convertView.findViewById(R.id.tvMainCategoryName);
            viewHolderParent.iconMainSwitch = (IconSwitch) convertView.findViewById(R.id.iconMainSwitch);
            viewHolderParent.cbMainCategory = (CheckBox) convertView.findViewById(R.id.cbMainCategory);
            viewHolderParent.ivCategory = (ImageView) convertView.findViewById(R.id.ivCategory);
            convertView.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) convertView.getTag();
        }

        // The group switch is shown only while the group is checked. A map without "is_checked"
        // throws here, because equalsIgnoreCase is called on the null value.
        if (parentItems.get(groupPosition).get("is_checked").equalsIgnoreCase("YES")) {
            viewHolderParent.cbMainCategory.setChecked(true);
            viewHolderParent.iconMainSwitch.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        } else {
            viewHolderParent.iconMainSwitch.setVisibility(View.GONE);
            viewHolderParent.cbMainCategory.setChecked(false);
            notifyDataSetChanged();
        }

        final ViewHolderParent finalViewHolderParent = viewHolderParent;
        // The listener is set again on every bind because a recycled view may now show another
        // group, and the closure must capture the current groupPosition.
        viewHolderParent.cbMainCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalViewHolderParent.cbMainCategory.isChecked()) {
                    parentItems.get(groupPosition).put("is_checked", "YES");
                    // Cascades the new state to every child of this group, including children
                    // hidden by a filter only if childItems is unfiltered, since the loop walks
                    // the current childItems.
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childItems.get(groupPosition).get(i).put("is_checked", "YES");
                    }
                    finalViewHolderParent.iconMainSwitch.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                } else {
                    parentItems.get(groupPosition).put("is_checked", "NO");
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childItems.get(groupPosition).get(i).put("is_checked", "NO");
                    }
                    finalViewHolderParent.iconMainSwitch.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            }
        });


        // The listener is cleared first, so restoring the switch from stored data cannot reach a
        // listener left from an earlier bind, which would write arm_status and call checkChanged
        // for the wrong group.
        viewHolderParent.iconMainSwitch.setCheckedChangeListener(null);
        // "0" maps to RIGHT; any other value, including a missing key, maps to LEFT. Writing
        // "0".equals(...) keeps a null value from throwing.
        if ("0".equals(parentItems.get(groupPosition).get("arm_status"))) {
            viewHolderParent.iconMainSwitch.setChecked(IconSwitch.Checked.RIGHT);
        } else {
            viewHolderParent.iconMainSwitch.setChecked(IconSwitch.Checked.LEFT);
        }

        viewHolderParent.iconMainSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {
                if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
                    // LEFT stores "1" and RIGHT stores "0", the same mapping used when restoring
                    // at bind time, so the next redraw shows the position the user chose.
                    if(current == IconSwitch.Checked.LEFT) {
                        parentItems.get(groupPosition).put("arm_status", "1");
                    } else {
                        parentItems.get(groupPosition).put("arm_status", "0");
                    }
                    // Every child of the group takes the group's arm status before the change is
                    // reported.
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        if(current == IconSwitch.Checked.LEFT) {
                            childItems.get(groupPosition).get(i).put("arm_status", "1");
                        }else {
                            childItems.get(groupPosition).get(i).put("arm_status", "0");
                        }
                    }
                    // A group-level change is reported with an empty id, true and the group
                    // position, while a child change passes its category_id, false and 0.
                    if(current == IconSwitch.Checked.LEFT) {
                        armStatusResponseAbstract.checkChanged("1", "", true, groupPosition, "");
                    }else {
                        armStatusResponseAbstract.checkChanged("0", "", true, groupPosition, "");
                    }
                    notifyDataSetChanged();
                } else {
                    KotlinUtilities.INSTANCE.displayToast(activity.getApplicationContext(), activity.getString(R.string.network_check_msg));
                }
            }
        });

        // Stores the adapter's current list references on each group bind; while a filter is
        // active, the stored childItems is the filtered list.
        ConstantManager.childItems = childItems;
        ConstantManager.parentItems = parentItems;
        viewHolderParent.tvMainCategoryName.setText(parentItems.get(groupPosition).get("category_name"));
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild viewHolderChild;
        child = childItems.get(groupPosition).get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.tvSubCategoryName = (TextView) convertView.findViewById(R.id.tvSubCategoryName);
            viewHolderChild.cbSubCategory = (CheckBox) convertView.findViewById(R.id.cbSubCategory);
            viewHolderChild.viewDivider = convertView.findViewById(R.id.viewDivider);
            viewHolderChild.iconSwitch = (IconSwitch) convertView.findViewById(R.id.iconSwitch);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        // Both branches leave the checkbox visible; only its checked state follows "is_checked".
        if (childItems.get(groupPosition).get(childPosition).get("is_checked").equalsIgnoreCase("YES")) {
            viewHolderChild.cbSubCategory.setChecked(true);
            viewHolderChild.cbSubCategory.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        } else {
            viewHolderChild.cbSubCategory.setVisibility(View.VISIBLE);
            viewHolderChild.cbSubCategory.setChecked(false);
            notifyDataSetChanged();
        }

        // Cleared for the same reason as the group switch, so binding a recycled child row does
        // not reach a listener bound to another child.
        viewHolderChild.iconSwitch.setCheckedChangeListener(null);
        // Unlike the group branch, equals is called on the stored value, so a child map without
        // "arm_status" throws here.
        if (childItems.get(groupPosition).get(childPosition).get("arm_status").equals("0")) {
            viewHolderChild.iconSwitch.setChecked(IconSwitch.Checked.RIGHT);
            notifyDataSetChanged();
        } else {
            viewHolderChild.iconSwitch.setChecked(IconSwitch.Checked.LEFT);
            notifyDataSetChanged();
        }


        viewHolderChild.iconSwitch.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
            @Override
            public void onCheckChanged(IconSwitch.Checked current) {
                // With no network the child map is left unchanged and only a toast is shown.
                if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
                    if (current == IconSwitch.Checked.LEFT) {
                        childItems.get(groupPosition).get(childPosition).put("arm_status", "1");
                    } else {
                        childItems.get(groupPosition).get(childPosition).put("arm_status", "0");
                    }
                    notifyDataSetChanged();
                    if(current == IconSwitch.Checked.LEFT) {
                        armStatusResponseAbstract.checkChanged("1", childItems.get(groupPosition).get(childPosition).get("category_id"), false, 0, "");
                    }else {
                        armStatusResponseAbstract.checkChanged("0", childItems.get(groupPosition).get(childPosition).get("category_id"), false, 0, "");
                    }
                } else {
                    KotlinUtilities.INSTANCE.displayToast(activity.getApplicationContext(), activity.getString(R.string.network_check_msg));
                }
            }
        });


        viewHolderChild.tvSubCategoryName.setText(child.get("sub_category_name"));
        final ViewHolderChild finalViewHolderChild = viewHolderChild;
        // After storing the clicked state, all siblings are counted, and the group becomes "YES"
        // only when every one is checked. Example: three children with two checked; checking the
        // third gives count 3 == size 3, so the group becomes YES, and unchecking any gives 2, so
        // it becomes NO.
        viewHolderChild.cbSubCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (finalViewHolderChild.cbSubCategory.isChecked()) {
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "YES");
                    notifyDataSetChanged();
                } else {
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "NO");
                    notifyDataSetChanged();
                }

                // The count walks the current childItems, so while a filter is active the group
                // turns YES when every visible child is checked, even if hidden ones are not.
                for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                    if (childItems.get(groupPosition).get(i).get("is_checked").equalsIgnoreCase("YES")) {
                        count++;
                    }
                }

                if (count == childItems.get(groupPosition).size()) {
                    parentItems.get(groupPosition).put("is_checked", "YES");
                    notifyDataSetChanged();
                } else {
                    parentItems.get(groupPosition).put("is_checked", "NO");
                    notifyDataSetChanged();
                }

                ConstantManager.childItems = childItems;
                ConstantManager.parentItems = parentItems;
            }
        });


        return convertView;
    }

    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows react only through their checkbox and switch listeners, not through child-click
        // selection.
        return false;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every later filter request.
        if (mFilter == null) {
            mFilter = new ItemFilter();
        }
        return mFilter;
    }


    private class ViewHolderParent {
        TextView tvMainCategoryName;
        ImageView ivCategory;
        CheckBox cbMainCategory;
        IconSwitch iconMainSwitch;
    }

    private class ViewHolderChild {
        TextView tvSubCategoryName;
        CheckBox cbSubCategory;
        IconSwitch iconSwitch;
        View viewDivider;
    }

    /**
     * Expects the constraint as search text followed by one type character, and writes its result
     * into childItems for the whole adapter.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A null or empty constraint restores the full snapshot.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<HashMap<String, String>> filteredItems;

                ArrayList<ArrayList<HashMap<String, String>>> filteredList = new ArrayList<>();

                // The last character selects the site type ("3", "O" for others, "A" for all); the rest is the search text
                String filterString = constraint.toString().substring(0, constraint.toString().length() - 1);

                // Loops over the group indices and reads the snapshot at the same index, so
                // childItemsCopy must have at least as many entries as parentItems.
                for (int i = 0; i < parentItems.size(); i++) {

                    filteredItems = new ArrayList<>();
                    for (int j = 0; j < childItemsCopy.get(i).size(); j++) {

                        // When only the type character was given, the children are filtered by
                        // type alone. Examples: "3" keeps site_type "3"; "abcO" keeps names
                        // containing "ABC" in any case whose site_type is not "3"; "abcA" keeps
                        // every name match. Any other last character adds nothing, so all groups
                        // come out empty.
                        if (!filterString.equals("")) {
                            if (childItemsCopy.get(i).get(j).get("sub_category_name").toUpperCase().contains(filterString.toUpperCase())) {
                                if (constraint.toString().endsWith("3") && childItemsCopy.get(i).get(j).get("site_type").equals("3")) {
                                    filteredItems.add(childItemsCopy.get(i).get(j));
                                } else if (constraint.toString().endsWith("O") && !childItemsCopy.get(i).get(j).get("site_type").equals("3")) {
                                    filteredItems.add(childItemsCopy.get(i).get(j));
                                } else if (constraint.toString().endsWith("A")) {
                                    filteredItems.add(childItemsCopy.get(i).get(j));
                                }

                            }
                        } else {
                            if (constraint.toString().endsWith("3") && childItemsCopy.get(i).get(j).get("site_type").equals("3")) {
                                filteredItems.add(childItemsCopy.get(i).get(j));
                            } else if (constraint.toString().endsWith("O") && !childItemsCopy.get(i).get(j).get("site_type").equals("3")) {
                                filteredItems.add(childItemsCopy.get(i).get(j));
                            } else if (constraint.toString().endsWith("A")) {
                                filteredItems.add(childItemsCopy.get(i).get(j));
                            }

                        }

                    }

                    // Each group gets a list even when it is empty, so indices stay aligned with
                    // parentItems.
                    filteredList.add(filteredItems);
                }

                // This counts groups, not matching children.
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            } else {
                filterResults.count = childItemsCopy.size();
                filterResults.values = childItemsCopy;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only childItems is replaced; the snapshot stays intact for the next search, and the
            // shared maps keep their check and arm values.
            childItems = (ArrayList<ArrayList<HashMap<String, String>>>) results.values;
            notifyDataSetChanged();
        }
    }
}
