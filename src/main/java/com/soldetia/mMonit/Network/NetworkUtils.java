/*
 * Gathers fixed connection settings as string constants: a device host, port and login, plus full
 * URLs for firmware, software version, file downloads, sim data, login and registration. Each URL
 * is written out whole rather than built through NetworkConstants.getConstants, so a host change
 * must be made in each one.
 */
package com.soldetia.mMonit.Network;

public class NetworkUtils {

    public static final String device_host = "192.168.1.1";
    public static final String device_password_V1 = "<DEVICE_PASSWORD_V1>";
    public static final String device_password_V2 = "<DEVICE_PASSWORD_V2>";
    public static final String device_password_V3 = "<DEVICE_PASSWORD_V3>";
    public static final String device_password_V4 = "<DEVICE_PASSWORD_V3>";
    public static final String device_port = "22";
    public static final String device_username = "root";

    public static final String username = "root";
    public static final String password = "<DEVICE_PASSWORD_V2>";
    /**
     * host repeats device_host and username repeats device_username, so changing one leaves its
     * twin unchanged.
     */
    public static final String host = "192.168.1.1";
    public static final String sentoServer = "http://app-server.example:4080/receivelastknown";
    public static final String syncsoftwareurl = "http://app-server.example:4080/requestversion";
    public static final String serversyncurl = "http://app-server.example:4080/customersfirmware";
    public static final String firmwaresyncurl = "http://app-server.example:4080/firmware";
    public static final String downloadfilesyncurl = "http://app-server.example:4080/downloadfiles";
    /**
     * This absolute path on the device ends in the same archive name as the file at the end of
     * downloadZipUrl.
     */
    public static final String deviceDistPath="/root/Version2.tar.gz";
    public static final String mobiledownloadPath="mobileFirmware";

    public static final String URL_FOR_SENDDATA = "http://app-server.example:4080/newsiminfo";
    public static final String URL_FOR_LOGIN = "http://app-server.example:4080/login";
    public static final String URL_FOR_REGISTRATION = "http://app-server.example:4080/register";
    public static final String downloadZipUrl = "http://app-server.example:4080/uploads/Version2.tar.gz";
    public static final String mainUrl = "http://203.0.113.10:9000/uploads/";


}
