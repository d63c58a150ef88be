/*
 * Lists services by id and type, and for users whose first role entry grants question-form access,
 * tapping a row saves its id in the session, starts QuestionsActivity and finishes the current
 * activity. Each bind reloads roles through a new SessionManager and calls setTextMethod, which
 * writes the service-type label for the session's language into the shared serviceTypeTitle_tv.
 * setTextMethod uses the sessionManager field, so it needs at least one bind to have run first.
 */
package com.soldetia.mMonit.Adapters.SiteAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Activity.RoamingPatrolModule.QuestionsActivity;
import com.soldetia.mMonit.Database_SQLite.SessionManager;
import com.soldetia.mMonit.Model.LanguageDataModel;
import com.soldetia.mMonit.Model.ListLanguageModel;
import com.soldetia.mMonit.Model.ServiceModel;
import com.soldetia.mMonit.Model.UserRoleModel;
import com.soldetia.mMonit.R;
import com.soldetia.mMonit.Utility.AnimationClass;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ServiceModel> serviceArrayList;
    /**
     * Title view of the most recently created holder, not of the row being bound; setTextMethod
     * writes into it.
     */
    private TextView serviceTypeTitle_tv;
    /**
     * Session language id; when the stored id is not a number it keeps its previous value,
     * starting at 0.
     */
    private int check_id=0;
    private SessionManager sessionManager;
    private ArrayList<ListLanguageModel> arrayListLanguage=new ArrayList<>();
    private ArrayList<UserRoleModel> userRoleArrayList=new ArrayList<>();

    public ServiceAdapter(Context context,ArrayList<ServiceModel> serviceArrayList) {
        this.context=context;
        this.serviceArrayList=serviceArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout relative_layout;
        public TextView id_tv;
        public TextView serviceType_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            id_tv=(TextView)itemView.findViewById(R.id.id_tv);
            serviceType_tv=(TextView)itemView.findViewById(R.id.serviceType_tv);
            serviceTypeTitle_tv=(TextView)itemView.findViewById(R.id.serviceTypeTitle_tv);
            relative_layout=(RelativeLayout)itemView.findViewById(R.id.relative_layout);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.service_adapter_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder=(ViewHolder) holder1;
        // A new SessionManager is built on every bind, and the field is shared with setTextMethod.
        sessionManager=new SessionManager(context);
        userRoleArrayList=sessionManager.getUserRoleArrayList();
        holder.id_tv.setText(serviceArrayList.get(position).getId());
        holder.serviceType_tv.setText(serviceArrayList.get(position).getService_type());

        // Only the first role entry is checked, so the list must hold at least one; rows without
        // access get no click listener here.
        if (userRoleArrayList.get(0).getQuestion_Form().equals("access")){
            holder.relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The service id is saved to the session before switching; finish needs the
                    // context to be an Activity.
                    sessionManager.setServiceId(serviceArrayList.get(position).getId());
                    context.startActivity(new Intent(context, QuestionsActivity.class));
                    ((Activity)context).finish();
                }
            });
        }

        setTextMethod();

        AnimationClass.setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return serviceArrayList.size();
    }

    /**
     * Compares each language entry's numeric id with the session's language id. For a match, each
     * data entry overwrites the title in turn, so the last entry's service_type is the one shown.
     * Example: session id "2" with entries "1" and "2" uses only the second entry's data. A
     * non-numeric language_id in an entry throws NumberFormatException, which is not caught here.
     */
    public void setTextMethod(){
        arrayListLanguage=sessionManager.getLanguageArrayList();
        for(int i=0;i<arrayListLanguage.size();i++){
            int language_id=Integer.parseInt(arrayListLanguage.get(i).getLanguage_id());
            try {
                // Parsed again on every pass; a parse failure is only printed, and the comparison
                // then uses the old check_id.
                check_id=Integer.parseInt(sessionManager.getLanguageID());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if(language_id==check_id){
                ArrayList<LanguageDataModel> dataArrayList=new ArrayList<>();
                dataArrayList=arrayListLanguage.get(i).getDataArrayList();
                for (int j=0;j<dataArrayList.size();j++){

                    serviceTypeTitle_tv.setText(dataArrayList.get(j).getService_type());

                }
            }
        }
    }

}
