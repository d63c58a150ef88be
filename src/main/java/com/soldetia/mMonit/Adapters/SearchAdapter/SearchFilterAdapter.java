/*
 * Builds a two-level filter panel in which each outer row shows a filter title, and tapping the
 * title expands or collapses a nested list of checkboxes. The row's position picks the nested
 * adapter: 0 customer names, 1 categories, 2 sub-categories, 3 ticket statuses and 4 ticket
 * sources. Each nested adapter keeps its own string of checked values, each wrapped in single
 * quotes and joined by commas, and rewrites that string on every check or uncheck. After each
 * change, the whole current string and a fixed filter label go to the SearchFilterInterface passed
 * to the outer constructor. The five nested adapters repeat one pattern and differ only in the
 * model they read, the label they send and, for status and source, how codes become checkbox text.
 */
package com.soldetia.mMonit.Adapters.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Model.FilterModel.AlarmNameModel;
import com.soldetia.mMonit.Model.FilterModel.CustomerNameModel;
import com.soldetia.mMonit.Model.FilterModel.SearchFilterModel;
import com.soldetia.mMonit.Model.FilterModel.SubCategoryModel;
import com.soldetia.mMonit.Model.FilterModel.TicketSourceModel;
import com.soldetia.mMonit.Model.FilterModel.TicketStatusModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;

/**
 * Outer adapter over the filter groups. The order of searchFilterArrayList matters because
 * onBindViewHolder chooses the nested adapter from the row index, not from the model's content.
 */
public class SearchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per filter group. The entry at each index must carry the list that matches the
     * getter used for that index below; for example, index 3 is read only through
     * getTTStatusArrayList.
     */
    private ArrayList<SearchFilterModel> searchFilterArrayList;
    /**
     * Starts as an empty list and is then replaced, not filled, by the list taken from row 0 each
     * time that row is bound.
     */
    private ArrayList<CustomerNameModel> customerNameArrayList = new ArrayList<>();
    private Context context;
    /**
     * Records whether the last header tap left a nested list collapsed (true) or expanded (false).
     * One field serves every row, so it reflects only the most recent tap on any header.
     */
    private boolean tapFlag = true;
    /**
     * Receives every selection change from all five nested adapters. The inner classes reach it
     * through the enclosing instance, which is why they are declared non-static.
     */
    private SearchFilterInterface searchFilterInterface;

    public SearchFilterAdapter(Context context, ArrayList<SearchFilterModel> searchFilterArrayList, SearchFilterInterface searchFilterInterface) {
        this.context = context;
        this.searchFilterArrayList = searchFilterArrayList;
        this.searchFilterInterface = searchFilterInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, with a title and a nested RecyclerView, so viewType is
        // not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.search_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only this class's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.Header_tv.setText(searchFilterArrayList.get(position).getFilterTitle());
        // The listener is set again on every bind, so a recycled row always toggles its own nested
        // list and not that of the position it showed before.
        viewHolder.Header_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test is "not VISIBLE" rather than "GONE", so a list that starts INVISIBLE in
                // the layout is also shown by the first tap.
                if (viewHolder.recyclerView.getVisibility() != View.VISIBLE) {
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    tapFlag = false;
                } else {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    tapFlag = true;
                }
            }
        });

        // Each bind attaches a new vertical manager. One LayoutManager instance can be attached to
        // only one RecyclerView, so a single manager cannot be shared across rows.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);

        // Positions 0 to 4 each get a new nested adapter on every bind, so the selection string
        // held inside that adapter starts empty again whenever the row is rebound. A row at
        // position 5 or higher gets a title and a layout manager but no nested adapter from this
        // method.
        if(position == 0)
        {
            // The list is kept in the outer field and also handed to CustomerAdapter. Inside that
            // inner class, its own field of the same name shadows this one.
            customerNameArrayList = searchFilterArrayList.get(position).getCustomerList();
            CustomerAdapter customerAdapter = new CustomerAdapter(context,customerNameArrayList);
            viewHolder.recyclerView.setAdapter(customerAdapter);
        }

        if(position == 1)
        {
            // Category rows read AlarmNameModel items, and their alarm names become the checkbox
            // choices.
            ArrayList<AlarmNameModel> categoryArrayList = searchFilterArrayList.get(position).getCategoryArrayList();
            CategoryAdapter categoryAdapter = new CategoryAdapter(context,categoryArrayList);
            viewHolder.recyclerView.setAdapter(categoryAdapter);
        }

        if(position == 2)
        {
            ArrayList<SubCategoryModel> subCategoryArrayList = searchFilterArrayList.get(position).getSubCategoryArrayList();
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(context,subCategoryArrayList);
            viewHolder.recyclerView.setAdapter(subCategoryAdapter);
        }

        if(position == 3)
        {
            // Status codes are passed on unchanged. TTStatusAdapter turns them into readable
            // labels only for the checkbox text.
            ArrayList<TicketStatusModel> ttStatusArrayList = searchFilterArrayList.get(position).getTTStatusArrayList();
            TTStatusAdapter ttStatusAdapter = new TTStatusAdapter(context,ttStatusArrayList);
            viewHolder.recyclerView.setAdapter(ttStatusAdapter);
        }

        if(position == 4)
        {
            // Source codes are also passed on raw; TTSourceAdapter maps them to labels for display
            // only.
            ArrayList<TicketSourceModel> ttSourceArrayList = searchFilterArrayList.get(position).getTTSourceArrayList();
            TTSourceAdapter ttSourceAdapter = new TTSourceAdapter(context,ttSourceArrayList);
            viewHolder.recyclerView.setAdapter(ttSourceAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row per filter group, including any group beyond index 4, which gets no nested list.
        return searchFilterArrayList.size();
    }

    /**
     * Row holder for the outer list. The inner adapters declare their own ViewHolder classes,
     * which shadow this one inside their bodies.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Header_tv;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            Header_tv = (TextView)itemView.findViewById(R.id.Header_tv);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Checkbox list of customer names. cust_nameValue keeps the checked names as a quoted,
     * comma-joined string that is sent in full after every change.
     */
    public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private ArrayList<CustomerNameModel> customerNameArrayList;
        private Context context;
        /**
         * Starts empty, which is how the first checked name is told apart from later names that
         * need a leading comma.
         */
        private String cust_nameValue = "";

        public CustomerAdapter(Context context, ArrayList<CustomerNameModel> customerNameArrayList)
        {
            this.context = context;
            this.customerNameArrayList = customerNameArrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            // Refers to CustomerAdapter.ViewHolder, the inner holder, not the outer class's holder
            // of the same name.
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.check_box.setText(customerNameArrayList.get(position).getCustomer_name());
            // The listener captures the position of this bind, so it always reads the customer at
            // that index when it fires.
            viewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked)
                    {
                        // Worked example with names A then B: checking A gives 'A', and checking B
                        // appends to give 'A','B'.
                        if (cust_nameValue.isEmpty())
                        {
                            cust_nameValue = "'"+customerNameArrayList.get(position).getCustomer_name()+"'";
                        }else
                        {
                            cust_nameValue = cust_nameValue+","+"'"+customerNameArrayList.get(position).getCustomer_name()+"'";
                        }
                    }else
                    {
                        // Unchecking tries the comma-led form first, so removing a later entry
                        // leaves no comma behind: from 'A','B', unchecking B matches ,'B' and
                        // leaves 'A'. The bare quoted form is removed only when no comma-led match
                        // exists. String.replace drops every match, not just the first.
                        if (cust_nameValue.contains(","+"'"+customerNameArrayList.get(position).getCustomer_name()+"'"))
                        {
                            cust_nameValue = cust_nameValue.replace(","+"'"+customerNameArrayList.get(position).getCustomer_name()+"'","");
                        }else
                        {
                            cust_nameValue = cust_nameValue.replace("'"+customerNameArrayList.get(position).getCustomer_name()+"'","");
                        }
                    }

                    // Sends the whole current string under the fixed label Customer Name,
                    // including an empty string once the last checked name has been removed.
                    searchFilterInterface.onClickCheckBox("Customer Name",cust_nameValue);
                }
            });

        }

        @Override
        public int getItemCount()
        {
            // Calls size on the list given to the constructor, so that list must not be null.
            return customerNameArrayList.size();
        }

        /**
         * Holder for one checkbox row. The same filter_adapter_layout and check_box id serve all
         * five nested adapters.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CheckBox check_box;

            public ViewHolder(View itemView)
            {
                super(itemView);

                check_box =(CheckBox) itemView.findViewById(R.id.check_box);
            }
        }

    }

    /**
     * Same selection pattern as the customer list, applied to alarm names and reported under the
     * label Category.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private ArrayList<AlarmNameModel> categoryArrayList;
        private Context context;
        /**
         * Quoted, comma-joined alarm names currently checked in this adapter instance. It is lost
         * when the outer row rebinds and builds a new CategoryAdapter.
         */
        private String categoryValue = "";

        public CategoryAdapter(Context context, ArrayList<AlarmNameModel> categoryArrayList)
        {
            this.context = context;
            this.categoryArrayList = categoryArrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Shows the alarm name, and that same text is what goes into the selection string when
            // the box is checked.
            viewHolder.check_box.setText(categoryArrayList.get(position).getTtAlarmName());
            viewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checking appends: with names X and Y checked in that order, the string
                    // becomes 'X','Y'.
                    if (isChecked)
                    {
                        if (categoryValue.isEmpty())
                        {
                            categoryValue = "'"+categoryArrayList.get(position).getTtAlarmName()+"'";
                        }else
                        {
                            categoryValue = categoryValue+","+"'"+categoryArrayList.get(position).getTtAlarmName()+"'";
                        }
                    }else
                    {
                        // The comma-led form is removed first, so unchecking Y from 'X','Y' leaves
                        // 'X'. Because String.replace removes every match, two entries with the
                        // same name would both be dropped at once.
                        if (categoryValue.contains(","+"'"+categoryArrayList.get(position).getTtAlarmName()+"'"))
                        {
                            categoryValue = categoryValue.replace(","+"'"+categoryArrayList.get(position).getTtAlarmName()+"'","");
                        }else
                        {
                            categoryValue = categoryValue.replace("'"+categoryArrayList.get(position).getTtAlarmName()+"'","");
                        }
                    }

                    // Reported after every toggle, on or off, with the full string rather than
                    // just the change.
                    searchFilterInterface.onClickCheckBox("Category",categoryValue);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return categoryArrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CheckBox check_box;

            public ViewHolder(View itemView)
            {
                super(itemView);

                check_box =(CheckBox) itemView.findViewById(R.id.check_box);
            }
        }
    }

    /**
     * Repeats the same pattern for sub-category names and reports under the label Sub-Category.
     */
    public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private ArrayList<SubCategoryModel> subcategoryArrayList;
        private Context context;
        /**
         * Selection string for this instance only. Each other filter group keeps a separate string
         * in its own adapter.
         */
        private String subCategoryValue = "";

        public SubCategoryAdapter(Context context, ArrayList<SubCategoryModel> subcategoryArrayList)
        {
            this.context = context;
            this.subcategoryArrayList = subcategoryArrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.check_box.setText(subcategoryArrayList.get(position).getSubcategory_name());
            viewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked)
                    {
                        // An empty string means nothing is selected yet, so the first name is
                        // written without a comma.
                        if (subCategoryValue.isEmpty())
                        {
                            subCategoryValue = "'"+subcategoryArrayList.get(position).getSubcategory_name()+"'";
                        }else
                        {
                            subCategoryValue = subCategoryValue+","+"'"+subcategoryArrayList.get(position).getSubcategory_name()+"'";
                        }
                    }else
                    {
                        // Checking for the comma-led form first keeps the remaining entries
                        // comma-joined when a later name is unchecked; for example, 'P','Q'
                        // becomes 'P' when Q is unchecked.
                        if (subCategoryValue.contains(","+"'"+subcategoryArrayList.get(position).getSubcategory_name()+"'"))
                        {
                            subCategoryValue = subCategoryValue.replace(","+"'"+subcategoryArrayList.get(position).getSubcategory_name()+"'","");
                        }else
                        {
                            subCategoryValue = subCategoryValue.replace("'"+subcategoryArrayList.get(position).getSubcategory_name()+"'","");
                        }
                    }

                    // Sent after every toggle, on or off, so the receiver always sees the current
                    // complete sub-category selection.
                    searchFilterInterface.onClickCheckBox("Sub-Category",subCategoryValue);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return subcategoryArrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CheckBox check_box;

            public ViewHolder(View itemView)
            {
                super(itemView);

                check_box =(CheckBox) itemView.findViewById(R.id.check_box);
            }
        }
    }

    /**
     * Shows ticket status codes as readable labels but builds its selection string from the raw
     * codes, so the callback receives values such as '1','4' rather than label text.
     */
    public class TTStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private ArrayList<TicketStatusModel> ticketStatusArrayList;
        private Context context;
        private String ttStatus = "";

        public TTStatusAdapter(Context context, ArrayList<TicketStatusModel> ticketStatusArrayList)
        {
            this.context = context;
            this.ticketStatusArrayList = ticketStatusArrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Only codes 1, 2, 6 and 4 get a label, and setText is not called here for any other
            // code. equals is called on getTtStatus's result, so it must not be null.
            if (ticketStatusArrayList.get(position).getTtStatus().equals("1"))
            {
                viewHolder.check_box.setText("Open");

            }else if (ticketStatusArrayList.get(position).getTtStatus().equals("2"))
            {
                viewHolder.check_box.setText("Planned");
            }else if (ticketStatusArrayList.get(position).getTtStatus().equals("6"))
            {
                viewHolder.check_box.setText("Clear");

            } else if (ticketStatusArrayList.get(position).getTtStatus().equals("4"))
            {
                viewHolder.check_box.setText("Closed");
            }

            viewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Worked example: checking Open and then Closed gives '1','4'; unchecking
                    // Closed then removes ,'4' and leaves '1'.
                    if (isChecked)
                    {
                        if (ttStatus.isEmpty())
                        {
                            ttStatus = "'"+ticketStatusArrayList.get(position).getTtStatus()+"'";
                        }else
                        {
                            ttStatus = ttStatus+","+"'"+ticketStatusArrayList.get(position).getTtStatus()+"'";
                        }
                    }else
                    {
                        // Matching uses the quoted code, so code 1 does not match inside a longer
                        // code such as '11'.
                        if (ttStatus.contains(","+"'"+ticketStatusArrayList.get(position).getTtStatus()+"'"))
                        {
                            ttStatus = ttStatus.replace(","+"'"+ticketStatusArrayList.get(position).getTtStatus()+"'","");
                        }else
                        {
                            ttStatus = ttStatus.replace("'"+ticketStatusArrayList.get(position).getTtStatus()+"'","");
                        }
                    }

                    // Reported under the label Ticket Status with raw codes, never with the label
                    // text shown on the checkbox.
                    searchFilterInterface.onClickCheckBox("Ticket Status",ttStatus);
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return ticketStatusArrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CheckBox check_box;

            public ViewHolder(View itemView)
            {
                super(itemView);

                check_box =(CheckBox) itemView.findViewById(R.id.check_box);
            }
        }
    }

    /**
     * Same as the status list, but for ticket source codes, with labels for codes 1 to 6. It is
     * reported under Ticket Source.
     */
    public class TTSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private ArrayList<TicketSourceModel> ticketSourceArrayList;
        private Context context;
        private String ttSource = "";

        public TTSourceAdapter(Context context, ArrayList<TicketSourceModel> ticketSourceArrayList)
        {
            this.context = context;
            this.ticketSourceArrayList = ticketSourceArrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.filter_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The raw code is set first as the checkbox text. The chain below replaces it with a
            // label for codes 1 to 6, so any other code stays visible as its raw value.
            viewHolder.check_box.setText(ticketSourceArrayList.get(position).getTtSource());

            // getTtSource is called again for each comparison, and equals is called on its result,
            // so it must not return null.
            if (ticketSourceArrayList.get(position).getTtSource().equals("1"))
            {
                viewHolder.check_box.setText("System");

            }else if (ticketSourceArrayList.get(position).getTtSource().equals("2"))
            {
                viewHolder.check_box.setText("SIROC");
            }else if (ticketSourceArrayList.get(position).getTtSource().equals("3"))
            {
                viewHolder.check_box.setText("Manual");

            } else if (ticketSourceArrayList.get(position).getTtSource().equals("4"))
            {
                viewHolder.check_box.setText("Customer");
            }else if (ticketSourceArrayList.get(position).getTtSource().equals("5"))
            {
                viewHolder.check_box.setText("Projects");

            } else if (ticketSourceArrayList.get(position).getTtSource().equals("6"))
            {
                viewHolder.check_box.setText("Footage Request");
            }

            viewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked)
                    {
                        // The first checked source is written without a comma. Later ones are
                        // appended after a comma, so checking System and then Manual builds
                        // '1','3'.
                        if (ttSource.isEmpty())
                        {
                            ttSource = "'"+ticketSourceArrayList.get(position).getTtSource()+"'";
                        }else
                        {
                            ttSource = ttSource+","+"'"+ticketSourceArrayList.get(position).getTtSource()+"'";
                        }
                    }else
                    {
                        // Removing the comma-led form first keeps the string comma-joined when a
                        // later code is unchecked; from '1','3', unchecking Manual leaves '1'.
                        if (ttSource.contains(","+"'"+ticketSourceArrayList.get(position).getTtSource()+"'"))
                        {
                            ttSource = ttSource.replace(","+"'"+ticketSourceArrayList.get(position).getTtSource()+"'","");
                        }else
                        {
                            ttSource = ttSource.replace("'"+ticketSourceArrayList.get(position).getTtSource()+"'","");
                        }
                    }

                    // The string holds raw codes, not labels, so the receiver gets values like
                    // '1','3' under the label Ticket Source.
                    searchFilterInterface.onClickCheckBox("Ticket Source",ttSource);
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return ticketSourceArrayList.size();
        }

        /**
         * Finds the checkbox once when the holder is created, so each bind only sets its text and
         * listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public CheckBox check_box;

            public ViewHolder(View itemView)
            {
                super(itemView);

                check_box =(CheckBox) itemView.findViewById(R.id.check_box);
            }
        }
    }
}
