/*
 * Holds a set of String values, one per public field, each starting as the empty string. Each
 * value has a getter and setter that only read or assign it. No code here interprets the values,
 * so what a given value means is decided wherever they are read. Being Serializable with only
 * String fields, an instance can pass through Java object serialization whole.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * Field names are used as they stand, mostly with capital first letters, and their accessors keep
 * the same mixed casing. Renaming a field or accessor changes the names every caller uses, and
 * because the fields are public, callers may also read and write them directly without the
 * accessors.
 */
public class UserRoleModel implements Serializable {
    public String Dashboard = "";
    public String Site_Access = "";
    public String Trouble_Ticket="";
    public String Plannedtoday_Ticket="";
    public String Ticket_List="";
    public String Ticket_Planning="";
    public String Resolve_Ticket="";
    public String Not_Resolve_Ticket="";
    public String Clear_Ticket="";
    public String Account="";
    public String Profile="";
    public String User_Picture="";
    /**
     * The spelling Langauge carries into getLangauge and setLangauge, so callers must use it
     * exactly as written.
     */
    public String Langauge="";
    public String Sync="";
    public String About_Us="";
    public String Google_Map="";
    public String Attendance_System="";
    public String Site_Live_Status="";
    public String Logout="";
    public String Roaming_Patrol="";
    public String Location_Map="";
    public String Services="";
    public String Question_Form="";
    public String Zonal_Manager_UR="";
    /**
     * This is the only field here in lower camel case. Its accessors follow the usual bean form,
     * getNisaDiagnosticsAllowed and setNisaDiagnosticsAllowed.
     */
    public String nisaDiagnosticsAllowed="";

    /**
     * Accessors for Zonal_Manager_UR and nisaDiagnosticsAllowed sit ahead of the rest rather than
     * in field order; lookup by name is unaffected.
     */
    public String getZonal_Manager_UR() {
        return Zonal_Manager_UR;
    }

    /**
     * The parameter starts lowercase and the field uppercase, so the bare name on the left already
     * refers to the field and no this is needed. Matching the two names' case would make this line
     * assign the parameter to itself.
     */
    public void setZonal_Manager_UR(String zonal_Manager_UR) {
        Zonal_Manager_UR = zonal_Manager_UR;
    }

    public String getNisaDiagnosticsAllowed() {
        return nisaDiagnosticsAllowed;
    }

    public void setNisaDiagnosticsAllowed(String nisaDiagnosticsAllowed) {
        this.nisaDiagnosticsAllowed = nisaDiagnosticsAllowed;
    }

    public String getDashboard() {
        return Dashboard;
    }

    public void setDashboard(String Dashboard) {
        this.Dashboard = Dashboard;
    }

    public String getSite_Access() {
        return Site_Access;
    }

    public void setSite_Access(String Site_Access) {
        this.Site_Access = Site_Access;
    }

   /**
    * This pair breaks the pattern with a lowercase p after get and set, as in
    * getplannedtoday_Ticket. Its accessor names therefore do not match the field's capitalisation
    * the way the other pairs do.
    */
   public String getplannedtoday_Ticket(){ return Plannedtoday_Ticket;}
    public void setplannedtoday_Ticket(String Plannedtoday_Ticket){this.Plannedtoday_Ticket=Plannedtoday_Ticket;}

    public String getTrouble_Ticket() {
        return Trouble_Ticket;
    }

    public void setTrouble_Ticket(String Trouble_Ticket) {
        this.Trouble_Ticket = Trouble_Ticket;
    }

    public String getTicket_List() {
        return Ticket_List;
    }

    public void setTicket_List(String Ticket_List) {
        this.Ticket_List = Ticket_List;
    }

    public String getTicket_Planning() {
        return Ticket_Planning;
    }

    public void setTicket_Planning(String Ticket_Planning) {
        this.Ticket_Planning = Ticket_Planning;
    }

    public String getResolve_Ticket() {
        return Resolve_Ticket;
    }

    public void setResolve_Ticket(String Resolve_Ticket) {
        this.Resolve_Ticket = Resolve_Ticket;
    }

    public String getNot_Resolve_Ticket() {
        return Not_Resolve_Ticket;
    }

    public void setNot_Resolve_Ticket(String Not_Resolve_Ticket) {
        this.Not_Resolve_Ticket = Not_Resolve_Ticket;
    }

    public String getClear_Ticket() {
        return Clear_Ticket;
    }

    public void setClear_Ticket(String Clear_Ticket) {
        this.Clear_Ticket = Clear_Ticket;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String Profile) {
        this.Profile = Profile;
    }

    public String getUser_Picture() {
        return User_Picture;
    }

    public void setUser_Picture(String User_Picture) {
        this.User_Picture = User_Picture;
    }

    public String getLangauge() {
        return Langauge;
    }

    public void setLangauge(String Langauge) {
        this.Langauge = Langauge;
    }

    public String getSync() {
        return Sync;
    }

    public void setSync(String Sync) {
        this.Sync = Sync;
    }

    public String getAbout_Us() {
        return About_Us;
    }

    public void setAbout_Us(String About_Us) {
        this.About_Us = About_Us;
    }

    public String getGoogle_Map() {
        return Google_Map;
    }

    public void setGoogle_Map(String Google_Map) {
        this.Google_Map = Google_Map;
    }

    public String getAttendance_System() {
        return Attendance_System;
    }

    public void setAttendance_System(String Attendance_System) {
        this.Attendance_System = Attendance_System;
    }

    public String getSite_Live_Status() {
        return Site_Live_Status;
    }

    public void setSite_Live_Status(String Site_Live_Status) {
        this.Site_Live_Status = Site_Live_Status;
    }

    public String getLogout() {
        return Logout;
    }

    public void setLogout(String Logout) {
        this.Logout = Logout;
    }

    public String getRoaming_Patrol() {
        return Roaming_Patrol;
    }

    public void setRoaming_Patrol(String Roaming_Patrol) {
        this.Roaming_Patrol = Roaming_Patrol;
    }

    public String getLocation_Map() {
        return Location_Map;
    }

    public void setLocation_Map(String Location_Map) {
        this.Location_Map = Location_Map;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String Services) {
        this.Services = Services;
    }

    public String getQuestion_Form() {
        return Question_Form;
    }

    public void setQuestion_Form(String Question_Form) {
        this.Question_Form = Question_Form;
    }
}
