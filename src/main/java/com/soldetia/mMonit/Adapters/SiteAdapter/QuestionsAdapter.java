/*
 * Binds a list of QuestionModel rows into a RecyclerView, where each row's answer_type_status
 * string picks its input. Type "1" shows radio buttons and type "2" shows check boxes, both
 * through a nested MyAdapter over the row's answer list. Type "3" shows a text that opens a
 * selection dialog, and type "4" shows an edit text with a character filter, a length limit and a
 * confirm icon. Choices are written straight into the shared AnswerModel objects and reported to
 * QuestionAdapterInterface as "camera", "edit_text", "dropdown", "radio_button" or "check_box".
 * The fields dropDown_tv, complete_iv and dropDownArrayList are shared across rows and re-pointed
 * on every bind and dropdown tap, so the dialog acts on whichever row set them last.
 */
package com.soldetia.mMonit.Adapters.SiteAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Model.AnswerModel;
import com.soldetia.mMonit.Model.QuestionModel;
import com.soldetia.mMonit.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class QuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<QuestionModel> questionArrayList;
    /**
     * Answer list of the row bound most recently; it is reassigned on every bind and handed to
     * that row's MyAdapter.
     */
    private ArrayList<AnswerModel> arrayList=new ArrayList<>();
    /**
     * List the dropdown dialog reads and updates; it is set when a type "3" row binds and again
     * when any dropdown text is tapped.
     */
    private ArrayList<AnswerModel> dropDownArrayList=new ArrayList<>();
    private int parentPosition=0;
    private QuestionAdapterInterface questionAdapterInterface;
    /**
     * One view shared by all rows: each holder constructor, each bind and each dropdown tap
     * overwrite it, and showDropDownPopup writes the chosen answer into whatever it holds at that
     * moment.
     */
    private TextView dropDown_tv;
    private ImageView complete_iv;
    /**
     * Characters taken from the row's validation_special_char with commas removed; recomputed for
     * each edit-text row.
     */
    private String blockCharacterSet="";
    /**
     * Hint for edit-text rows; an empty value falls back to the string resource.
     */
    private String edit_text_hint="";

    /**
     * Stable ids are on, and getItemId returns the position, so a row's id is simply its index.
     */
    public QuestionsAdapter(Context context,ArrayList<QuestionModel> questionArrayList,QuestionAdapterInterface questionAdapterInterface,
             String edit_text_hint) {
        this.context=context;
        this.questionArrayList=questionArrayList;
        this.questionAdapterInterface=questionAdapterInterface;
        this.edit_text_hint=edit_text_hint;
        setHasStableIds(true);
    }

    /**
     * Looks up the row widgets once; dropDown_tv and complete_iv go into the adapter-wide fields
     * rather than the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView question_tv;
        public RecyclerView recyclerView;
        public EditText editText;
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            question_tv=(TextView)itemView.findViewById(R.id.question_tv);
            dropDown_tv=(TextView)itemView.findViewById(R.id.dropDown_tv);
            imageView=(ImageView)itemView.findViewById(com.soldetia.mmonitwarehouse.R.id.imageView);
            complete_iv=(ImageView)itemView.findViewById(R.id.complete_iv);
            recyclerView=(RecyclerView)itemView.findViewById(R.id.recyclerView);
            editText=(EditText)itemView.findViewById(R.id.editText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater= LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.question_adapter_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder=(ViewHolder) holder1;
        // Re-pointing the shared fields at this holder's views makes the visibility and listener
        // calls below act on this row and not on the last holder created.
        dropDown_tv=(TextView)holder.itemView.findViewById(R.id.dropDown_tv);
        complete_iv=(ImageView)holder.itemView.findViewById(R.id.complete_iv);
        // Numbering is one-based: position 0 shows "1. " before the question text.
        holder.question_tv.setText(""+(position+1)+". "+questionArrayList.get(position).getQuestion());

        arrayList=questionArrayList.get(position).getAnswerList();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // A new nested adapter is built on every bind; it gets this row's index so it can read the
        // row's answer type itself.
        MyAdapter myAdapter=new MyAdapter(context,arrayList,holder1.getAdapterPosition());
        holder.recyclerView.setAdapter(myAdapter);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Type "4" rows pass "edit_text" as the third argument so the listener can
                    // tell a text question's photo from the others; only
                    // ArrayIndexOutOfBoundsException is caught.
                    if(questionArrayList.get(position).getAnswer_type_status().equals("4")){
                        questionAdapterInterface.clickEvent(position,"camera","edit_text");
                    }else{
                        questionAdapterInterface.clickEvent(position,"camera","");
                    }

                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        });

        // The image field holds a file path; a non-empty path is loaded center-cropped to 150 by
        // 150, and an empty one leaves the ImageView as it was.
        if(!questionArrayList.get(position).getImage().isEmpty()){
            Picasso.with(context).load(new File(questionArrayList.get(position).getImage())).centerCrop().resize(150, 150).into(holder.imageView);
        }

        // Dropdown rows show the answer flagged default_select; with several flagged the last one
        // in the list wins, and with none the text is left unchanged.
        if(questionArrayList.get(position).getAnswer_type_status().equals("3")){
            dropDown_tv.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            complete_iv.setVisibility(View.GONE);
            dropDownArrayList=questionArrayList.get(position).getAnswerList();
            for (int i=0;i<dropDownArrayList.size();i++){
                if(dropDownArrayList.get(i).isDefault_select()){
                    dropDown_tv.setText(dropDownArrayList.get(i).getAnswer());
                }
            }
        }else{
            if(questionArrayList.get(position).getAnswer_type_status().equals("4")){
                // An empty hint passed to the constructor means the string resource is used
                // instead.
                if(!edit_text_hint.isEmpty()){
                    holder.editText.setHint(edit_text_hint);
                }else{
                    holder.editText.setHint(R.string.question_edit_text_hint);
                }
                if (questionArrayList.get(position).getAnswer()!=null && !questionArrayList.get(position).getAnswer().isEmpty()){
                    holder.editText.setText(questionArrayList.get(position).getAnswer());
                }
                dropDown_tv.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                complete_iv.setVisibility(View.VISIBLE);

                //Special Character Validation
                String special_char=questionArrayList.get(position).getValidation_special_char();
                // Commas act as separators in the stored value, so "#,@" becomes "#@".
                blockCharacterSet=special_char.replace(",","");
                // A final local copy keeps this row's set inside the filter even after the field
                // is overwritten by another row's bind.
                final String rowBlockSet=blockCharacterSet;
                // Drops an inserted chunk when its whole text occurs in this row's set. With the
                // set "#@", typing "#" is discarded. Returning null keeps the input.
                final InputFilter rowFilter=new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The test is a substring match on the whole chunk, so with "#@" a pasted
                        // "#@" is dropped too while "#a" is kept.
                        if (source!=null && rowBlockSet.contains(""+source)){
                            return "";
                        }
                        return null;
                    }
                };

                //Charactor Length Validation
                try {
                    // The previous watcher is kept in the tag and removed first, so rebinding the
                    // same EditText does not stack watchers.
                    if (holder.editText.getTag() instanceof TextWatcher){
                        holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
                    }
                    TextWatcher textWatcher=new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            // The length filter is installed only once the text length reaches the
                            // numeric validation_size, together with the row filter so character
                            // blocking stays on. Example: size "10" means that at the tenth
                            // character the filters become the row filter plus LengthFilter(10),
                            // so further typing is cut off; a non-numeric size never installs a
                            // limit.
                            if(questionArrayList.get(position).getValidation_size().matches("\\d+") && holder.editText.getText().length()==Integer.parseInt(questionArrayList.get(position).getValidation_size())){
                                int maxLength=Integer.parseInt(questionArrayList.get(position).getValidation_size());
                                InputFilter[] FilterArray =new InputFilter[2];
                                FilterArray[0]=rowFilter;
                                FilterArray[1]=new InputFilter.LengthFilter(maxLength);
                                holder.editText.setFilters(FilterArray);
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    holder.editText.addTextChangedListener(textWatcher);
                    holder.editText.setTag(textWatcher);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This replaces all filters with the row filter alone, so a rebind drops a length
                // limit installed earlier until the watcher installs it again.
                holder.editText.setFilters(new InputFilter[]{rowFilter});


                //Already Held Data
                ArrayList<AnswerModel> noteArrayList=new ArrayList<>();
                // Any non-empty stored answer overwrites the text set above, and with several the
                // last non-empty one remains; the watcher is already attached, so this setText can
                // itself trigger the length check.
                noteArrayList=questionArrayList.get(position).getAnswerList();
                for(int i=0;i<noteArrayList.size();i++){
                    if (!noteArrayList.get(i).getAnswer().isEmpty()){
                        holder.editText.setText(noteArrayList.get(i).getAnswer());
                    }
                }

                // Empty input shows a toast and reports nothing; otherwise the typed text is
                // reported as "edit_text" for this position.
                complete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ans=holder.editText.getText().toString();
                        if(ans.isEmpty()){
                            Toast.makeText(context, "Please enter the answer", Toast.LENGTH_SHORT).show();
                        }else{
                            questionAdapterInterface.clickEvent(position,"edit_text",ans);
                        }
                    }
                });
            }
        }
        // Attached for every row type to this row's dropdown view; tapping re-points the shared
        // view and list at this row before opening the dialog, since showDropDownPopup reads both.
        dropDown_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropDown_tv=(TextView)view;
                dropDownArrayList=questionArrayList.get(position).getAnswerList();
                showDropDownPopup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionArrayList.size();
    }

    /**
     * Lists dropDownArrayList by answer text. Picking one writes it to dropDown_tv, flags every
     * answer with equal text and clears the rest, then reports "dropdown". Example: with answers
     * "Yes", "No", "Yes", picking the first entry flags both "Yes" entries. The position argument
     * is only passed on to the listener.
     */
    private void showDropDownPopup(final int position) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("Select Answers");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for(int i=0;i<dropDownArrayList.size();i++){
            arrayAdapter.add(dropDownArrayList.get(i).getAnswer());
        }

        b.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try{

                    dropDown_tv.setText(""+arrayAdapter.getItem(which));
                    for (int i=0;i<dropDownArrayList.size();i++){
                        if (dropDownArrayList.get(i).getAnswer().equals(arrayAdapter.getItem(which))){
                            dropDownArrayList.get(i).setDefault_select(true);
                        }else{
                            dropDownArrayList.get(i).setDefault_select(false);
                        }
                    }

                    questionAdapterInterface.clickEvent(position,"dropdown",arrayAdapter.getItem(which).toString());

                }catch (Exception e){
                    e.printStackTrace();
                }

                // The dialog is cancelled whether or not an exception was caught above.
                dialog.cancel();
            }
        });

        AlertDialog show =b.create();
        show.show();
    }

    /**
     * Lists one question's answers as radio buttons for type "1" or check boxes for type "2",
     * changing the default_select flags of the shared AnswerModel objects in place; for other
     * types neither widget's visibility is set here.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private ArrayList<AnswerModel> radioBtnArrayList;
        /**
         * Index into questionArrayList of the owning question, read on every bind to choose radio
         * or check box mode.
         */
        private int questionCurrentPos=0;

        public MyAdapter(Context context,ArrayList<AnswerModel> arrayList,int questionCurrentPos){
            this.context=context;
            this.radioBtnArrayList=arrayList;
            this.questionCurrentPos=questionCurrentPos;
            setHasStableIds(true);
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public RadioButton radio_btn;
            public CheckBox check_box;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                check_box=(CheckBox) itemView.findViewById(R.id.check_box);
                radio_btn=(RadioButton) itemView.findViewById(R.id.radio_btn);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater= LayoutInflater.from(context);
            View view=inflater.inflate(R.layout.my_adapter_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
            final ViewHolder holder=(ViewHolder) holder1;

            //Here number 1 means radio button
            if(questionArrayList.get(questionCurrentPos).getAnswer_type_status().equals("1")){
                holder.radio_btn.setVisibility(View.VISIBLE);
                holder.check_box.setVisibility(View.GONE);
                // The listener is cleared before setChecked so restoring the stored state does not
                // fire the change handler.
                holder.radio_btn.setOnCheckedChangeListener(null);
                holder.radio_btn.setChecked(radioBtnArrayList.get(position).isDefault_select());
                holder.radio_btn.setText(radioBtnArrayList.get(position).getAnswer());
                // The first flagged answer is cleared and this one flagged, responded_answer reset
                // and "radio_button" reported. Example: A flagged, tapping B flags B, clears A and
                // reports; if nothing was flagged, tapping B flags it without a report. If this
                // answer is the first flagged, it is cleared and flagged again, which still
                // reports.
                holder.radio_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        boolean check_value=false;

                        for (int i=0;i<radioBtnArrayList.size();i++){
                            if(radioBtnArrayList.get(i).isDefault_select()){
                                radioBtnArrayList.get(i).setDefault_select(false);
                                radioBtnArrayList.get(position).setDefault_select(true);
                                radioBtnArrayList.get(position).responded_answer="";
                                notifyDataSetChanged();
                                questionAdapterInterface.clickEvent(questionCurrentPos,"radio_button","");
                                check_value=true;
                                break;
                            }
                        }
                        if(!check_value){
                            radioBtnArrayList.get(position).setDefault_select(true);
                        }else{
                            // The button is unchecked directly; the notifyDataSetChanged that
                            // follows rebinds every row from the flags.
                            holder.radio_btn.setChecked(false);
                        }
                        notifyDataSetChanged();

                    }
                });

            }else{
                if (questionArrayList.get(questionCurrentPos).getAnswer_type_status().equals("2")){
                    holder.radio_btn.setVisibility(View.GONE);
                    holder.check_box.setVisibility(View.VISIBLE);
                    holder.check_box.setOnCheckedChangeListener(null);
                    holder.check_box.setChecked(radioBtnArrayList.get(position).isDefault_select());
                    holder.check_box.setText(radioBtnArrayList.get(position).getAnswer());
                    // Example: with nothing flagged, the first tick flags this option and reports
                    // nothing; after that, each tick or untick sets this option to b and reports
                    // "check_box", including unticking the only flagged option.
                    holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            boolean check_value=false;


                            // If any option is already flagged, this option takes the new state b,
                            // and the listener is told. Otherwise this option is flagged true.
                            for (int i=0;i<radioBtnArrayList.size();i++){
                                if(radioBtnArrayList.get(i).isDefault_select()){
                                    radioBtnArrayList.get(position).setDefault_select(b);
                                    notifyDataSetChanged();
                                    questionAdapterInterface.clickEvent(questionCurrentPos,"check_box","");
                                    check_value=true;
                                    break;
                                }
                            }
                            if(!check_value){
                                radioBtnArrayList.get(position).setDefault_select(true);
                            }
                            notifyDataSetChanged();

                        }
                    });
                }
            }


        }

        @Override
        public int getItemCount() {
            return radioBtnArrayList.size();
        }

        /**
         * Ids are positions, matching the stable-id setting made in the constructor.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position gets its own view type, so a recycled holder is only reused at the same
         * index.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Distinct view types per position keep each question's holder, with its nested adapter,
     * watcher and filters, from being reused at another index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
